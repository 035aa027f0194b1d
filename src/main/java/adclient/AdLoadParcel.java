/*
 * Pairs an ad load request with a package name; both fields are final.
 */
package adclient;

public class AdLoadParcel {
    public final AdLoadRequest request;
    public final String packageName;

    AdLoadParcel(AdLoadRequest request, String packageName) {
        this.request = request;
        this.packageName = packageName;
    }
}
