package app.relay;

import app.usecase.ImageAvailableListener;
import app.usecase.ImageReaderSource;

/** Kind 7: tells the listener that the owner (a wrapping reader) has an image. */
public final class ListenerRelay implements ImageAvailableListener {
    private final Object owner;
    private final ImageAvailableListener listener;

    public ListenerRelay(int kind, Object owner, ImageAvailableListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReaderSource source) {
        // Passes the owner, not the reader that fired, so listeners see the wrapping reader. The
        // owner must implement ImageReaderSource or this cast throws.
        listener.onImageAvailable((ImageReaderSource) owner);
    }
}
