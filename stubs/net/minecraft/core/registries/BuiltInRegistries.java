// Stand-in for Minecraft (BuiltInRegistries): the item registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("air"));

    static {
        // Loads Items so that air, the default entry, is registered before the first lookup.
        Item air = Items.AIR;
    }

    private BuiltInRegistries() {
    }
}
