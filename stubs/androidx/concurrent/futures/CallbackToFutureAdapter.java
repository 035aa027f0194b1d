// Stand-in for the concurrent-futures resolver, CallbackToFutureAdapter.Resolver: given a completer, it starts the work and returns a label.
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public interface Resolver {
        Object attachCompleter(app.completion.Result completer);
    }
}
