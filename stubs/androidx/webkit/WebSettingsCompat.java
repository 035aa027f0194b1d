// Stand-in for androidx.webkit's WebSettingsCompat: sets safe browsing on the platform settings.
package androidx.webkit;

public final class WebSettingsCompat {
    public static void setSafeBrowsingEnabled(android.webkit.WebSettings settings, boolean enabled) {
        settings.setSafeBrowsingEnabled(enabled);
    }
}
