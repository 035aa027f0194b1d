package output;

import java.util.concurrent.ExecutorService;

/** The executor shared by pending AudioTrack releases; the last release shuts it down. */
public final class Pool {
    public static final Object lock = new Object();
    /**
     * Read and change count and service only while holding lock.
     */
    public static int count;
    public static ExecutorService service;

    private Pool() {
    }
}
