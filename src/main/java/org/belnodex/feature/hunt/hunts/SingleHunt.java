/*
 * Holds one hunt target with its Pokemon, bucket, reward and absolute end time in epoch millis,
 * plus a random id and a caught flag. Only the caught flag can change after construction.
 * isExpired compares a clock value passed in by the caller against the end time.
 */
package org.belnodex.feature.hunt.hunts;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

/**
 * One hunt: the Pokemon to catch, its bucket and reward, and its end time in epoch millis.
 */
public class SingleHunt {
    private final UUID id = UUID.randomUUID();
    private final Pokemon pokemon;
    private final Bucket bucket;
    private final double reward;
    private final long endtime;
    private Boolean caught = false;

    public SingleHunt(Pokemon pokemon, Bucket bucket, double reward, long endtime) {
        this.pokemon = pokemon;
        this.bucket = bucket;
        this.reward = reward;
        this.endtime = endtime;
    }

    public UUID getId() { return id; }
    public Pokemon getPokemon() { return pokemon; }
    public Bucket getBucket() { return bucket; }
    public double getReward() { return reward; }
    public long getEndtime() { return endtime; }
    public Boolean getCaught() { return caught; }

    public void setCaught(Boolean caught) {
        this.caught = caught;
    }

    /**
     * The comparison is inclusive: with endtime 5000, a now of 5000 already counts as expired.
     */
    public boolean isExpired(long now) {
        return now >= endtime;
    }
}
