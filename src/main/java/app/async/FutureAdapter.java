package app.async;

import app.completion.Result;
import app.concurrent.FutureHandle;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** Hands a new completer to the resolver and returns the future it completes. */
    public static FutureHandle getFuture(g0.j_2 resolver) {
        Result result = new Result();
        resolver.i(result);
        return result;
    }
}
