// Stand-in for FLAC stream metadata (androidx.media3.extractor.FlacStreamMetadata): sample rate and total samples.
package androidx.media3.extractor;

public class FlacStreamMetadata {
    public final int sampleRate;
    public final long totalSamples;

    public FlacStreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
