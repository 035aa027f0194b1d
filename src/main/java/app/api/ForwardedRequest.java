/*
 * A deferred call selected by kind. For kind 0, run casts owner to a ResultForwarder and passes
 * request, cast to a PendingRequest, to that forwarder's target. Any other kind does nothing.
 */
package app.api;

import callbacks.PendingRequest;

/** Kind 0: a request a ResultForwarder hands to its target. */
public final class ForwardedRequest implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object request;

    public ForwardedRequest(int kind, Object owner, Object request) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((ResultForwarder) owner).target.handleRequest((PendingRequest) request);
        }
    }
}
