/*
 * An ImageFrame whose width, height and info all come from the size and info given at
 * construction.
 */
package app.callbacks;

import android.util.Size;
import app.imageinfo.ImageInfoWrapper;

/** An image with the given size and info (which carries its tags). */
public final class TaggedImageFrame implements ImageFrame {
    private final Size size;
    private final ImageInfoWrapper info;

    public TaggedImageFrame(ImageFrame image, Size size, ImageInfoWrapper info) {
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        // Width and height both come from the same Size; for example, a 640x480 Size gives 640 and
        // 480.
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public ImageInfoWrapper getImageInfo() {
        return info;
    }
}
