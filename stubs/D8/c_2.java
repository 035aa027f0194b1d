// Stand-in for the WebView plugin's instance manager (obfuscated D8.c_2): identifiers to instances.
package D8;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public final Map<Long, Object> instances = new HashMap<>();

    public void a(long identifier, Object instance) {
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier " + identifier + " is already in use.");
        }
        instances.put(identifier, instance);
    }
}
