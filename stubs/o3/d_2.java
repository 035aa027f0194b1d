// Stand-in for androidx.webkit's WebSettingsCompat (obfuscated o3.d_2): sets safe browsing on the platform settings.
package o3;

public final class d_2 {
    public static void n(android.webkit.WebSettings settings, boolean enabled) {
        settings.setSafeBrowsingEnabled(enabled);
    }
}
