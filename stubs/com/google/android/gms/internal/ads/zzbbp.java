// Stand-in for a Play services ads flag definition: a key and its default value.
package com.google.android.gms.internal.ads;

public final class zzbbp {
    public final String key;
    public final Object defaultValue;

    public zzbbp(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
