// Stand-in for FirebaseApp (obfuscated L5.h_2): i(...) registers a named app once per process, in FirebaseApp's registry.
package L5;

import android.content.Context;
import com.google.firebase.FirebaseApp;

public final class h_2 extends FirebaseApp {
    public final l_2 options;

    private h_2(String name, l_2 options) {
        super(name);
        this.options = options;
    }

    public static h_2 i(l_2 options, Context context, String name) {
        synchronized (apps) {
            if (apps.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            h_2 app = new h_2(name, options);
            apps.put(name, app);
            return app;
        }
    }
}
