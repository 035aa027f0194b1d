/*
 * Groups a time range, a list of items, the owning Envelope and a label, all taken exactly as
 * given to the constructor.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Batch {
    public static final int DEFAULT_KIND;
    public final TimeRange range;
    public final List items;
    public final Envelope owner;
    public final String label;

    static {
        DEFAULT_KIND = 0;
        // Builds an empty read-only list; the result is not kept.
        Collections.unmodifiableList(new ArrayList<>());
    }

    public Batch(TimeRange range, List items, Envelope owner, String label) {
        this.range = range;
        // The list is stored as passed, so later changes the caller makes to it show through
        // items.
        this.items = items;
        this.owner = owner;
        this.label = label;
    }
}
