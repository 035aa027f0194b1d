// Stand-in for Firebase's app registry: named apps, each made once per process by initializeApp.
package com.google.firebase;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names are used exactly as given and the context is ignored, while Firebase's initializeApp trims
 * the name and takes the application context.
 */
public class FirebaseApp {
    private static final Map<String, FirebaseApp> INSTANCES = new ConcurrentHashMap<>();
    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        synchronized (INSTANCES) {
            if (INSTANCES.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(name, options);
            INSTANCES.put(name, app);
            return app;
        }
    }

    public static FirebaseApp getInstance(String name) {
        FirebaseApp app = INSTANCES.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
