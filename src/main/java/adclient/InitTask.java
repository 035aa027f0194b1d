/*
 * A Runnable that runs the initializer's initializeOnThisThread with the stored context on
 * whichever thread executes it.
 */
package adclient;

import android.content.Context;

public class InitTask implements Runnable {
    final MobileAdsInitializer initializer;
    final Context context;

    public InitTask(MobileAdsInitializer initializer, Context context, int mode) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        // setContext must have run first, because initializeOnThisThread calls the setting manager
        // that setContext creates.
        initializer.initializeOnThisThread(context);
    }
}
