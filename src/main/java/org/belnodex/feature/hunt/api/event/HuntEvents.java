/*
 * Provides one static, shared Event holding CompletedEvent handlers, reachable without an
 * instance.
 */
package org.belnodex.feature.hunt.api.event;

import org.belnodex.feature.hunt.api.event.events.CompletedEvent;

public abstract class HuntEvents {

    public static Event<CompletedEvent> COMPLETED = new Event<>();

}
