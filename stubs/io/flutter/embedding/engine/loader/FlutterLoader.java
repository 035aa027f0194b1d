// Stand-in for the Flutter loader: initResultFuture is the background start-up, ensureInitializationComplete(...) waits for it and finishes initialisation.
package io.flutter.embedding.engine.loader;

import android.content.Context;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Unlike Flutter's loader, ensureInitializationComplete here insists neither on the main thread
 * nor on a prior startInitialization call.
 */
public class FlutterLoader {
    public Future<?> initResultFuture;
    public Context context;
    public String[] args;
    public boolean initialized;

    public FlutterLoader() {
        FutureTask<Object> startup = new FutureTask<>(() -> null);
        new Thread(startup, "flutter-loader").start();
        initResultFuture = startup;
    }

    public void ensureInitializationComplete(Context context, String[] args) {
        if (initialized) {
            return;
        }
        try {
            initResultFuture.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        this.context = context;
        this.args = args;
        initialized = true;
    }
}
