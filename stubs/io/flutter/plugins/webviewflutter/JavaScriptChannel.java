// Stand-in for the WebView plugin's JavaScript channel: its name and api.
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannel {
    public final String javaScriptChannelName;
    public final JavaScriptChannelProxyApi api;

    public JavaScriptChannel(String channelName, JavaScriptChannelProxyApi api) {
        this.javaScriptChannelName = channelName;
        this.api = api;
    }
}
