// Stand-in for the Play services ads adapter creator (zzbok).
package com.google.android.gms.internal.ads;

public class zzbok {
}
