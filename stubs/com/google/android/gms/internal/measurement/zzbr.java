// Stand-in for the Play Store install-referrer binder (zzbr): answers with the reply set on it.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public class zzbr {
    public Bundle reply;

    public Bundle zze(Bundle request) throws RemoteException {
        return reply;
    }
}
