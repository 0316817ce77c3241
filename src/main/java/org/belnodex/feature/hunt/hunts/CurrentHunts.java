/*
 * Keeps at most one hunt per bucket. On refresh, a missing or expired hunt is replaced with a
 * random species from its bucket, and complete marks a hunt caught when a captured Pokémon's
 * species matches. Hunt keeps one shared instance, and HuntManager keeps one per player.
 */
package org.belnodex.feature.hunt.hunts;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.belnodex.feature.hunt.Hunt;

/**
 * One hunt for each bucket that has species. Expired hunts are replaced on refresh.
 */
public class CurrentHunts {
    /**
     * EnumMap iterates in Bucket declaration order, so complete checks buckets in that order.
     */
    private final Map<Bucket, SingleHunt> hunts = new EnumMap<>(Bucket.class);

    public Collection<SingleHunt> getHuntValues() {
        return List.copyOf(hunts.values());
    }

    public void refresh() {
        long now = System.currentTimeMillis();

        for (Bucket bucket : Bucket.values()) {
            // A bucket with no species loses its hunt, so no hunt points at an empty bucket.
            if (Hunt.spawnRates.getPokemonForBucket(bucket).isEmpty()) {
                hunts.remove(bucket);
                continue;
            }

            SingleHunt hunt = hunts.get(bucket);
            // A new hunt ends one configured duration after now: with the default 1800 seconds,
            // that is 30 minutes. A caught hunt stays until it expires.
            if (hunt == null || hunt.isExpired(now)) {
                hunts.put(bucket, new SingleHunt(
                        Hunt.spawnRates.getRandomPokemon(bucket),
                        bucket,
                        Hunt.config.getReward(bucket),
                        now + Hunt.config.getHuntDurationMillis()
                ));
            }
        }
    }

    /**
     * Marks the first unexpired, uncaught hunt of the captured species as caught and returns it,
     * or null when none matches.
     */
    public SingleHunt complete(Pokemon captured) {
        if (captured == null || captured.getSpecies() == null) {
            return null;
        }

        long now = System.currentTimeMillis();

        for (SingleHunt hunt : hunts.values()) {
            // Boolean.TRUE.equals treats a null caught flag as not caught, and species names are
            // compared ignoring case.
            if (!hunt.isExpired(now) && !Boolean.TRUE.equals(hunt.getCaught())
                    && hunt.getPokemon().getSpecies().getName().equalsIgnoreCase(captured.getSpecies().getName())) {
                hunt.setCaught(true);
                return hunt;
            }
        }

        return null;
    }
}
