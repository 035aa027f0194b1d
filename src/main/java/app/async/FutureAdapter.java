package app.async;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.completion.Result;
import app.concurrent.FutureHandle;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** Hands a new completer to the resolver and returns the future it completes. */
    public static FutureHandle getFuture(CallbackToFutureAdapter.Resolver resolver) {
        Result result = new Result();
        // The resolver gets the very object returned, so completing it completes the caller's
        // future.
        resolver.attachCompleter(result);
        return result;
    }
}
