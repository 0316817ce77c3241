// Stand-in for Raid Dens (RaidCrystalBlockEntity): a crystal's boss, bucket, UUID and open flag; saves raid_boss, raid_bucket, uuid.
package com.necro.raid.dens.common.blocks.entity;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.registry.RaidRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RaidCrystalBlockEntity extends BlockEntity {
    private final UUID uuid = UUID.randomUUID();
    private ResourceLocation raidBoss;
    private String raidBucket = "";
    private boolean open;

    public RaidCrystalBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Stand-in setup: the real add-on rolls the boss from a bucket when the den spawns. */
    public void setRaidBoss(ResourceLocation raidBoss, String raidBucket) {
        this.raidBoss = raidBoss;
        this.raidBucket = raidBucket == null ? "" : raidBucket;
        setChanged();
    }

    public RaidBoss getRaidBoss() {
        return raidBoss == null ? null : RaidRegistry.getRaidBoss(raidBoss);
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (raidBoss != null) {
            tag.putString("raid_boss", raidBoss.toString());
        }
        tag.putString("raid_bucket", raidBucket);
        tag.putString("uuid", uuid.toString());
    }
}
