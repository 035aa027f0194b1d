// Stand-in for the WebView plugin's proxy API (obfuscated D8.o_2): registrar a.
package D8;

public class o_2 {
    public final a a;

    public o_2(a registrar) {
        this.a = registrar;
    }
}
