/*
 * Registers a broadcast receiver, passing the flags only on SDK 33 and up; older releases get the
 * two-argument call and the flags are dropped.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ReceiverCompat {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return Build.VERSION.SDK_INT >= 33 ? context.registerReceiver(receiver, filter, flags) : context.registerReceiver(receiver, filter);
    }
}
