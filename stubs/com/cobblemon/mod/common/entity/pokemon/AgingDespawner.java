// Stand-in for Cobblemon (default despawner): a wild, non-persistent Pokémon despawns once older than maxAgeTicks.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.entity.Despawner;

public class AgingDespawner implements Despawner<PokemonEntity> {
    private final int maxAgeTicks;

    public AgingDespawner(int maxAgeTicks) {
        this.maxAgeTicks = maxAgeTicks;
    }

    @Override
    public void beginTracking(PokemonEntity entity) {
    }

    @Override
    public boolean shouldDespawn(PokemonEntity entity) {
        return !entity.isPersistenceRequired() && entity.getPokemon().getOwnerUUID() == null
                && entity.getTicksLived() > maxAgeTicks;
    }
}
