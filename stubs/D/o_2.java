// Stand-in for CameraX's processing request (obfuscated D.o_2): request id a.
package D;

public class o_2 {
    public final int a;

    public o_2(int requestId) {
        a = requestId;
    }
}
