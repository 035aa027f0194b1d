/*
 * Lets callers request a connection and get a DiagnosticsLogger through getTaskRunner.
 */
package measurement;

public interface Host {
    void ensureConnected();

    DiagnosticsLogger getTaskRunner();
}
