// Stand-in for CameraX's image proxy (obfuscated C.d0_2).
package C;

public interface d0_2 {
}
