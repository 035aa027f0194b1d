// Stand-in for the media library's subtitle extractor (obfuscated d2.i_2): samples d, pending seek k, track output.
package d2;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public final List<h_2> d = new ArrayList<>();
    public long k = -9223372036854775807L;
    public final List<h_2> output = new ArrayList<>();

    public void a(h_2 sample) {
        output.add(sample);
    }
}
