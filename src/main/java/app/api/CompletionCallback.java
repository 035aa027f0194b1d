/*
 * Passes a future's outcome to a ReplyCallback through ResultReplies, with the constructor's kind
 * choosing how the result is shaped. Kinds 0 and 1 send every failure as an error and every
 * success as an empty reply. Kind 2 forwards an ActionResult, and any other kind converts an
 * Integer result to a long. For kind 2 and every other kind, a CancelledOperationException failure
 * becomes an empty success instead of an error.
 */
package app.api;

import callbacks.ActionResult;
import callbacks.CancelledOperationException;

public final class CompletionCallback implements app.futures.FutureListener {
    public final reply.ReplyCallback callback;
    /**
     * Chooses the branch in both callbacks; every value other than 0, 1 and 2 takes the default
     * branch.
     */
    public final int kind;

    public CompletionCallback(int kind, reply.ReplyCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Throwable error) {
        switch (kind) {
            case 0: {
                ResultReplies.replyError(callback, error);
                break;
            }
            case 1: {
                ResultReplies.replyError(callback, error);
                break;
            }
            case 2: {
                // A cancelled operation is answered with an empty success.
                boolean isApiException = error instanceof CancelledOperationException;
                reply.ReplyCallback callback = this.callback;
                if (isApiException) {
                    ResultReplies.replySuccess(null, callback);
                } else {
                    ResultReplies.replyError(callback, error);
                }
                break;
            }
            default: {
                boolean isApiException = error instanceof CancelledOperationException;
                reply.ReplyCallback callback = this.callback;
                if (isApiException) {
                    ResultReplies.replySuccess(null, callback);
                } else {
                    ResultReplies.replyError(callback, error);
                }
                break;
            }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                // The cast only checks that the result is a Void or null; the value itself is
                // never sent.
                Void v = (Void) result;
                ResultReplies.replySuccess(null, callback);
                break;
            }
            case 1: {
                Void v = (Void) result;
                ResultReplies.replySuccess(null, callback);
                break;
            }
            case 2:
                ResultReplies.replySuccess((ActionResult) result, callback);
                break;
            default:
                // The result must be a non-null Integer; for example 7 is replied as 7L.
                ResultReplies.replySuccess(((Integer) result).longValue(), callback);
                break;
        }
    }
}
