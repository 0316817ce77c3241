// Stand-in for Cobblemon (PokemonEntity): a Pokémon in the world with its despawner (an AgingDespawner at first) and age.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.entity.Despawner;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PokemonEntity extends Mob {
    /** Age past which the default despawner lets a wild Pokémon go (5 minutes). */
    public static final int DEFAULT_MAX_AGE_TICKS = 6000;
    private final Pokemon pokemon;
    private Despawner<PokemonEntity> despawner = new AgingDespawner(DEFAULT_MAX_AGE_TICKS);
    private int ticksLived;

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(level);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public Despawner<PokemonEntity> getDespawner() {
        return despawner;
    }

    public void setDespawner(Despawner<PokemonEntity> despawner) {
        this.despawner = despawner;
    }

    public int getTicksLived() {
        return ticksLived;
    }

    /** Stand-in for the host: sets the age directly. */
    public void setTicksLived(int ticksLived) {
        this.ticksLived = ticksLived;
    }

    /** One server tick: the first starts despawner tracking; each ages the entity and discards it once its despawner says so. */
    public void tick() {
        tickCount++;
        if (ticksLived++ == 0) {
            despawner.beginTracking(this);
        }
        if (!level().isClientSide() && !isRemoved() && despawner.shouldDespawn(this)) {
            discard();
        }
    }
}
