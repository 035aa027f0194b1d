package app.processing;

import android.view.Surface;

/** A surface that a node hands downstream. */
public final class SurfaceOutputEntry {
    /**
     * Stored as given; it is neither copied nor released here.
     */
    public final Surface surface;

    public SurfaceOutputEntry(Surface surface) {
        this.surface = surface;
    }
}
