// Stand-in for Firebase Auth: one per app, with its tenant id (getTenantId) and its back-end client (e).
package com.google.firebase.auth;

import app.auth.TenantRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> instances = new ConcurrentHashMap<>();
    private final FirebaseApp app;
    private String tenantId;
    public final Backend e = new Backend();

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app, FirebaseAuth::new);
    }

    public FirebaseApp getApp() {
        return app;
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * Takes null or empty, unlike Firebase Auth, which requires a non-empty id.
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /** The auth back end; with no server here, its task holds the request it was sent. */
    public static class Backend {
        public Task<Object> zza(FirebaseApp app, TenantRequest request, String idToken) {
            return Tasks.forResult(Arrays.asList(app, request, idToken));
        }
    }
}
