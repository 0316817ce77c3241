/*
 * Lets a player join a Raid Den raid from a distance by replaying a click on the crystal block
 * named in the raid display config. joinRaid turns a configured raid id into a loaded level and a
 * block position. interactWithCrystal then checks the block entity, the block, the mixin invoker,
 * the boss and the tier config. It then calls the crystal block's item or empty-hand use handler
 * through RaidCrystalBlockInvoker. Every failure returns false, and most also send a short
 * action-bar message; true means the crystal's handler accepted the interaction.
 */
package org.belnodex.feature.raiddisplay.service;

import com.necro.raid.dens.common.CobblemonRaidDens;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.config.TierConfig;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.belnodex.BelnoDex;
import org.belnodex.feature.raiddisplay.config.RaidDisplayConfig;
import org.belnodex.feature.raiddisplay.config.RaidDisplayConfigManager;
import org.belnodex.mixin.raiddens.RaidCrystalBlockInvoker;

public final class RaidRemoteJoinService {
    private RaidRemoteJoinService() {
    }

    /**
     * Returns false with no message for a null player, a null or blank id, or a player with no
     * server. A missing config, unknown raid id, unparsable dimension or unknown level each send
     * their own message.
     */
    public static boolean joinRaid(ServerPlayer player, String raidId) {
        if (player == null || raidId == null || raidId.isBlank()) {
            return false;
        }

        RaidDisplayConfig config = RaidDisplayConfigManager.getConfig();

        if (config == null) {
            sendFailure(player, "Raid Display is unavailable.");
            return false;
        }

        RaidDisplayConfig.RaidLocation configuredRaid = config.getRaid(raidId);

        if (configuredRaid == null) {
            sendFailure(player, "This raid is no longer available.");
            return false;
        }

        MinecraftServer server = player.getServer();

        if (server == null) {
            return false;
        }

        ResourceLocation dimensionId;

        try {
            dimensionId = ResourceLocation.parse(configuredRaid.getDimension());
        } catch (Exception exception) {
            sendFailure(player, "The raid dimension is invalid.");
            return false;
        }

        ResourceKey<Level> dimensionKey = ResourceKey.create(
                Registries.DIMENSION,
                dimensionId
        );

        ServerLevel level = server.getLevel(dimensionKey);

        if (level == null) {
            sendFailure(player, "The raid dimension is unavailable.");
            return false;
        }

        // The coordinates come straight from the config. The chunk index below is the block
        // coordinate shifted right by 4, so x = 37 is chunk 2 and x = -1 is chunk -1.
        BlockPos position = new BlockPos(
                configuredRaid.getX(),
                configuredRaid.getY(),
                configuredRaid.getZ()
        );

        // Make sure the crystal's chunk is loaded before reading its block entity
        level.getChunk(
                position.getX() >> 4,
                position.getZ() >> 4
        );

        return interactWithCrystal(player, level, position);
    }

    /**
     * The synthetic hit aims at the top face at the block's centre, as if the player had clicked
     * it from above. While the crystal is closed and needs a key, only item use is tried. In every
     * other case the empty-hand handler runs, whatever the player holds.
     */
    private static boolean interactWithCrystal(
            ServerPlayer player,
            ServerLevel level,
            BlockPos position
    ) {
        if (!(level.getBlockEntity(position) instanceof RaidCrystalBlockEntity raidCrystal)) {
            sendFailure(player, "The Raid Den crystal could not be found.");
            return false;
        }

        BlockState blockState = level.getBlockState(position);

        if (!(blockState.getBlock() instanceof RaidCrystalBlock raidCrystalBlock)) {
            sendFailure(player, "The configured block is not a Raid Den crystal.");
            return false;
        }

        // The crystal block class must implement the invoker interface through the mixin. Without
        // it the crystal's use handlers cannot be reached from here, so an error naming the class
        // is logged.
        if (!(raidCrystalBlock instanceof RaidCrystalBlockInvoker invoker)) {
            BelnoDex.LOGGER.error(
                    "[RaidDisplay] RaidCrystalBlockInvoker was not applied to '{}'",
                    raidCrystalBlock.getClass().getName()
            );

            sendFailure(player, "Remote raid interaction is currently unavailable.");
            return false;
        }

        RaidBoss raidBoss = raidCrystal.getRaidBoss();

        if (raidBoss == null) {
            sendFailure(player, "This raid no longer has a valid boss.");
            return false;
        }

        // Tier settings are looked up in the Raid Dens tier config by the boss's tier.
        TierConfig tierConfig = CobblemonRaidDens.TIER_CONFIG.get(raidBoss.getTier());

        if (tierConfig == null) {
            sendFailure(player, "The raid tier configuration is unavailable.");
            return false;
        }

        BlockHitResult hitResult = new BlockHitResult(
                Vec3.atCenterOf(position),
                Direction.UP,
                position,
                false
        );

        // A key is needed when the boss has a non-empty unique key or its tier config requires
        // one. uniqueKeyRequired also chooses the wording of the failure message.
        boolean uniqueKeyRequired = !raidBoss.getKey().isEmpty();
        boolean regularKeyRequired = tierConfig.requiresKey();
        boolean requiresKey = uniqueKeyRequired || regularKeyRequired;

        ItemInteractionResult itemResult;

        // A closed crystal that needs a key is opened with the held item, main hand first
        if (!raidCrystal.isOpen() && requiresKey) {
            itemResult = tryItemInteraction(
                    invoker,
                    player,
                    level,
                    position,
                    blockState,
                    hitResult,
                    InteractionHand.MAIN_HAND
            );

            if (isSuccessful(itemResult)) {
                return true;
            }

            itemResult = tryItemInteraction(
                    invoker,
                    player,
                    level,
                    position,
                    blockState,
                    hitResult,
                    InteractionHand.OFF_HAND
            );

            if (isSuccessful(itemResult)) {
                return true;
            }

            // The hint is sent only when both hands are empty. If the player holds items the
            // crystal rejects, this method returns false without sending a message.
            if (player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty()) {
                sendFailure(
                        player,
                        uniqueKeyRequired
                        ? "You must hold the required unique raid key."
                        : "You must hold a Raid Den key."
                );
            }

            return false;
        }

        // Reached for open crystals and for closed crystals that need no key.
        InteractionResult result = invoker.belnodex$useWithoutItem(
                blockState,
                level,
                position,
                player,
                hitResult
        );

        // consumesAction treats success and consume results as handled, so true means the crystal
        // accepted the click.
        return result.consumesAction();
    }

    /**
     * An empty hand returns PASS_TO_DEFAULT_BLOCK_INTERACTION without calling the block.
     * isSuccessful counts that as a failure, so the caller moves on to the other hand.
     */
    private static ItemInteractionResult tryItemInteraction(
            RaidCrystalBlockInvoker invoker,
            ServerPlayer player,
            ServerLevel level,
            BlockPos position,
            BlockState blockState,
            BlockHitResult hitResult,
            InteractionHand hand
    ) {
        ItemStack heldStack = player.getItemInHand(hand);

        if (heldStack.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        return invoker.belnodex$useItemOn(
                heldStack,
                blockState,
                level,
                position,
                player,
                hand,
                hitResult
        );
    }

    /**
     * Only SUCCESS and CONSUME count; pass, skip, fail and any other result mean the held item was
     * not accepted.
     */
    private static boolean isSuccessful(ItemInteractionResult result) {
        return result == ItemInteractionResult.SUCCESS
                || result == ItemInteractionResult.CONSUME;
    }

    /**
     * Passing true shows the text on the action bar above the hotbar instead of in chat.
     */
    private static void sendFailure(ServerPlayer player, String message) {
        player.displayClientMessage(Component.literal(message), true);
    }
}
