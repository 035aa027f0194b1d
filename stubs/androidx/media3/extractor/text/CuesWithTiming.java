// Stand-in for the media library's timed cues (androidx.media3.extractor.text.CuesWithTiming): cues from startTimeUs
// for durationUs.
package androidx.media3.extractor.text;

public final class CuesWithTiming {
    public final com.google.common.collect.ImmutableList<Object> cues;
    public final long startTimeUs;
    public final long durationUs;

    public CuesWithTiming(com.google.common.collect.ImmutableList<Object> cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
