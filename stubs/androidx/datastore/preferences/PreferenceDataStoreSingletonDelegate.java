// Stand-in for the data-store preferences handle: name holds the store's name.
package androidx.datastore.preferences;

public class PreferenceDataStoreSingletonDelegate {
    public final String name;

    public PreferenceDataStoreSingletonDelegate(String name) {
        this.name = name;
    }
}
