/*
 * Registers the /ccraid command, limited to permission level 2, and runs its five subcommands:
 * add, remove, inspect, list and reload. add and inspect first cast a ray from the player's eyes
 * to find the Raid Den crystal block being looked at. add then passes the id, category, level and
 * position to RaidDisplayConfigManager and turns the returned result into a chat reply. inspect
 * compares the crystal's dimension and coordinates with the stored locations, while remove, list
 * and reload read or change that same config. Handlers return 1, or for list a count, on success,
 * and 0 after sending a failure message.
 */
package org.belnodex.feature.raiddisplay.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.belnodex.feature.raiddisplay.config.RaidDisplayConfig;
import org.belnodex.feature.raiddisplay.config.RaidDisplayConfigManager;
import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;

public final class RaidDisplayCommand {

    /**
     * Reach of the targeting ray in blocks. The failure text in addRaid quotes the same 10.
     */
    private static final double TARGET_DISTANCE = 10.0;

    private RaidDisplayCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("ccraid")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("add")
                        .then(Commands.argument("id", StringArgumentType.word())
                                .then(Commands.argument("category", StringArgumentType.word())
                                        .suggests((context, builder) ->
                                                SharedSuggestionProvider.suggest(
                                                        Arrays.stream(RaidDisplayCategory.values()).map(Enum::name),
                                                        builder
                                                )
                                        )
                                        .executes(RaidDisplayCommand::addRaid)
                                )
                        )
                )
                .then(Commands.literal("remove")
                        .then(Commands.argument("id", StringArgumentType.word())
                                .suggests((context, builder) ->
                                        SharedSuggestionProvider.suggest(
                                                RaidDisplayConfigManager.getConfig()
                                                        .getRaids()
                                                        .stream()
                                                        .map(RaidDisplayConfig.RaidLocation::getId),
                                                builder
                                        )
                                )
                                .executes(RaidDisplayCommand::removeRaid)
                        )
                )
                .then(Commands.literal("inspect")
                        .executes(RaidDisplayCommand::inspectRaid)
                )
                .then(Commands.literal("list")
                        .executes(RaidDisplayCommand::listRaids)
                )
                .then(Commands.literal("reload")
                        .executes(RaidDisplayCommand::reload)
                )
        );
    }

    private static int addRaid(CommandContext<CommandSourceStack> context) {
        ServerPlayer player;

        try {
            // getPlayerOrException throws for sources that are not a player, such as the console.
            // That case is answered with a failure message rather than a command error.
            player = context.getSource().getPlayerOrException();
        } catch (Exception exception) {
            sendFailure(context, "This command must be executed by a player.");
            return 0;
        }

        String id = StringArgumentType.getString(context, "id");
        String categoryName = StringArgumentType.getString(context, "category");
        // fromName yields null for a name it does not recognise, and that is checked next.
        RaidDisplayCategory category = RaidDisplayCategory.fromName(categoryName);

        if (category == null) {
            sendFailure(context, "Unknown category: " + categoryName);
            return 0;
        }

        // The ray is traced only after both arguments are valid, so a bad category fails without
        // looking at the world.
        TargetedCrystal targetedCrystal = findTargetedCrystal(player);

        if (targetedCrystal == null) {
            sendFailure(context, "Look directly at a Raid Den crystal within 10 blocks.");
            return 0;
        }

        RaidDisplayConfigManager.AddResult result = RaidDisplayConfigManager.addRaidLocation(
                id,
                category,
                targetedCrystal.level(),
                targetedCrystal.position()
        );

        // The switch has no default branch, so the compiler requires a case for every AddResult
        // constant. Adding a constant to that enum stops this from compiling until it gets a case.
        return switch (result) {
            case SUCCESS -> {
                // Passing true to sendSuccess also relays the message to other operators and the
                // server log. inspect and list pass false, so only the sender sees their replies.
                context.getSource().sendSuccess(
                        () -> Component.literal("Raid '" + id + "' added as " + category.displayName()
                                + " at " + formatPosition(targetedCrystal)),
                        true
                );
                yield 1;
            }
            case DUPLICATE_ID -> {
                sendFailure(context, "A configured raid already uses the ID '" + id + "'.");
                yield 0;
            }
            case DUPLICATE_POSITION -> {
                sendFailure(context, "This Raid Den crystal is already configured.");
                yield 0;
            }
            case INVALID_ID -> {
                sendFailure(context, "Invalid raid ID. Use letters, numbers and underscores.");
                yield 0;
            }
            case SAVE_FAILED -> {
                sendFailure(context, "The raid was detected, but the JSON could not be saved.");
                yield 0;
            }
            case INVALID_DATA -> {
                sendFailure(context, "Unable to add this raid.");
                yield 0;
            }
        };
    }

    private static int removeRaid(CommandContext<CommandSourceStack> context) {
        String id = StringArgumentType.getString(context, "id");

        // A false result from removeRaid, meaning no stored raid matched, becomes the failure
        // reply.
        if (!RaidDisplayConfigManager.removeRaid(id)) {
            sendFailure(context, "No configured raid was found with ID '" + id + "'.");
            return 0;
        }

        context.getSource().sendSuccess(
                () -> Component.literal("Removed configured raid '" + id + "'."),
                true
        );

        return 1;
    }

    private static int inspectRaid(CommandContext<CommandSourceStack> context) {
        ServerPlayer player;

        try {
            player = context.getSource().getPlayerOrException();
        } catch (Exception exception) {
            sendFailure(context, "This command must be executed by a player.");
            return 0;
        }

        TargetedCrystal targetedCrystal = findTargetedCrystal(player);

        if (targetedCrystal == null) {
            sendFailure(context, "No Raid Den crystal is currently targeted.");
            return 0;
        }

        BlockPos position = targetedCrystal.position();
        String dimension = targetedCrystal.level().dimension().location().toString();

        // A crystal counts as configured when a stored location has the same dimension string,
        // such as minecraft:overworld, and exactly the same x, y and z. The first such entry is
        // the one shown.
        RaidDisplayConfig.RaidLocation configured = RaidDisplayConfigManager.getConfig()
                .getRaids()
                .stream()
                .filter(raid -> raid.getDimension().equals(dimension)
                        && raid.getX() == position.getX()
                        && raid.getY() == position.getY()
                        && raid.getZ() == position.getZ())
                .findFirst()
                .orElse(null);

        context.getSource().sendSuccess(
                () -> Component.literal(
                        "Raid Crystal\n"
                                + "Dimension: " + dimension + "\n"
                                + "Position: " + position.getX() + " " + position.getY() + " " + position.getZ() + "\n"
                                + "Configured: " + (configured == null
                                        ? "No"
                                        : "Yes — " + configured.getId() + " (" + configured.getCategory().displayName() + ")")
                ),
                false
        );

        return 1;
    }

    private static int listRaids(CommandContext<CommandSourceStack> context) {
        List<RaidDisplayConfig.RaidLocation> raids = RaidDisplayConfigManager.getConfig().getRaids();

        // An empty config still counts as success and returns 1, while a filled one returns the
        // number of raids.
        if (raids.isEmpty()) {
            context.getSource().sendSuccess(
                    () -> Component.literal("No raids are currently configured."),
                    false
            );
            return 1;
        }

        context.getSource().sendSuccess(
                () -> Component.literal("Configured raids: " + raids.size()),
                false
        );

        // Each raid gets its own chat line, in the order the config list holds them.
        for (RaidDisplayConfig.RaidLocation raid : raids) {
            context.getSource().sendSuccess(
                    () -> Component.literal(
                            "- " + raid.getId()
                                    + " | " + raid.getCategory().displayName()
                                    + " | " + raid.getDimension()
                                    + " | " + raid.getX()
                                    + " " + raid.getY()
                                    + " " + raid.getZ()
                    ),
                    false
            );
        }

        return raids.size();
    }

    private static int reload(CommandContext<CommandSourceStack> context) {
        // A false result from reload becomes a failure reply that names raid_display.json.
        if (!RaidDisplayConfigManager.reload()) {
            sendFailure(context, "Unable to reload raid_display.json.");
            return 0;
        }

        context.getSource().sendSuccess(
                () -> Component.literal("Raid Display configuration reloaded."),
                true
        );

        return 1;
    }

    /**
     * Traces from the eyes along the look direction for TARGET_DISTANCE blocks. It returns the hit
     * block only if its block entity is a RaidCrystalBlockEntity, and null otherwise.
     */
    private static TargetedCrystal findTargetedCrystal(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        Vec3 start = player.getEyePosition();
        // The view vector has length 1, so scaling it by 10 puts the end point 10 blocks away. For
        // example, eyes at (0, 65.6, 0) looking along +x give an end point of (10, 65.6, 0).
        Vec3 direction = player.getViewVector(1.0F);
        Vec3 end = start.add(direction.scale(TARGET_DISTANCE));

        BlockHitResult hitResult = level.clip(new ClipContext(
                start,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));

        // A ray that reaches the end point without touching a block yields MISS.
        if (hitResult.getType() != HitResult.Type.BLOCK) {
            return null;
        }

        BlockPos position = hitResult.getBlockPos();
        BlockEntity blockEntity = level.getBlockEntity(position);

        // instanceof is also false for a null block entity, so plain blocks return null here.
        if (!(blockEntity instanceof RaidCrystalBlockEntity)) {
            return null;
        }

        return new TargetedCrystal(level, position);
    }

    private static String formatPosition(TargetedCrystal crystal) {
        BlockPos position = crystal.position();

        // Renders the dimension id followed by the coordinates, for example "minecraft:overworld
        // 12 64 -30".
        return crystal.level().dimension().location()
                + " "
                + position.getX()
                + " "
                + position.getY()
                + " "
                + position.getZ();
    }

    private static void sendFailure(
            CommandContext<CommandSourceStack> context,
            String message
    ) {
        context.getSource().sendFailure(Component.literal(message));
    }

    /**
     * Keeps the level and position from one ray hit together. addRaid uses them for both the
     * config entry and the reply, and inspect for the dimension and coordinate checks.
     */
    private record TargetedCrystal(ServerLevel level, BlockPos position) {
    }
}
