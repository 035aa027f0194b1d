// Stand-in for androidx.webkit's WebViewFeature query (obfuscated b): the WebView stand-in supports only the features it implements.
package android.support.v4.media.session;

public final class b {
    public static Object u(String feature) {
        return "SAFE_BROWSING_ENABLE".equals(feature);
    }
}
