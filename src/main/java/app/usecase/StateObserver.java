/*
 * Callback interface that receives each new data value as an Object.
 */
package app.usecase;

public interface StateObserver {
    void onNewData(Object value);
}
