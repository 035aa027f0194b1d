package app.capture;

import app.util.ResultConsumer;

/** The capture node's input: where capture errors go. */
public final class CaptureInput {
    public final ResultConsumer errorSink;

    /**
     * The sink is fixed for the life of this input.
     */
    public CaptureInput(ResultConsumer errorSink) {
        this.errorSink = errorSink;
    }
}
