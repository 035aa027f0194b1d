// Stand-in for the Play services ads request error.
package com.google.android.gms.internal.ads;

public class zzapk extends Exception {
    public zzapk(String message) {
        super(message);
    }
}
