/*
 * Mixin accessor that exposes two interaction methods of the raid crystal block as interface
 * methods, callable by casting a block instance to this interface.
 */
package org.belnodex.mixin.raiddens;

import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = RaidCrystalBlock.class, remap = false)
public interface RaidCrystalBlockInvoker {
    /**
     * Calls the block's empty-hand interaction handler. With remap off, the target name is matched
     * exactly as written.
     */
    @Invoker(value = "useWithoutItem", remap = false)
    InteractionResult belnodex$useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit
    );

    /**
     * Calls the item-in-hand variant, which also receives the held stack and the hand used.
     */
    @Invoker(value = "useItemOn", remap = false)
    ItemInteractionResult belnodex$useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    );
}
