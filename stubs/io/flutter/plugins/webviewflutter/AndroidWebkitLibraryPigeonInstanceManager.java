// Stand-in for the WebView plugin's instance manager: identifiers to instances.
package io.flutter.plugins.webviewflutter;

import java.util.HashMap;
import java.util.Map;

public class AndroidWebkitLibraryPigeonInstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();

    /**
     * Unlike the plugin, this accepts negative identifiers.
     */
    public void addDartCreatedInstance(Object instance, long identifier) {
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier " + identifier + " is already in use.");
        }
        instances.put(identifier, instance);
    }
}
