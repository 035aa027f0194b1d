// Stand-in for the media library's subtitle extractor (androidx.media3.extractor.text.SubtitleExtractor): samples,
// pending seek time, track output.
package androidx.media3.extractor.text;

import java.util.ArrayList;
import java.util.List;

public class SubtitleExtractor {
    public final List<Sample> samples = new ArrayList<>();
    public long seekTimeUs = androidx.media3.common.C.TIME_UNSET;
    public final List<Sample> output = new ArrayList<>();

    public void writeToOutput(Sample sample) {
        output.add(sample);
    }

    // Stand-in for the subtitle extractor's sample (SubtitleExtractor.Sample): time in µs, encoded data.
    public static class Sample {
        public final long timeUs;
        public final byte[] data;

        public Sample(long timeUs, byte[] data) {
            this.timeUs = timeUs;
            this.data = data;
        }
    }
}
