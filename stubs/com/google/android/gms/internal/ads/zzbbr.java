// Stand-in for the Play services ads flag store: a flag's value is its override, else its default; one store serves the process.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class zzbbr {
    private static final zzbbr shared = new zzbbr();

    public final Map<zzbbp, Object> overrides = new ConcurrentHashMap<>();

    public static zzbbr zza() {
        return shared;
    }

    public Object zzb(zzbbp flag) {
        Object value = overrides.get(flag);
        return value != null ? value : flag.defaultValue;
    }
}
