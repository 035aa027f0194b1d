// Stand-in for the data store's in-memory cache (type of DataStoreImpl.inMemoryCache): keeps the last state.
package androidx.datastore.core;

public class DataStoreInMemoryCache {
    public Object currentState;

    public void tryUpdate(Object newState) {
        currentState = newState;
    }
}
