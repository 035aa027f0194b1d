/*
 * Replies to a ReplyCallback when a future that carries no value completes. Every success sends an
 * empty reply, whatever the kind. On failure, kind 0 turns a CancelledOperationException into an
 * empty success and sends other errors as errors, while every other kind sends every failure as an
 * error.
 */
package app.api;

public final class VoidCompletionCallback implements app.futures.FutureListener {
    public final reply.ReplyCallback callback;
    public final int kind;

    public VoidCompletionCallback(int kind, reply.ReplyCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Throwable error) {
        switch (kind) {
            case 0: {
                boolean isApiException = error instanceof callbacks.CancelledOperationException;
                reply.ReplyCallback callback = this.callback;
                if (isApiException) {
                    ResultReplies.replySuccess(null, callback);
                } else {
                    ResultReplies.replyError(callback, error);
                }
                break;
            }
            default: {
                ResultReplies.replyError(callback, error);
                break;
            }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        // Both branches reply the same way; the cast only checks that the result is a Void or
        // null.
        Void v = (Void) result;
        switch (kind) {
            case 0: {
                ResultReplies.replySuccess(null, callback);
                break;
            }
            default: {
                ResultReplies.replySuccess(null, callback);
                break;
            }
        }
    }
}
