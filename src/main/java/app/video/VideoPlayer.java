/*
 * Mutable video player state: the output surface, the renderer and running totals of dropped
 * buffers.
 */
package app.video;

import android.view.Surface;

/** The video player's output surface, renderer and frame counters. */
public class VideoPlayer {
    public Surface surface;
    public final VideoRenderer videoRenderer;
    public boolean firstFrameRendered;
    public int droppedInputBuffers;
    public int droppedDecoderBuffers;

    public VideoPlayer(Surface surface, VideoRenderer videoRenderer) {
        this.surface = surface;
        this.videoRenderer = videoRenderer;
    }

    /**
     * Adds to the totals rather than replacing them, so passing running totals would double-count.
     */
    public void updateDroppedFrames(int droppedInput, int droppedDecoder) {
        droppedInputBuffers += droppedInput;
        droppedDecoderBuffers += droppedDecoder;
    }
}
