/*
 * Records whether the device's API level allows client upload, and can schedule
 * SessionManager.startUpload on the diagnostics worker after a delay.
 */
package measurement;

import android.os.Build;
import com.google.android.gms.internal.measurement.zzih;
import java.util.concurrent.TimeUnit;

public class SessionTask extends Component {
    private zzih state;

    public SessionTask(AppMeasurementCore core) {
        super(core);
    }

    public void initializeComponent() {
        // API 33 and above count as eligible; getState returns null before this runs.
        state = Build.VERSION.SDK_INT >= 33 ? zzih.CLIENT_UPLOAD_ELIGIBLE : zzih.SDK_TOO_OLD;
    }

    public zzih getState() {
        return state;
    }

    public void schedule(long delayMs) {
        core.diagnostics.worker.schedule(() -> core.getSessionManager().startUpload(), delayMs, TimeUnit.MILLISECONDS);
    }
}
