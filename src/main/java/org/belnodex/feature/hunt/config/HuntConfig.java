/*
 * Reads the hunt settings from config/hunt/config.json, or writes the defaults there when the read
 * reports no file, and serves them to the hunt code. The settings are the individual-or-shared
 * mode switch, the hunt duration, and one reward per bucket.
 */
package org.belnodex.feature.hunt.config;

import java.util.concurrent.CompletableFuture;

import org.belnodex.feature.hunt.Hunt;
import org.belnodex.feature.hunt.hunts.Bucket;
import org.belnodex.feature.hunt.util.Utils;

/**
 * Hunt settings. The field values are the defaults saved when no file is read.
 */
public class HuntConfig extends Versioned {
    private boolean individualHunts = false;
    private long huntDurationSeconds = 1800;
    private double commonReward = 100;
    private double uncommonReward = 250;
    private double rareReward = 500;
    private double ultraRareReward = 1000;

    public HuntConfig() {
        super("1.0.0");
    }

    public void init() {
        // The callback copies each field from a newly parsed HuntConfig into this instance, so
        // callers holding this object see the loaded values.
        CompletableFuture<Boolean> futureRead = Utils.readFileAsync("/config/hunt/", "config.json", el -> {
            HuntConfig cfg = Utils.newGson().fromJson(el, HuntConfig.class);
            individualHunts = cfg.individualHunts;
            huntDurationSeconds = cfg.huntDurationSeconds;
            commonReward = cfg.commonReward;
            uncommonReward = cfg.uncommonReward;
            rareReward = cfg.rareReward;
            ultraRareReward = cfg.ultraRareReward;
        });

        // join blocks until the read finishes. A false result leads to writing this object's
        // current field values, which are the defaults.
        if (!futureRead.join()) {
            Hunt.LOGGER.info("No config.json file found for Hunt. Attempting to generate one.");
            if (!Utils.writeFileAsync("/config/hunt/", "config.json", Utils.newGson().toJson(this)).join()) {
                Hunt.LOGGER.fatal("Could not write config.json for Hunt.");
            }
        } else {
            Hunt.LOGGER.info("Hunt config.json file read successfully.");
        }
    }

    public boolean isIndividualHunts() { return individualHunts; }
    /**
     * Seconds are converted to milliseconds as a long: the default 1800 becomes 1,800,000.
     */
    public long getHuntDurationMillis() { return huntDurationSeconds * 1000L; }

    public double getReward(Bucket bucket) {
        // The switch expression has no default, so it must cover every Bucket constant; one reward
        // field exists per bucket.
        return switch (bucket) {
            case COMMON -> commonReward;
            case UNCOMMON -> uncommonReward;
            case RARE -> rareReward;
            case ULTRA_RARE -> ultraRareReward;
        };
    }
}
