/*
 * A single mutable aborted flag, false until it is set.
 */
package app.capture;

public final class RequestState {
    public boolean aborted;
}
