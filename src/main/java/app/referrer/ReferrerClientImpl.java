/*
 * startConnection binds to the Play Store referrer service and reports the outcome through the
 * listener; once binding has started, that report comes later. The connection callbacks store the
 * service binder and move state to 2. getInstallReferrer then sends the app's package name and
 * wraps the returned Bundle in ReferrerDetails. endConnection unbinds and moves the client to the
 * closed state, which startConnection refuses.
 */
package app.referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

/** Talks to the Play Store install-referrer service. state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
public class ReferrerClientImpl extends InstallReferrerClient {
    public static final ComponentName SERVICE = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    public final Context context;
    public int state;
    public ServiceConnection connection;
    public IGetInstallReferrerService service;

    public ReferrerClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isReady() {
        // After a disconnect, state is 0 and service is null while connection stays set, so this
        // returns false.
        return state == 2 && service != null && connection != null;
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        if (isReady()) {
            listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
            return;
        }
        // Refused while connecting or closed, so a closed client is not reopened here.
        if (state == 1 || state == 3) {
            listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR);
            return;
        }
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(SERVICE);
        // If no matching service is found on the device, the feature is reported as unsupported.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IGetInstallReferrerService.Stub.b(binder);
                // State is set before OK is reported, so the listener can fetch the referrer at
                // once.
                state = 2;
                listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                // State goes back to 0, not 3, so a later startConnection is allowed.
                state = 0;
                listener.onInstallReferrerServiceDisconnected();
            }
        };
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // Only binding has started here; OK comes later from onServiceConnected.
            state = 1;
        } else {
            // Cleared so that endConnection never unbinds a connection that failed to bind.
            connection = null;
            listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
        }
    }

    @Override
    public void endConnection() {
        // Closed even if the client never connected, so later startConnection calls get
        // DEVELOPER_ERROR.
        state = 3;
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!isReady()) {
            // Misuse surfaces as an unchecked exception, apart from the RemoteException that the
            // service call may throw.
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle request = new Bundle();
        request.putString("package_name", context.getPackageName());
        return new ReferrerDetails(service.c(request));
    }
}
