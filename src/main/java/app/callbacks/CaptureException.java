/*
 * A checked exception that carries both a message and a cause.
 */
package app.callbacks;

public class CaptureException extends Exception {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
