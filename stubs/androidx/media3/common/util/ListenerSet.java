// Stand-in for the media library's listener event (androidx.media3.common.util.ListenerSet.Event).
package androidx.media3.common.util;

public final class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }
}
