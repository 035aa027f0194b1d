// Stand-in for the WebView plugin's API registrar: its instance manager.
package io.flutter.plugins.webviewflutter;

public class AndroidWebkitLibraryPigeonProxyApiRegistrar {
    public final AndroidWebkitLibraryPigeonInstanceManager instanceManager = new AndroidWebkitLibraryPigeonInstanceManager();
}
