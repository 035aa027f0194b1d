// Stand-in for FirebaseApp (obfuscated L5.h_2): i(...) registers a named app once per process.
package L5;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class h_2 {
    private static final Map<String, h_2> apps = new HashMap<>();
    public final String name;
    public final l_2 options;

    private h_2(String name, l_2 options) {
        this.name = name;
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
