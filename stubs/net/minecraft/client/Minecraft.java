// Stand-in for Minecraft (Minecraft): the client singleton with player, level, open screen and the integrated server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    private final SkinManager skinManager = new SkinManager();
    private final ClientPacketListener connection = new ClientPacketListener();
    private MinecraftServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        System.out.println("[screen opened] " + (screen == null ? "none" : screen.getTitle().getString()));
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Stand-in: the integrated server the client plays on. */
    public void setSingleplayerServer(MinecraftServer server) {
        singleplayerServer = server;
    }

    /** The connection to the server; null when not in a world. */
    public ClientPacketListener getConnection() {
        return level == null ? null : connection;
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }
}
