/*
 * A marker interface that adds nothing to startup.StartupCallback.
 */
package app.loader;

public interface Callback extends startup.StartupCallback {
}
