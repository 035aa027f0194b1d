// Stand-in for the WebView plugin's JavaScriptChannel proxy API: its registrar.
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannelProxyApi {
    public final AndroidWebkitLibraryPigeonProxyApiRegistrar pigeonRegistrar;

    public JavaScriptChannelProxyApi(AndroidWebkitLibraryPigeonProxyApiRegistrar pigeonRegistrar) {
        this.pigeonRegistrar = pigeonRegistrar;
    }
}
