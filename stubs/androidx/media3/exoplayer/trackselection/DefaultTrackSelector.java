// Stand-in for the media library's track selector (androidx.media3.exoplayer.trackselection.DefaultTrackSelector):
// its parameters, its track-info factory and its image track info.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

/**
 * Here ImageTrackInfo only stores its arguments and, unlike the media library's version, is not a
 * TrackInfo subclass.
 */
public class DefaultTrackSelector {
    public static class Parameters {
    }

    public abstract static class TrackInfo {
        public interface Factory {
            java.util.List<?> create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
        }
    }

    public static final class ImageTrackInfo {
        public final int rendererIndex;
        public final TrackGroup trackGroup;
        public final int trackIndex;
        public final Parameters parameters;
        public final int trackFormatSupport;

        public ImageTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, Parameters parameters, int trackFormatSupport) {
            this.rendererIndex = rendererIndex;
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
            this.parameters = parameters;
            this.trackFormatSupport = trackFormatSupport;
        }
    }
}
