// Stand-in for the Flutter loader (obfuscated b8.c_2): g is the background start-up, a(...) waits for it and finishes initialisation.
package b8;

import android.content.Context;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class c_2 {
    public Future<?> g;
    public Context context;
    public String[] args;
    public boolean initialized;

    public c_2() {
        FutureTask<Object> startup = new FutureTask<>(() -> null);
        new Thread(startup, "flutter-loader").start();
        g = startup;
    }

    public void a(Context context, String[] args) {
        if (initialized) {
            return;
        }
        try {
            g.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        this.context = context;
        this.args = args;
        initialized = true;
    }
}
