/*
 * Reacts to a preference change whose key starts with the consent-string prefix by scheduling the
 * handler's consent task 500 ms later. Null keys, which arrive when preferences are cleared, are
 * ignored.
 */
package measurement;

import android.content.SharedPreferences;

public class ConsentPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final ServiceEventHandler handler;

    public ConsentPrefListener(ServiceEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key != null && key.startsWith("IABTCF_")) {
            handler.tcfListenerTask.schedule(500);
        }
    }
}
