// Stand-in for CameraX's surface output: mCloseFutureCompleter holds its close-future completer.
package androidx.camera.core.processing;

public class SurfaceOutputImpl {
    public app.completion.Result mCloseFutureCompleter;
}
