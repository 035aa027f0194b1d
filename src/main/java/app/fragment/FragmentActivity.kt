package app.fragment

import java.util.ArrayDeque
import java.util.Deque
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/** The fragment manager: fragments launched for a result, the active fragments and the queued transactions. */
class FragmentActivity {
    val launchedFragments: Deque<LaunchedFragmentInfo> = ArrayDeque()
    val fragmentStore = FragmentStore()
    /**
     * A concurrent queue, so actions may be queued from any thread.
     */
    val pendingActions: Queue<Runnable> = ConcurrentLinkedQueue()

    fun execPendingActions() {
        // Also runs actions queued by the running ones, and stops at the first empty poll.
        while (true) (pendingActions.poll() ?: return).run()
    }
}

class LaunchedFragmentInfo(val who: String, val requestCode: Int)

class FragmentStore {
    val active = HashMap<String, Fragment>()

    fun findActiveFragment(who: String): Fragment? = active[who]
}

class FragmentHost(val fragmentManager: FragmentActivity)
