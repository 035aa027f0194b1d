// Stand-in for CameraX's audio-source task (obfuscated O7.g); kind 15 releases the source a and completes b.
package O7;

public class g implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;

    public g(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((W.c_2) a).released = true;
            ((app.completion.Result) b).set(null);
        }
    }
}
