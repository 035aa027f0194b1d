// Stand-in for the data store's core: cached state inMemoryCache, lazily opened connection storageConnectionDelegate.
package androidx.datastore.core;

public class DataStoreImpl {
    public final DataStoreInMemoryCache inMemoryCache = new DataStoreInMemoryCache();
    public final kotlin.Lazy<java.io.Closeable> storageConnectionDelegate;

    public DataStoreImpl(kotlin.Lazy<java.io.Closeable> connection) {
        storageConnectionDelegate = connection;
    }
}
