// Stand-in for the data store's final state (obfuscated I0.T_2): the error finalException.
package androidx.datastore.core;

public class Final {
    public final Throwable finalException;

    public Final(Throwable error) {
        finalException = error;
    }
}
