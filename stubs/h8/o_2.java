// Stand-in for Flutter's method call (obfuscated h8.o_2): method name a, arguments b.
package h8;

public class o_2 {
    public final String a;
    public final Object b;

    public o_2(String method, Object arguments) {
        a = method;
        b = arguments;
    }
}
