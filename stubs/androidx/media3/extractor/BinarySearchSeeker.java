// Stand-in for the FLAC time-to-sample converter (androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter).
package androidx.media3.extractor;

public abstract class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
