// Stand-in for Cobblemon (ClientStorageManager): gives the party of Minecraft.getInstance().player (empty with no player).
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.Cobblemon;
import net.minecraft.client.Minecraft;

public class ClientStorageManager {
    public ClientParty getParty() {
        var player = Minecraft.getInstance().player;
        return new ClientParty(player == null ? null : Cobblemon.INSTANCE.getStorage().getParty(player.getUUID()));
    }
}
