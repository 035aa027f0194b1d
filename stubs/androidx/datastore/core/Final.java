// Stand-in for the data store's final state: the error finalException.
package androidx.datastore.core;

public class Final {
    public final Throwable finalException;

    public Final(Throwable error) {
        finalException = error;
    }
}
