// Stand-in for Play services' Preconditions (obfuscated M_2).
package com.google.android.gms.common.internal;

import android.text.TextUtils;
import java.util.Objects;

public final class M_2 {
    private M_2() {
    }

    public static boolean m(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static <T> T i(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String f(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void k(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
