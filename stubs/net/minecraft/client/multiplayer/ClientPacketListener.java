// Stand-in for Minecraft (ClientPacketListener): the client's connection; its player list mirrors the players
// online on the integrated server.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    public PlayerInfo getPlayerInfo(UUID uuid) {
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        ServerPlayer player = server == null ? null : server.getPlayerList().getPlayer(uuid);
        return player == null ? null : new PlayerInfo(player.getGameProfile());
    }
}
