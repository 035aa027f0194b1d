/*
 * Callback interface that receives the reader source with an image ready.
 */
package app.usecase;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource source);
}
