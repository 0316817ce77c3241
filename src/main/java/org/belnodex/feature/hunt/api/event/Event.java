/*
 * Typed event channel: register adds a listener and post hands the same event object to each
 * listener in turn, in the order they were registered.
 */
package org.belnodex.feature.hunt.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Listeners are called in the order they were registered.
 */
public class Event<T> {
    private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

    public void register(Consumer<T> listener) {
        listeners.add(listener);
    }

    public void post(T event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
