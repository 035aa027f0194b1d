/*
 * A mutable pair of int settings that RequestConfigParcel copies as a snapshot.
 */
package adclient;

/** -1 means unset. */
public class RequestConfig {
    public int primary = -1;
    public int secondary = -1;
}
