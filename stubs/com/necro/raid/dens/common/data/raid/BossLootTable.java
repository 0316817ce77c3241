// Stand-in for Raid Dens (BossLootTable): a boss's own loot table; CODEC writes it as its loot table id.
package com.necro.raid.dens.common.data.raid;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;

public record BossLootTable(ResourceLocation id) {
    public static final Codec<BossLootTable> CODEC = Codec.STRING.xmap(
            s -> new BossLootTable(ResourceLocation.parse(s)), table -> table.id().toString());
}
