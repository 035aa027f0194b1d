/*
 * An immutable wrapper whose payload's class picks the subscribers in ChangePublisher.
 */
package events;

public final class PublishedEvent {
    public final Object payload;

    public PublishedEvent(Object payload) {
        this.payload = payload;
    }
}
