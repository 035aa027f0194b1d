package callbacks;

public interface RequestListener {
    /**
     * Takes each request before it is handled.
     */
    void onRequest(PendingRequest request);
}
