// Stand-in for the media library's player listener (androidx.media3.common.Player.Listener): one callback, t.
package androidx.media3.common;

public interface Player {
    interface Listener {
        void t(b1.G_2 value);
    }
}
