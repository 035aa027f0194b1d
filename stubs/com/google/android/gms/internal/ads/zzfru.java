// Stand-in for a Play services ads overlay event: an event code and a session id.
package com.google.android.gms.internal.ads;

public class zzfru {
    private final int code;
    private final String sessionId;

    public zzfru(int code, String sessionId) {
        this.code = code;
        this.sessionId = sessionId;
    }

    public int zza() {
        return code;
    }

    public String zzb() {
        return sessionId;
    }
}
