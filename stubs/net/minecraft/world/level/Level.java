// Stand-in for Minecraft (Level): block states and block entities by position, chunk loading, and ray clipping.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    private static final double CLIP_STEP = 0.01;
    protected final Set<Long> unloadedChunks = new HashSet<>();
    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * Always empty, unlike the game, where it carries the server's registries.
     */
    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    /**
     * Unset positions read as air everywhere, ignoring build height and chunk loading.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blockStates.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets the block; a block entity at the position is dropped when the block changes. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Always returns true, where the game returns false when nothing changes; no neighbour
        // updates or block callbacks run.
        if (getBlockState(pos).getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
        }
        if (state.isAir()) {
            blockStates.remove(pos);
        } else {
            blockStates.put(pos, state);
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /**
     * Checks only the unload set, not build height.
     */
    public boolean hasChunkAt(BlockPos pos) {
        return !unloadedChunks.contains(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
    }

    /** Loads the chunk (chunks are loaded unless a stand-in unloadChunk call unloaded them). */
    public void getChunk(int chunkX, int chunkZ) {
        unloadedChunks.remove(ChunkPos.asLong(chunkX, chunkZ));
    }

    /** Steps along the ray in small steps and returns the first non-air block, or a miss at the end. */
    public BlockHitResult clip(ClipContext context) {
        // Samples points every 0.01 blocks instead of exact voxel traversal, treats every non-air
        // block as a full cube and ignores the block and fluid modes.
        Vec3 from = context.getFrom();
        Vec3 ray = context.getTo().subtract(from);
        int steps = Math.max(1, (int) Math.ceil(ray.length() / CLIP_STEP));
        BlockPos previous = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(ray.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!pos.equals(previous) && !getBlockState(pos).isAir()) {
                return new BlockHitResult(point, face(previous, pos, ray), pos, previous == null);
            }
            previous = pos;
        }
        Vec3 to = context.getTo();
        return BlockHitResult.miss(to, face(null, null, ray), BlockPos.containing(to.x, to.y, to.z));
    }

    private static Direction face(BlockPos previous, BlockPos pos, Vec3 ray) {
        if (previous != null && previous.getX() != pos.getX()) {
            return pos.getX() > previous.getX() ? Direction.WEST : Direction.EAST;
        }
        if (previous != null && previous.getY() != pos.getY()) {
            return pos.getY() > previous.getY() ? Direction.DOWN : Direction.UP;
        }
        if (previous != null && previous.getZ() != pos.getZ()) {
            return pos.getZ() > previous.getZ() ? Direction.NORTH : Direction.SOUTH;
        }
        double ax = Math.abs(ray.x);
        double ay = Math.abs(ray.y);
        double az = Math.abs(ray.z);
        if (ax >= ay && ax >= az) {
            return ray.x > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ay >= az) {
            return ray.y > 0 ? Direction.DOWN : Direction.UP;
        }
        return ray.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }
}
