// Stand-in for the media library's player listener (androidx.media3.common.Player.Listener). Which of its
// callbacks the obfuscated t is, its use does not show, so t keeps its name.
package androidx.media3.common;

public interface Player {
    interface Listener {
        void t(b1.G_2 value);
    }
}
