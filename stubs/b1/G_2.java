// Stand-in for a media library value handed to player listeners (obfuscated b1.G_2).
package b1;

public class G_2 {
}
