// Stand-in for the WebView plugin's API registrar (obfuscated D8.a): its instance manager.
package io.flutter.plugins.webviewflutter;

public class AndroidWebkitLibraryPigeonProxyApiRegistrar {
    public final AndroidWebkitLibraryPigeonInstanceManager instanceManager = new AndroidWebkitLibraryPigeonInstanceManager();
}
