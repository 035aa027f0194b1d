// Stand-in for the WebView plugin's proxy API (obfuscated D8.k): registrar a.
package D8;

public class k {
    public final a a;

    public k(a registrar) {
        this.a = registrar;
    }
}
