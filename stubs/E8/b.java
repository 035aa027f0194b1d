// Stand-in for a view predicate (obfuscated E8.b).
package E8;

public interface b {
    boolean c(android.view.View view);
}
