// Stand-in for Kotlin's class reference (obfuscated d_2): casts values to its class.
package kotlin.jvm.internal;

public final class d_2 {
    private final Class<?> jClass;

    public d_2(Class<?> jClass) {
        this.jClass = jClass;
    }

    public Object cast(Object value) {
        return jClass.cast(value);
    }
}
