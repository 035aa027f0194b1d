/*
 * A named list of values, copy-on-write so it can be iterated while values are added or cleared.
 */
package measurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigEntry {
    public final String name;
    public final List<Object> values = new CopyOnWriteArrayList<>();

    public ConfigEntry(String name) {
        this.name = name;
    }
}
