// Stand-in for Architectury (NetworkManager): in-process payload delivery; every payload is encoded and decoded
// through its registered codec before its receiver runs.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<Side, Map<CustomPacketPayload.Type<?>, Registration<?>>> RECEIVERS =
            Map.of(Side.C2S, new HashMap<>(), Side.S2C, new HashMap<>());
    /** Stand-in: count of S2C payloads addressed to players other than the local one (encoded, then dropped). */
    public static int undeliveredToOtherPlayers;

    private NetworkManager() {
    }

    public enum Side {
        C2S, S2C
    }

    public static Side c2s() {
        return Side.C2S;
    }

    public static Side s2c() {
        return Side.S2C;
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable runnable);
    }

    private record Registration<T extends CustomPacketPayload>(
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        void deliver(CustomPacketPayload payload, Player player) {
            ByteBuf raw = Unpooled.buffer();
            // The buffer carries an empty registry access, while real packets carry the
            // connection's registries, so codecs that look up registry entries may fail here.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(raw, RegistryAccess.EMPTY);
            @SuppressWarnings("unchecked") T typed = (T) payload;
            codec.encode(buf, typed);
            T decoded = codec.decode(buf);
            if (raw.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.type() + " left " + raw.readableBytes() + " unread bytes");
            }
            if (player != null) {
                receiver.receive(decoded, new PacketContext() {
                    public Player getPlayer() {
                        return player;
                    }

                    public void queue(Runnable runnable) {
                        // Runs the task at once on the calling thread, where Architectury
                        // schedules it on the game's main thread.
                        runnable.run();
                    }
                });
            }
        }
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        if (RECEIVERS.get(side).putIfAbsent(type, new Registration<>(codec, receiver)) != null) {
            throw new IllegalStateException("Receiver already registered for " + side + " " + type);
        }
    }

    public static boolean canServerReceive(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.get(Side.C2S).containsKey(type);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer sender = server == null || minecraft.player == null ? null
                : server.getPlayerList().getPlayer(minecraft.player.getUUID());
        // Only the integrated server is reached, so a client on a dedicated server gets this
        // exception, unlike Architectury, which sends over the connection.
        if (sender == null) {
            throw new IllegalStateException("The local player is not connected to a server");
        }
        registration(Side.C2S, payload).deliver(payload, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = Minecraft.getInstance().player;
        boolean isLocal = local != null && local.getUUID().equals(player.getUUID());
        if (!isLocal) {
            undeliveredToOtherPlayers++;
        }
        registration(Side.S2C, payload).deliver(payload, isLocal ? local : null);
    }

    private static Registration<?> registration(Side side, CustomPacketPayload payload) {
        Registration<?> registration = RECEIVERS.get(side).get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("No " + side + " receiver registered for " + payload.type());
        }
        return registration;
    }
}
