// Stand-in for CameraX's audio-source task; kind 15 releases the source and completes the completer.
package androidx.camera.video.internal.audio;

public class AudioSourceTask implements Runnable {
    private final int kind;
    private final Object source;
    private final Object completer;

    public AudioSourceTask(int kind, Object source, Object completer) {
        this.kind = kind;
        this.source = source;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((AudioSource) source).released = true;
            ((app.completion.Result) completer).set(null);
        }
    }
}
