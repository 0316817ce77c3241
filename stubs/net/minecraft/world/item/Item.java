// Stand-in for Minecraft (Item): an item type; its name comes from its registry id.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item {
    public Item(Properties properties) {
    }

    /** The id path in title case, e.g. ancient_coin gives "Ancient Coin". */
    public Component getDescription() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        String path = id == null ? "unregistered_item" : id.getPath();
        return Component.literal(Arrays.stream(path.substring(path.lastIndexOf('/') + 1).split("_"))
                .filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
    }
}
