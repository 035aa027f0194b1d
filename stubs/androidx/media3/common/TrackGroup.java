// Stand-in for the media library's track group (androidx.media3.common.TrackGroup): length tracks.
package androidx.media3.common;

public class TrackGroup {
    public final int length;

    public TrackGroup(int length) {
        this.length = length;
    }
}
