// Stand-in for androidx MutableLiveData (obfuscated D_2): holds a value and tells its observers, on the main thread.
package androidx.lifecycle;

import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class D_2 {
    public interface Observer {
        void onChanged(Object value);
    }

    private final Set<Observer> observers = new LinkedHashSet<>();
    private Object value;
    private boolean hasValue;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        checkMainThread();
        this.value = value;
        hasValue = true;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    public void observeForever(Observer observer) {
        checkMainThread();
        if (observers.add(observer) && hasValue) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer observer) {
        checkMainThread();
        observers.remove(observer);
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke on a background thread");
        }
    }
}
