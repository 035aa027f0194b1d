package app.callbacks;

import android.view.Surface;

/** How a provided surface ended: 0 used successfully, 1 request cancelled. */
public final class SurfaceResult {
    public final int code;
    public final Surface surface;

    /**
     * Keeps the surface that was provided, however the request ended.
     */
    public SurfaceResult(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
