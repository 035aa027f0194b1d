package app.api;

/** An error the API itself reports, with its own code, message and details. */
public class ProxyApiError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public ProxyApiError(String code, String message, Object details) {
        // The message also goes to the superclass, so getMessage() returns it.
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
