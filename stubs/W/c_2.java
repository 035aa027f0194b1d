// Stand-in for CameraX's audio source (obfuscated W.c_2): executor a, released once let go.
package W;

import java.util.concurrent.Executor;

public class c_2 {
    public final Executor a;
    public boolean released;

    public c_2(Executor executor) {
        a = executor;
    }
}
