// Stand-in for Play services' ToStringHelper (obfuscated t_2), also used as a channel reply that forwards to a wrapped h8.c_2.
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.List;

public class t_2 implements h8.c_2 {
    private final Object owner;
    private final List<String> parts = new ArrayList<>();

    public t_2(Object owner) {
        this.owner = owner;
    }

    public t_2 p(Object value, String name) {
        parts.add(name + "=" + value);
        return this;
    }

    @Override
    public void f(Object reply) {
        if (owner instanceof h8.c_2) {
            ((h8.c_2) owner).f(reply);
        }
    }

    @Override
    public String toString() {
        return owner.getClass().getSimpleName() + "{" + String.join(", ", parts) + "}";
    }
}
