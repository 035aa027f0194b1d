// Stand-in for a media library value handed to player listeners.
package b1;

public class G_2 {
}
