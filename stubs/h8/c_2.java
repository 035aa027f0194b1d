// Stand-in for Flutter's message-channel reply (obfuscated h8.c_2).
package h8;

public interface c_2 {
    void f(Object reply);
}
