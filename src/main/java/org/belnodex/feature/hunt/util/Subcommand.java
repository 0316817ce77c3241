/*
 * Base for subcommands: each subclass supplies its command node through build and its action
 * through run, and shares a usage text that showUsage formats for the sender and sends.
 */
package org.belnodex.feature.hunt.util;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public abstract class Subcommand {

    private String usage;

    public Subcommand(String usageString) {
        usage = usageString;
    }

    public int showUsage(CommandContext<CommandSourceStack> context) {
        context.getSource().sendSystemMessage(Component.literal(Utils.formatMessage(usage,
                context.getSource().isPlayer())));
        // Returns 1 so Brigadier counts showing the usage as a success.
        return 1;
    }

    public abstract LiteralCommandNode<CommandSourceStack> build();

    public abstract int run(CommandContext<CommandSourceStack> context);
}
