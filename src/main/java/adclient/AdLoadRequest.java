/*
 * An empty type with no members, passed along the ad load path.
 */
package adclient;

public class AdLoadRequest {
}
