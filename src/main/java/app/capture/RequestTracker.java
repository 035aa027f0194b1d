package app.capture;

/** Lets the next capture request go once the current one is done. */
public final class RequestTracker {
    private final Runnable next;

    public RequestTracker(Runnable next) {
        this.next = next;
    }

    public void done() {
        // Each call runs next again, since nothing guards against a second call.
        next.run();
    }
}
