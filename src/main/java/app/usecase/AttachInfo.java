/*
 * Mutable attach record: its four references are fixed at construction, while the attached and
 * active flags start false and are public, so callers switch them directly.
 */
package app.usecase;

import java.util.List;

/** The attach record of one use case. */
public final class AttachInfo {
    public final SessionConfigData sessionConfig;
    public final UseCaseSettings useCaseConfig;
    public final StreamSettings streamSpec;
    public final List captureTypes;
    public boolean attached;
    public boolean active;

    public AttachInfo(SessionConfigData sessionConfig, UseCaseSettings useCaseConfig, StreamSettings streamSpec, List captureTypes) {
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.streamSpec = streamSpec;
        this.captureTypes = captureTypes;
    }
}
