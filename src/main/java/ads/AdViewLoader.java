/*
 * Holds an ad view's context, ad unit id and size. loadAd requires both the id and the size to be
 * set, then passes itself and the request to a kind-1 MeasurementTask whose run is called directly
 * on the caller's thread.
 */
package ads;

import adclient.AdLoadRequest;
import android.content.Context;
import app.measurement.job.MeasurementTask;
import com.google.android.gms.internal.ads.zzbn;

public class AdViewLoader {
    public final Context context;
    public zzbn adLoader = new zzbn();
    public String adUnitId;
    public String adSize;

    public AdViewLoader(Context context) {
        this.context = context;
    }

    public void loadAd(AdLoadRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        new MeasurementTask(1, this, request).run();
    }
}
