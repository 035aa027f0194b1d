package callbacks;

/** Marks an operation that was cancelled. */
public class CancelledOperationException extends RuntimeException {
}
