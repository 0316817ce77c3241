// Stand-in for Raid Dens (RaidCrystalBlock): the raid den crystal; using it starts or joins its raid, a key opens a locked one.
package com.necro.raid.dens.common.blocks.block;

import com.necro.raid.dens.common.CobblemonRaidDens;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.config.TierConfig;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.RaidInstance;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class RaidCrystalBlock extends Block {
    public RaidCrystalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.getBlockEntity(pos) instanceof RaidCrystalBlockEntity crystal) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        RaidBoss boss = crystal.getRaidBoss();
        if (boss == null) {
            message(player, "This raid crystal has no raid boss.");
            return InteractionResult.FAIL;
        }
        if (!crystal.isOpen() && requiresKey(boss)) {
            message(player, boss.getKey().isEmpty() ? "This raid crystal is locked. Use a Raid Key to open it."
                    : "This raid crystal is locked. It needs its unique key.");
            return InteractionResult.FAIL;
        }
        return canJoin(crystal, boss, serverPlayer) && join(crystal, boss, serverPlayer) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof RaidCrystalBlockEntity crystal)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        RaidBoss boss = crystal.getRaidBoss();
        // Open crystals and crystals needing no key behave as if used with an empty hand.
        if (boss == null || crystal.isOpen() || !requiresKey(boss)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!isKey(stack, boss)) {
            message(player, boss.getKey().isEmpty() ? "This is not a Raid Key." : "This is not the right key for this raid.");
            return ItemInteractionResult.FAIL;
        }
        if (level.isClientSide()) {
            return ItemInteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer serverPlayer) || !canJoin(crystal, boss, serverPlayer)) {
            return ItemInteractionResult.FAIL;
        }
        crystal.setOpen(true);
        stack.shrink(1);
        message(player, "The raid crystal opens.");
        join(crystal, boss, serverPlayer);
        return ItemInteractionResult.CONSUME;
    }

    private static boolean requiresKey(RaidBoss boss) {
        TierConfig config = CobblemonRaidDens.TIER_CONFIG.get(boss.getTier());
        return !boss.getKey().isEmpty() || (config != null && config.requiresKey());
    }

    private static boolean isKey(ItemStack stack, RaidBoss boss) {
        if (stack.isEmpty()) {
            return false;
        }
        if (boss.getKey().isEmpty()) {
            return stack.is(CobblemonRaidDens.RAID_KEY);
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null && id.toString().equals(boss.getKey());
    }

    private static boolean canJoin(RaidCrystalBlockEntity crystal, RaidBoss boss, ServerPlayer player) {
        RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(crystal.getUuid());
        if (raid == null) {
            return true;
        }
        if (raid.hasPlayer(player)) {
            message(player, "You are already in this raid.");
            return false;
        }
        if (raid.isFull()) {
            message(player, "This raid is full (" + raid.getPlayerCount() + "/" + boss.getMaxPlayers() + ").");
            return false;
        }
        return true;
    }

    private static boolean join(RaidCrystalBlockEntity crystal, RaidBoss boss, ServerPlayer player) {
        RaidInstance raid = RaidHelper.ACTIVE_RAIDS.get(crystal.getUuid());
        boolean started = raid == null;
        if (started) {
            raid = new RaidInstance(boss);
            RaidHelper.ACTIVE_RAIDS.put(crystal.getUuid(), raid);
        }
        if (!raid.addPlayer(player)) {
            return false;
        }
        message(player, (started ? "You started the raid" : "You joined the raid") + " ("
                + raid.getPlayerCount() + (boss.getMaxPlayers() > 0 ? "/" + boss.getMaxPlayers() : "") + " players).");
        return true;
    }

    private static void message(Player player, String text) {
        player.displayClientMessage(Component.literal(text), true);
    }
}
