// Stand-in for CameraX's capture error (obfuscated D.e_2): request id a, exception b.
package D;

public class e_2 {
    public final int a;
    public final C.a0_2 b;

    public e_2(int requestId, C.a0_2 error) {
        a = requestId;
        b = error;
    }
}
