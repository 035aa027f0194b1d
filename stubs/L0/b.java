// Stand-in for the data-store preferences handle: a holds the store's name.
package L0;

public class b {
    public final String a;

    public b(String a) {
        this.a = a;
    }
}
