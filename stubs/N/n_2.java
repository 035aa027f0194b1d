// Stand-in for CameraX's settable future (obfuscated N.n_2): p holds its completer.
package N;

public class n_2 {
    public app.completion.Result p;
}
