package measurement;

import android.os.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The measurement service binder: keeps what clients send. */
public class MeasurementService extends Binder {
    public final List<String> received = new CopyOnWriteArrayList<>();
    public void logScreen(long id, String name, String screenClass, String packageName) throws RemoteException {
        received.add("screen " + id + " " + name + " " + screenClass + " " + packageName);
    }
    public void update(int mode, Object data) throws RemoteException { received.add(mode + " " + data); }
}
