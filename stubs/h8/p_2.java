// Stand-in for Flutter's method call handler (obfuscated h8.p_2).
package h8;

public interface p_2 {
    void onMethodCall(o_2 call, q_2 result);
}
