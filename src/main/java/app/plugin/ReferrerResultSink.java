package app.plugin;

/** The result a plugin method call answers through. */
public interface ReferrerResultSink {
    void success(Object result);

    // The details come first: error(null, "ERROR", message) answers with code "ERROR" and that message.
    void error(Object details, String code, String message);

    /**
     * Answers that the method has no handler.
     */
    void notImplemented();
}
