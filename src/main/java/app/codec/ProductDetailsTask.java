/*
 * A Runnable that holds three objects and a kind, and casts the objects according to the kind when
 * it runs. Kind 2 moves an observer on the LiveData held in a TaskHolder's first field. Every kind
 * other than 2 takes the default path, which completes a TaskCompletionSource from a FirebaseApp.
 */
package app.codec;

/** A deferred step picked by kind. */
public final class ProductDetailsTask implements Runnable {
    private final Object first;
    private final Object second;
    private final Object third;
    private final int kind;

    public ProductDetailsTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // Moves a TaskHolder's live-data observation from the previous entry to the new one.
                androidx.lifecycle.LiveData<Object> data = (androidx.lifecycle.LiveData<Object>) ((app.camera.TaskHolder) first).first;
                // A null previous entry means there is nothing to remove, so only the new observer
                // is added.
                if (second != null) {
                    data.removeObserver((app.usecase.ObserverEntry) second);
                }
                data.observeForever((app.usecase.ObserverEntry) third);
                break;
            }
            default: {
                // Kind 29 answers the source with the initialized Firebase app's name and options.
                com.google.android.gms.tasks.TaskCompletionSource<app.firebase.FirebaseResult> source =
                        (com.google.android.gms.tasks.TaskCompletionSource<app.firebase.FirebaseResult>) third;
                // Any exception from casting second or reading the name and options is set on the
                // source instead of escaping run.
                try {
                    com.google.firebase.FirebaseApp app = (com.google.firebase.FirebaseApp) second;
                    source.setResult(new app.firebase.FirebaseResult(app.getName(), app.getOptions()));
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
            }
        }
    }
}
