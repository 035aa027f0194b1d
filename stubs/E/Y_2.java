// Stand-in for Flutter's key-event response handler (obfuscated E.Y_2).
package E;

public interface Y_2 {
    void f(boolean handled);
}
