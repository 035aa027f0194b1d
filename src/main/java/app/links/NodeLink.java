package app.links;

/** Links a node to the receiver of its outputs. */
public final class NodeLink {
    /**
     * Held as given; the receiver may be of any type.
     */
    public final Object target;

    public NodeLink(Object target) {
        this.target = target;
    }
}
