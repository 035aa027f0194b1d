package app.capture;

import java.util.List;

/** One capture request being processed: its id and the tag its frames get. */
public final class ProcessingRequest {
    public final int requestId;
    public final String tagKey;
    public final List<Integer> stageIds;

    /**
     * The stage list is stored as given, not copied.
     */
    public ProcessingRequest(int requestId, String tagKey, List<Integer> stageIds) {
        this.requestId = requestId;
        this.tagKey = tagKey;
        this.stageIds = stageIds;
    }
}
