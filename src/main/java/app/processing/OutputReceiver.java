/*
 * Takes SurfaceOutputEntry objects through its one receive method.
 */
package app.processing;

public interface OutputReceiver {
    void receive(SurfaceOutputEntry entry);
}
