// Stand-in for the WebView plugin's API registrar (name not fixed by its callers): instance manager d.
package D8;

public class a {
    public final c_2 d = new c_2();
}
