// Stand-in for the WebView plugin's JavaScript channel (obfuscated D8.u_2): its name and api.
package D8;

public class u_2 {
    public final String name;
    public final o_2 api;

    public u_2(String name, o_2 api) {
        this.name = name;
        this.api = api;
    }
}
