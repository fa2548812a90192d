// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.handlers()) {
            callback.register(dispatcher, context, selection);
        }
    }

    /**
     * Unlike Minecraft, no leading slash is stripped before parsing.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    public static CommandDispatcher.Node<CommandSourceStack> literal(String name) {
        return new CommandDispatcher.Node<>(name, true);
    }

    /**
     * The type is ignored, so the node accepts any word.
     */
    public static CommandDispatcher.Node<CommandSourceStack> argument(String name, EntityArgument type) {
        return new CommandDispatcher.Node<>(name, false);
    }

    public enum CommandSelection { DEDICATED }
}
