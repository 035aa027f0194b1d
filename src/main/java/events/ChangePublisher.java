/*
 * Keeps a list of subscribers for each payload class and, when an event is published, calls the
 * list for that payload's class in subscription order.
 */
package events;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Delivers each event to the subscribers of its payload's type. */
public class ChangePublisher {
    private final Map<Class<?>, List<Consumer<PublishedEvent>>> subscribers = new ConcurrentHashMap<>();

    public void subscribe(Class<?> type, Consumer<PublishedEvent> subscriber) {
        subscribers.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    public void publish(PublishedEvent event) {
        // The lookup uses the payload's exact runtime class, so subscribers of a supertype or
        // interface get nothing; a class with no subscribers yields an empty list.
        for (Consumer<PublishedEvent> s : subscribers.getOrDefault(event.payload.getClass(), new ArrayList<>())) {
            s.accept(event);
        }
    }
}
