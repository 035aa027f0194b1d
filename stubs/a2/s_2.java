// Stand-in for a media library value type (obfuscated a2.s_2).
package a2;

public class s_2 {
}
