// Stand-in for the Play services measurement service's binder: keeps what clients send.
package com.google.android.gms.measurement.internal;

import android.os.Binder;
import android.os.RemoteException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import measurement.MeasurementService;

public class MeasurementServiceBinder extends Binder implements MeasurementService {
    public final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    public void logScreen(long id, String name, String screenClass, String packageName) throws RemoteException {
        received.add("screen " + id + " " + name + " " + screenClass + " " + packageName);
    }

    @Override
    public void update(int mode, Object data) throws RemoteException {
        received.add(mode + " " + data);
    }
}
