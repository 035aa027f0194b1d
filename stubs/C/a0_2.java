// Stand-in for CameraX's image-capture exception (obfuscated C.a0_2).
package C;

public class a0_2 extends Exception {
    public a0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
