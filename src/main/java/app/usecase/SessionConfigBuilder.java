package app.usecase;

import java.util.ArrayList;
import java.util.List;

/** Collects the session configs of the attached use cases, in the order added. */
public final class SessionConfigBuilder {
    /**
     * Public and mutable; duplicates are kept.
     */
    public final List<SessionConfigData> configs = new ArrayList<>();

    public void add(SessionConfigData config) {
        configs.add(config);
    }
}
