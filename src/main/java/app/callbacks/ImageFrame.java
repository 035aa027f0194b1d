/*
 * Exposes an image's width, height and ImageInfoWrapper through three accessors.
 */
package app.callbacks;

import app.imageinfo.ImageInfoWrapper;

public interface ImageFrame {
    int getWidth();

    int getHeight();

    ImageInfoWrapper getImageInfo();
}
