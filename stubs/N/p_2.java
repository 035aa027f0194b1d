// Stand-in for CameraX's surface output (obfuscated N.p_2): K holds its close-future completer.
package N;

public class p_2 {
    public app.completion.Result K;
}
