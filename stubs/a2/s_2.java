// Stand-in for a media library value type.
package a2;

public class s_2 {
}
