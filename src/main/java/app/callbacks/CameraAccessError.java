/*
 * A checked exception that wraps its cause and adds no message of its own.
 */
package app.callbacks;

public class CameraAccessError extends Exception {
    public CameraAccessError(Throwable cause) {
        super(cause);
    }
}
