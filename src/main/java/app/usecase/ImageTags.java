package app.usecase;

import java.util.Collections;
import java.util.Map;

/** The tags carried by an image, by key. */
public final class ImageTags {
    /**
     * A shared empty instance whose map is immutable, so putting into it throws.
     */
    public static final ImageTags EMPTY = new ImageTags(Collections.emptyMap());
    public final Map<String, Object> values;

    public ImageTags(Map<String, Object> values) {
        // Keeps the given map itself, not a copy.
        this.values = values;
    }
}
