// Stand-in for the concurrent-futures resolver (obfuscated g0.j_2): given a completer, it starts the work and returns a label.
package g0;

public interface j_2 {
    Object i(app.completion.Result completer);
}
