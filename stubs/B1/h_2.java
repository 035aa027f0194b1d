// Stand-in for the track selector's track info (obfuscated B1.h_2).
package B1;

public class h_2 {
    public final int rendererIndex;
    public final androidx.media3.common.TrackGroup group;
    public final int trackIndex;
    public final k parameters;
    public final int support;

    public h_2(int rendererIndex, androidx.media3.common.TrackGroup group, int trackIndex, k parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
