// Stand-in for Firebase's app registry: named apps, each made once (by L5.h_2.i, the app under its obfuscated name).
package com.google.firebase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseApp {
    protected static final Map<String, FirebaseApp> apps = new ConcurrentHashMap<>();
    public final String name;

    protected FirebaseApp(String name) {
        this.name = name;
    }

    public static FirebaseApp getInstance(String name) {
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }
}
