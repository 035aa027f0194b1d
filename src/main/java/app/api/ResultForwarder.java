/*
 * Hands each incoming PendingRequest to the target's dispatcher, wrapped in a ForwardedRequest of
 * kind 0 that also carries this forwarder.
 */
package app.api;

import callbacks.PendingRequest;
import callbacks.RequestListener;

public final class ResultForwarder implements RequestListener {
    public final RequestHandler target;

    public ResultForwarder(RequestHandler target) {
        this.target = target;
    }

    @Override
    public final void onRequest(PendingRequest result) {
        target.dispatcher.dispatch(new ForwardedRequest(0, this, result));
    }
}
