/*
 * A checked exception that only wraps a cause; it adds no message of its own.
 */
package app.callbacks;

public class CameraInitException extends Exception {
    public CameraInitException(Throwable cause) {
        super(cause);
    }
}
