// Stand-in for a Guava-style function (obfuscated F5.f_2).
package F5;

public interface f_2 {
    Object apply_2(Object o);
}
