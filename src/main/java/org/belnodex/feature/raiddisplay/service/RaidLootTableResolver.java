/*
 * Recovers a raid boss loot table's resource location by encoding the BossLootTable to JSON with
 * its own codec and reading the id from the result. A bare string is parsed directly, and an
 * object is read from its "id" field. A null input, a failed encoding, any other JSON shape or a
 * missing id gives null. Parse errors are logged, then null is returned.
 */
package org.belnodex.feature.raiddisplay.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.necro.raid.dens.common.data.raid.BossLootTable;

import net.minecraft.resources.ResourceLocation;

import org.belnodex.BelnoDex;

public final class RaidLootTableResolver {
    private RaidLootTableResolver() {
    }

    public static ResourceLocation resolveId(BossLootTable bossLootTable) {
        if (bossLootTable == null) {
            return null;
        }

        JsonElement encoded = BossLootTable.CODEC
                .encodeStart(JsonOps.INSTANCE, bossLootTable)
                .result()
                .orElse(null);

        if (encoded == null) {
            return null;
        }

        try {
            if (encoded.isJsonPrimitive()) {
                return ResourceLocation.parse(encoded.getAsString());
            }

            if (!encoded.isJsonObject()) {
                return null;
            }

            JsonObject object = encoded.getAsJsonObject();

            if (!object.has("id")) {
                return null;
            }

            return ResourceLocation.parse(object.get("id").getAsString());
        } catch (Exception exception) {
            BelnoDex.LOGGER.warn("[RaidDisplay] Unable to resolve BossLootTable ID", exception);
            return null;
        }
    }
}
