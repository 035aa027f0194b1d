/*
 * Checks permissions, manifest components and app-id changes for the core, and delivers a session
 * id to a remote callback. It keeps no state beyond the core reference, and its initialize hook
 * does nothing.
 */
package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import com.google.android.gms.internal.measurement.zzcy;

public class AppMeasurementHelper extends Component {
    AppMeasurementHelper(AppMeasurementCore core) {
        super(core);
    }

    public void initialize() {
    }

    public boolean isFasterDebugMode(String packageName, String debugConfig) {
        return packageName.equals(debugConfig);
    }

    public long getBatchingState() {
        // Returns 1 only on SDK 33 or later with the attribution permission granted, and 0
        // otherwise; the SDK test comes first, so older releases never query the permission.
        return Build.VERSION.SDK_INT >= 33 && hasPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION") ? 1 : 0;
    }

    public boolean hasPermission(String permission) {
        // checkCallingOrSelfPermission grants when either this app or, during an IPC call, the
        // calling process holds the permission.
        return core.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReceiverRegistered(Context context) {
        return isEnabled(context, "AppMeasurementReceiver", false);
    }

    public static boolean isServiceRegistered(Context context) {
        return isEnabled(context, "AppMeasurementService", true);
    }

    private static boolean isEnabled(Context context, String name, boolean service) {
        ComponentName component = new ComponentName(context, "com.google.android.gms.measurement." + name);
        PackageManager pm = context.getPackageManager();
        try {
            // Reads the manifest's enabled attribute of the service or receiver; a class the
            // manifest does not declare throws NameNotFoundException and counts as false.
            return (service ? pm.getServiceInfo(component, 0) : pm.getReceiverInfo(component, 0)).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean hasAppIdChanged(String gmp, String storedGmp, String admob, String storedAdmob) {
        return differ(gmp, storedGmp) || differ(admob, storedAdmob);
    }

    private static boolean differ(String a, String b) {
        // An empty or null value on either side never counts as a change: ("a", "") gives false,
        // while ("a", "b") gives true.
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && !a.equals(b);
    }

    public void deliverSessionId(zzcy callback, Long sessionId) {
        Bundle bundle = new Bundle();
        bundle.putLong("session_id", sessionId);
        try {
            callback.zze(bundle);
        } catch (RemoteException e) {
            // A failed remote delivery is logged and not rethrown, so the caller carries on.
            core.logSink.error.writeWith(e, "getSessionId failed with exception");
        }
    }
}
