/*
 * Holds one Payload, fixed at construction.
 */
package app.model;

public final class Envelope {
    public final Payload payload;

    public Envelope(Payload payload) {
        this.payload = payload;
    }
}
