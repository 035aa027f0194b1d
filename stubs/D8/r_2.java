// Stand-in for the WebView plugin's client created from Dart (obfuscated D8.r_2), bound to its api.
package D8;

public class r_2 {
    public final k api;

    public r_2(k api) {
        this.api = api;
    }
}
