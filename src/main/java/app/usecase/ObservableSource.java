/*
 * fetchData returns a future handle; observers register with an executor and unregister by
 * reference.
 */
package app.usecase;

import app.concurrent.FutureHandle;
import java.util.concurrent.Executor;

public interface ObservableSource {
    FutureHandle fetchData();

    void addObserver(Executor executor, StateObserver observer);

    void removeObserver(StateObserver observer);
}
