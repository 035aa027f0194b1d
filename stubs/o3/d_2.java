// Stand-in for androidx.webkit's WebSettingsCompat (obfuscated o3.d_2): sets safe browsing, which the WebView stand-in keeps per settings.
package o3;

import android.webkit.WebSettings;
import java.util.Map;
import java.util.WeakHashMap;

public final class d_2 {
    public static final Map<WebSettings, Boolean> safeBrowsing = new WeakHashMap<>();

    public static void n(WebSettings settings, boolean enabled) {
        settings.setSafeBrowsingEnabled(enabled);
        safeBrowsing.put(settings, enabled);
    }
}
