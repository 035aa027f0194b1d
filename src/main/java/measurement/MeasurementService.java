package measurement;

import android.os.RemoteException;

/** The measurement service as its clients call it (ScreenTracker, MeasurementTask kind 16). */
public interface MeasurementService {
    void logScreen(long id, String name, String screenClass, String packageName) throws RemoteException;

    /**
     * Either call can throw RemoteException; ScreenTracker.send catches it and logs it.
     */
    void update(int mode, Object data) throws RemoteException;
}
