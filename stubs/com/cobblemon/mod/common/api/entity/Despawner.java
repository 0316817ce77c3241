// Stand-in for Cobblemon (Despawner): decides when a tracked entity despawns.
package com.cobblemon.mod.common.api.entity;

import net.minecraft.world.entity.Entity;

public interface Despawner<T extends Entity> {
    void beginTracking(T entity);

    boolean shouldDespawn(T entity);
}
