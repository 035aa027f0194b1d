// Stand-in for CameraX's settable surface, SurfaceEdge.SettableSurface: mCompleter holds its completer.
package androidx.camera.core.processing;

public class SurfaceEdge {
    public static class SettableSurface {
        public app.completion.Result mCompleter;
    }
}
