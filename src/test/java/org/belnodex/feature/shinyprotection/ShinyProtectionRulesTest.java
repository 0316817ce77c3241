/*
 * Exercises the installed despawner directly instead of through host commands. Each spawned Eevee
 * gets the ALWAYS despawner before the spawn event is posted, so the event handler sees it as the
 * despawner to wrap. Config edits are applied with reload and no restart, which shows the rules
 * are read at each shouldDespawn call. A test's changes are undone by the empty config set before
 * each test.
 */
package org.belnodex.feature.shinyprotection;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.entity.Despawner;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.entity.SpawnEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.platform.Platform;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.shinyprotection.config.ShinyProtectionConfigManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mode and eligibility rules. Spawned entities start with a despawner that always says yes, so a
 * false from the installed despawner means the shiny is held and a true means it was left to its own.
 */
class ShinyProtectionRulesTest {
    /**
     * Answers yes for every entity, so any no from the despawner installed later comes from the
     * protection.
     */
    private static final Despawner<PokemonEntity> ALWAYS = new Despawner<>() {
        @Override
        public void beginTracking(PokemonEntity entity) {
        }

        @Override
        public boolean shouldDespawn(PokemonEntity entity) {
            return true;
        }
    };
    private static final UUID OWNER = UUID.randomUUID();
    private static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        host = HostFixture.start();
    }

    /**
     * An empty object gives all defaults, undoing the config a previous test left.
     */
    @BeforeEach
    void defaults() throws Exception {
        config("{}");
    }

    private static void config(String json) throws Exception {
        HostFixture.write(Platform.getGameFolder(), "config/belnodex/shiny_protection.json", json);
        ShinyProtectionConfigManager.reload();
    }

    /**
     * The despawner is set before the event is posted, so the handler finds ALWAYS already in
     * place.
     */
    private static PokemonEntity spawn(Level level, boolean shiny, UUID owner) {
        Pokemon pokemon = PokemonSpecies.getByName("eevee").create(10);
        pokemon.setShiny(shiny);
        pokemon.setOwnerUUID(owner);
        PokemonEntity entity = new PokemonEntity(level, pokemon);
        entity.setDespawner(ALWAYS);
        CobblemonEvents.POKEMON_ENTITY_SPAWN.post(new SpawnEvent<>(entity));
        return entity;
    }

    private static PokemonEntity spawn(boolean shiny, UUID owner) {
        return spawn(host.player("Steve").serverLevel(), shiny, owner);
    }

    /**
     * Sets the age first, then asks the despawner the entity holds now.
     */
    private static boolean despawnsAt(PokemonEntity entity, int ticks) {
        entity.setTicksLived(ticks);
        return entity.getDespawner().shouldDespawn(entity);
    }

    @Test
    void heldBelowTheDurationOrUnderPermanentReadAtEachCheck() throws Exception {
        PokemonEntity shiny = spawn(true, null);
        // The default 15 minutes is 18000 ticks: 17999 is held, and 18000 is already released.
        assertFalse(despawnsAt(shiny, 17999));
        assertTrue(despawnsAt(shiny, 18000));
        config("{\"protectionDurationMinutes\":20}");
        // 20 minutes is 20 × 60 × 20 = 24000 ticks, read from the reloaded config without a new
        // spawn.
        assertFalse(despawnsAt(shiny, 23999));
        assertTrue(despawnsAt(shiny, 24000));
        // Switched to PERMANENT after a TIMED spawn: held past any duration.
        config("{\"mode\":\"PERMANENT\"}");
        assertFalse(despawnsAt(shiny, 1_000_000));
    }

    @Test
    void onlyUnownedServerShiniesAreWrappedOnce() throws Exception {
        assertSame(ALWAYS, spawn(false, null).getDespawner());
        assertSame(ALWAYS, spawn(true, OWNER).getDespawner());
        // A client-side level gets no wrapping even for an unowned shiny.
        assertSame(ALWAYS, spawn(new ClientLevel(Level.OVERWORLD), true, null).getDespawner());

        PokemonEntity shiny = spawn(true, null);
        Despawner<PokemonEntity> installed = shiny.getDespawner();
        assertNotSame(ALWAYS, installed);
        // Posting the spawn event again leaves the same despawner, so it is not wrapped twice.
        CobblemonEvents.POKEMON_ENTITY_SPAWN.post(new SpawnEvent<>(shiny));
        assertSame(installed, shiny.getDespawner());
        // Gaining an owner after the spawn ends the hold.
        shiny.getPokemon().setOwnerUUID(OWNER);
        // Ownership is read at the check; ignoreOwnedPokemon defaults to true, so the owned shiny
        // is now released.
        assertTrue(despawnsAt(shiny, 100));

        config("{\"ignoreOwnedPokemon\":false}");
        assertFalse(despawnsAt(shiny, 100));
        // With ownership ignored, a shiny owned from the moment it spawns is wrapped and held too.
        assertFalse(despawnsAt(spawn(true, OWNER), 100));
    }
}
