// Stand-in for the data store's core (obfuscated I0.S_2): cached state H, lazily opened connection J.
package I0;

public class S_2 {
    public final StateCache H = new StateCache();
    public final kotlin.Lazy<java.io.Closeable> J;

    public S_2(kotlin.Lazy<java.io.Closeable> connection) {
        J = connection;
    }
}
