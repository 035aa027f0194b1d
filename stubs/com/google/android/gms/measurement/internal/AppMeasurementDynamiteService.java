// Stand-in for Play services' AppMeasurementDynamiteService: holds the measurement core it serves.
package com.google.android.gms.measurement.internal;

import measurement.AppMeasurementCore;

public class AppMeasurementDynamiteService {
    public final AppMeasurementCore a;

    public AppMeasurementDynamiteService(AppMeasurementCore core) {
        a = core;
    }
}
