// Stand-in for the measurement session-id callback (zzcy): keeps each bundle it gets.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class zzcy {
    public final List<Bundle> results = new CopyOnWriteArrayList<>();

    public void zze(Bundle result) throws RemoteException {
        results.add(result);
    }
}
