/*
 * Image-reader abstraction: acquire the latest or next frame, query format, size and capacity,
 * expose its surface, and set or clear a listener with its executor.
 */
package app.usecase;

import android.view.Surface;
import app.callbacks.ImageFrame;
import java.util.concurrent.Executor;

public interface ImageReaderSource {
    ImageFrame acquireLatestImage();

    ImageFrame acquireNextImage();

    int getImageFormat();

    int getWidth();

    int getHeight();

    int getMaxImages();

    Surface getSurface();

    void close();

    void clearOnImageAvailableListener();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);
}
