// Stand-in for androidx.webkit's WebViewFeature query: the WebView stand-in supports only the features it implements.
package androidx.webkit;

public final class WebViewFeature {
    public static final String SAFE_BROWSING_ENABLE = "SAFE_BROWSING_ENABLE";

    public static boolean isFeatureSupported(String feature) {
        return SAFE_BROWSING_ENABLE.equals(feature);
    }
}
