package adclient;

public class RequestConfigParcel {
    public final int primary, secondary;
    public RequestConfigParcel(RequestConfig config) { primary = config.primary; secondary = config.secondary; }
}
