// Stand-in for the data store's final state (obfuscated I0.T_2): the error a.
package I0;

public class T_2 {
    public final Throwable a;

    public T_2(Throwable error) {
        a = error;
    }
}
