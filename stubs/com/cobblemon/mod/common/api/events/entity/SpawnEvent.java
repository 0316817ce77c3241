// Stand-in for Cobblemon (SpawnEvent): an entity spawning into the world.
package com.cobblemon.mod.common.api.events.entity;

import net.minecraft.world.entity.Entity;

public class SpawnEvent<T extends Entity> {
    private final T entity;

    public SpawnEvent(T entity) {
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }
}
