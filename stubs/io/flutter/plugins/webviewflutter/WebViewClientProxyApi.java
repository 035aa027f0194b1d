// Stand-in for the WebView plugin's WebViewClient proxy API: its registrar, and the client created from Dart, bound to its api.
package io.flutter.plugins.webviewflutter;

public class WebViewClientProxyApi {
    public final AndroidWebkitLibraryPigeonProxyApiRegistrar pigeonRegistrar;

    public WebViewClientProxyApi(AndroidWebkitLibraryPigeonProxyApiRegistrar pigeonRegistrar) {
        this.pigeonRegistrar = pigeonRegistrar;
    }

    public static class WebViewClientImpl {
        public final WebViewClientProxyApi api;

        public WebViewClientImpl(WebViewClientProxyApi api) {
            this.api = api;
        }
    }
}
