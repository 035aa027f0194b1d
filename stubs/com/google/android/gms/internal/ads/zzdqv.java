// Stand-in for the Play services ads metrics reporter: keeps each record it is given.
package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class zzdqv {
    public final List<Map<String, String>> records = new CopyOnWriteArrayList<>();

    public void zza(Map<String, String> record) {
        records.add(record);
    }
}
