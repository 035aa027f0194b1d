// Stand-in for the measurement client-upload state (zzih).
package com.google.android.gms.internal.measurement;

public enum zzih {
    CLIENT_UPLOAD_ELIGIBLE, SDK_TOO_OLD
}
