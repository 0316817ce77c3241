/*
 * Keeps shiny Pokémon from despawning on the server by listening to Cobblemon's entity spawn
 * event. Each eligible shiny is handled once. In permanent mode it is marked persistent at spawn.
 * Otherwise its despawner is wrapped, and each despawn check first reads the current config before
 * falling back to the original despawner. Config and eligibility are read again on every check, so
 * a reload also affects entities that are already wrapped. A weak set remembers which entities
 * have been handled.
 */
package org.belnodex.feature.shinyprotection;

import com.cobblemon.mod.common.api.entity.Despawner;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.belnodex.BelnoDex;
import org.belnodex.feature.shinyprotection.config.ShinyProtectionConfig;
import org.belnodex.feature.shinyprotection.config.ShinyProtectionConfigManager;

public final class ShinyProtectionManager {
    /**
     * Weak keys let an entity be garbage-collected once nothing else references it, and the
     * synchronized map makes add calls thread-safe. Membership only stops the same entity from
     * being handled twice.
     */
    private static final Set<PokemonEntity> INSTALLED_ENTITIES =
            Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    /**
     * Both initializeCommon and initializeServer call initialize, and this flag stops the listener
     * from subscribing twice. The check itself is not synchronized.
     */
    private static boolean initialized;

    private ShinyProtectionManager() {
    }

    public static void initialize() {
        if (initialized) {
            return;
        }

        initialized = true;
        CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe(event -> installProtection(event.getEntity()));
        BelnoDex.LOGGER.info("[ShinyProtection] Spawn listener registered");
    }

    private static void installProtection(PokemonEntity entity) {
        if (entity.level().isClientSide()) {
            return;
        }

        if (!isEligibleShiny(entity)) {
            return;
        }

        // add returns false when the entity is already present, so a repeated spawn event never
        // nests a second wrapper around the despawner.
        if (!INSTALLED_ENTITIES.add(entity)) {
            return;
        }

        ShinyProtectionConfig config = ShinyProtectionConfigManager.getConfig();
        // Permanent protection is decided once, at spawn. Persistence is set once and is not
        // undone if the config changes later.
        if (config.isEnabled() && config.getMode() == ShinyProtectionConfig.Mode.PERMANENT) {
            entity.setPersistenceRequired();
            BelnoDex.LOGGER.info(
                    "[ShinyProtection] Permanently protected shiny {} ({})",
                    entity.getPokemon().getSpecies().getName(),
                    entity.getUUID()
            );
            return;
        }

        // The original despawner is captured so the wrapper can hand both tracking and the final
        // despawn decision back to it.
        Despawner<PokemonEntity> originalDespawner = entity.getDespawner();
        entity.setDespawner(new Despawner<>() {
            @Override
            public void beginTracking(PokemonEntity pokemonEntity) {
                originalDespawner.beginTracking(pokemonEntity);
            }

            @Override
            public boolean shouldDespawn(PokemonEntity pokemonEntity) {
                return shouldAllowDespawn(pokemonEntity, originalDespawner);
            }
        });

        BelnoDex.LOGGER.info(
                "[ShinyProtection] Temporarily protected shiny {} ({})",
                entity.getPokemon().getSpecies().getName(),
                entity.getUUID()
        );
    }

    /**
     * Returns false to block despawning only while protection applies; every other path defers to
     * the original despawner. Ownership is checked again on each call, so a shiny that gains an
     * owner after spawning loses protection while ignoreOwnedPokemon is on.
     */
    private static boolean shouldAllowDespawn(PokemonEntity entity, Despawner<PokemonEntity> originalDespawner) {
        ShinyProtectionConfig config = ShinyProtectionConfigManager.getConfig();
        if (!config.isEnabled()) {
            return originalDespawner.shouldDespawn(entity);
        }

        ShinyProtectionConfig.Mode mode = config.getMode();
        if (mode == null || mode == ShinyProtectionConfig.Mode.DISABLED) {
            return originalDespawner.shouldDespawn(entity);
        }

        if (!isEligibleShiny(entity)) {
            return originalDespawner.shouldDespawn(entity);
        }

        if (mode == ShinyProtectionConfig.Mode.PERMANENT) {
            return false;
        }

        if (mode == ShinyProtectionConfig.Mode.TIMED) {
            // minutes converted to game ticks (20 ticks per second)
            long durationTicks = config.getProtectionDurationMinutes() * 60L * 20L;
            // The config clamps negative minutes to 0, so a 0 duration means timed protection
            // gives no hold at all.
            if (durationTicks <= 0L) {
                return originalDespawner.shouldDespawn(entity);
            }

            // An entity 17999 ticks old is still held back at the default. From 18000 ticks on,
            // the original despawner decides.
            if (entity.getTicksLived() < durationTicks) {
                return false;
            }
        }

        return originalDespawner.shouldDespawn(entity);
    }

    /**
     * Shiny is always required. When ignoreOwnedPokemon is true, only Pokémon without an owner
     * UUID qualify; when it is false, owned shinies qualify too.
     */
    private static boolean isEligibleShiny(PokemonEntity entity) {
        if (!entity.getPokemon().getShiny()) {
            return false;
        }

        ShinyProtectionConfig config = ShinyProtectionConfigManager.getConfig();
        return !config.isIgnoreOwnedPokemon() || entity.getPokemon().getOwnerUUID() == null;
    }
}
