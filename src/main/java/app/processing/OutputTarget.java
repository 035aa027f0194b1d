package app.processing;

/** An output of a surface node; targets is a bitmask: 1 preview, 2 video capture, 4 image capture. */
public final class OutputTarget {
    public final int targets;

    public OutputTarget(int targets) {
        // Bits combine. For example, 3 is preview plus video capture.
        this.targets = targets;
    }
}
