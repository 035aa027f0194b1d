// Stand-in for the Play services ads setting manager (zzcm); zzk() runs the init callback.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class zzcm {
    public Runnable callback;
    public zzbok adapterCreator;
    public Object requestConfig;

    public void zzs(Runnable callback) throws RemoteException {
        this.callback = callback;
    }

    public void zzo(zzbok creator) throws RemoteException {
        adapterCreator = creator;
    }

    public void zzu(Object config) throws RemoteException {
        requestConfig = config;
    }

    public void zzk() {
        if (callback != null) {
            callback.run();
        }
    }
}
