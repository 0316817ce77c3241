package org.belnodex.feature.hunt;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.belnodex.feature.hunt.api.event.HuntEvents;
import org.belnodex.feature.hunt.api.event.events.CompletedEvent;
import org.belnodex.feature.hunt.config.HuntConfig;
import org.belnodex.feature.hunt.config.PokemonBucketsConfig;
import org.belnodex.feature.hunt.hunts.CurrentHunts;
import org.belnodex.feature.hunt.hunts.HuntManager;
import org.belnodex.feature.hunt.hunts.SingleHunt;
import org.belnodex.feature.hunt.hunts.SpawnRates;

/**
 * Holds the hunt settings and the current hunts. Hunts are made on server ticks, once species are
 * registered.
 */
public final class Hunt {
    public static final Logger LOGGER = LogManager.getLogger("Hunt");

    public static PokemonBucketsConfig pokemonBuckets = new PokemonBucketsConfig();
    public static HuntConfig config = new HuntConfig();
    public static SpawnRates spawnRates = new SpawnRates();
    public static CurrentHunts hunts = new CurrentHunts();
    public static HuntManager manager = new HuntManager();

    private static boolean spawnRatesLoaded = false;

    private Hunt() {
    }

    public static void init() {
        pokemonBuckets.init();
        config.init();

        // A capture completes the capturing player's hunt in individual mode, else the shared one.
        CobblemonEvents.POKEMON_CAPTURED.subscribe(event -> {
            CurrentHunts current = config.isIndividualHunts()
                    ? manager.getPlayerHunts(event.getPlayer().getUUID())
                    : hunts;
            SingleHunt hunt = current == null ? null : current.complete(event.getPokemon());

            if (hunt != null) {
                LOGGER.info("{} completed the {} hunt", event.getPlayer().getGameProfile().getName(), hunt.getBucket());
                HuntEvents.COMPLETED.post(new CompletedEvent(event.getPlayer(), hunt));
            }
        });
    }

    /**
     * The first tick with species registered loads the buckets; every tick then fills the hunts
     * and replaces the expired ones.
     */
    public static void check() {
        if (!spawnRatesLoaded) {
            if (PokemonSpecies.getSpecies().isEmpty()) {
                return;
            }

            spawnRates.init();
            spawnRatesLoaded = true;
        }

        hunts.refresh();
        manager.refresh();
    }

    public static boolean isReady() {
        return spawnRatesLoaded;
    }
}
