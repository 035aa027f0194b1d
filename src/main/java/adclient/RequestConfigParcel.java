/*
 * A fixed snapshot of a RequestConfig's two values, taken at construction.
 */
package adclient;

public class RequestConfigParcel {
    public final int primary;
    public final int secondary;

    public RequestConfigParcel(RequestConfig config) {
        primary = config.primary;
        secondary = config.secondary;
    }
}
