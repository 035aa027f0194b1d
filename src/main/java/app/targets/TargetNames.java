/*
 * Turns a target bitmask into names joined by "|": bit 1 is PREVIEW, 2 VIDEO_CAPTURE and 4
 * IMAGE_CAPTURE. Other bits are ignored, and 0 gives an empty string.
 */
package app.targets;

import java.util.ArrayList;
import java.util.List;

public final class TargetNames {
    private TargetNames() {
    }

    /** Names the targets of a bitmask, e.g. 2 is "VIDEO_CAPTURE" and 5 "PREVIEW|IMAGE_CAPTURE". */
    public static String describe(int targets) {
        List<String> names = new ArrayList<>();
        if ((targets & 1) != 0) {
            names.add("PREVIEW");
        }
        if ((targets & 2) != 0) {
            names.add("VIDEO_CAPTURE");
        }
        if ((targets & 4) != 0) {
            names.add("IMAGE_CAPTURE");
        }
        return String.join("|", names);
    }
}
