// Stand-in for the Play services remote ad loader (zzbn): keeps the parcels it gets.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class zzbn {
    public final List<Object> parcels = new CopyOnWriteArrayList<>();

    public void zzg(Object parcel) throws RemoteException {
        parcels.add(parcel);
    }
}
