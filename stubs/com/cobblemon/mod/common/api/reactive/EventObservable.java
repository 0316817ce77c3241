// Stand-in for Cobblemon (EventObservable): an event stream; post(event) calls every subscriber in subscription order.
package com.cobblemon.mod.common.api.reactive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventObservable<T> {
    private final List<Consumer<T>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Consumer<T> subscriber) {
        subscribers.add(subscriber);
    }

    public void post(T event) {
        subscribers.forEach(s -> s.accept(event));
    }
}
