/*
 * A Runnable that, when run, calls complete on its MobileAdsInitializer, which marks
 * initialization done and notifies pending listeners.
 */
package adclient;

/** The setting manager's completion callback. */
public class InitCallback implements Runnable {
    final MobileAdsInitializer initializer;

    public InitCallback(MobileAdsInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        initializer.complete();
    }
}
