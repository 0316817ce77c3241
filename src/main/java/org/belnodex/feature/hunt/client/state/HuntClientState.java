/*
 * Caches the hunt list on the client as an immutable snapshot. setHunts replaces the snapshot
 * whole, and readers query it. A null input or clear leaves an empty list.
 */
package org.belnodex.feature.hunt.client.state;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.belnodex.feature.hunt.data.HuntData;

public final class HuntClientState {

    private static List<HuntData> hunts = List.of();

    private HuntClientState() {
    }

    public static void setHunts(List<HuntData> newHunts) {
        hunts = newHunts == null
                ? List.of()
                : List.copyOf(newHunts);
    }

    public static List<HuntData> getHunts() {
        return hunts;
    }

    public static Optional<HuntData> getHunt(UUID id) {

        if (id == null) {
            return Optional.empty();
        }

        // This is a linear search, so when two hunts share an id the first one in list order is
        // returned.
        return hunts.stream()
                .filter(hunt -> hunt.id().equals(id))
                .findFirst();
    }

    public static boolean isEmpty() {
        return hunts.isEmpty();
    }

    public static void clear() {
        hunts = List.of();
    }
}
