/*
 * Immutable pair of a zzdh instance and a module version, both fixed at construction.
 */
package measurement;

import com.google.android.gms.internal.measurement.zzdh;

public class InitParams {
    public final zzdh initializationParams;
    public final long moduleVersion;

    public InitParams(zzdh initializationParams, long moduleVersion) {
        this.initializationParams = initializationParams;
        this.moduleVersion = moduleVersion;
    }
}
