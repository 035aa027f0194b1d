/*
 * Wraps the system CameraManager. The constructor reads the camera id list once into a fixed-size
 * list, and getCamera looks up characteristics by id. Both rethrow CameraAccessException as the
 * checked CameraAccessError, and getCamera does the same for the IllegalArgumentException an
 * unknown id causes.
 */
package app.cameras;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import app.callbacks.CameraAccessError;
import java.util.Arrays;
import java.util.Collection;

/** Lists the device's camera ids and gives the characteristics of each camera. */
public final class CameraSource {
    public final Collection<String> cameraIds;
    private final CameraManager manager;

    public CameraSource(Context context) throws CameraAccessError {
        manager = context.getSystemService(CameraManager.class);
        try {
            // The list is read only here, so cameras that appear later are not in cameraIds.
            cameraIds = Arrays.asList(manager.getCameraIdList());
        } catch (CameraAccessException e) {
            throw new CameraAccessError(e);
        }
    }

    public Object getCamera(String cameraId) throws CameraAccessError {
        try {
            return manager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException | IllegalArgumentException e) {
            throw new CameraAccessError(e);
        }
    }
}
