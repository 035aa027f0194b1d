/*
 * Each holder creates its own new AdLoadRequest when it is constructed.
 */
package ads;

import adclient.AdLoadRequest;

public class AdRequestHolder {
    public final AdLoadRequest request = new AdLoadRequest();
}
