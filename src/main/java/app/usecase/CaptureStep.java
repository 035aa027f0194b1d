package app.usecase;

/** One step of a capture request. */
public final class CaptureStep {
    /**
     * Set once at construction.
     */
    private final int id;

    public CaptureStep(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
