/*
 * Builds an AdLoadParcel from a request, taking the package name from the given context.
 */
package adclient;

import android.content.Context;

public class AdLoadParcelFactory {
    public static AdLoadParcel create(Context context, AdLoadRequest request) {
        return new AdLoadParcel(request, context.getPackageName());
    }
}
