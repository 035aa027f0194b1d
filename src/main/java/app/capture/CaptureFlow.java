package app.capture;

import app.channel.StateHolder;

/** The capture pipeline's state (secondary: its CaptureInput) and its request tracker. */
public final class CaptureFlow {
    public final StateHolder holder;
    public final RequestTracker tracker;

    /**
     * Both references are fixed, though the holder's slots can still change.
     */
    public CaptureFlow(StateHolder holder, RequestTracker tracker) {
        this.holder = holder;
        this.tracker = tracker;
    }
}
