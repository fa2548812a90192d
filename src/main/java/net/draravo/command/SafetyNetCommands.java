/*
 * Defines the operator-only /safetynet command tree with three subcommands, each taking one player
 * and flipping one per-player flag. Each handler resolves the target, toggles the flag through
 * SafetyNetAttachments and reports the new state to the command source. When the target is not the
 * sender, the handler also messages the target directly. Every handler returns 1 as its Brigadier
 * result.
 */
package net.draravo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.draravo.SafetynetMod;
import net.draravo.data.SafetyNetAttachments;

public final class SafetyNetCommands {

    private SafetyNetCommands() {
    }

    /**
     * The parameter list matches CommandRegistrationCallback so this can be passed as a method
     * reference.
     */
    public static void register(
        CommandDispatcher<CommandSourceStack> dispatcher,
        CommandBuildContext registryAccess,
        Commands.CommandSelection environment
    ) {
        dispatcher.register(
            Commands.literal("safetynet")
                .requires(SafetyNetCommands::isOp)
                .then(Commands.literal("ignore")
                    .then(Commands.argument("player", EntityArgument.player())
                        .executes(SafetyNetCommands::toggleMobIgnore)))
                .then(Commands.literal("keepinventory")
                    .then(Commands.argument("player", EntityArgument.player())
                        .executes(SafetyNetCommands::toggleKeepInventory)))
                .then(Commands.literal("immediaterespawn")
                    .then(Commands.argument("player", EntityArgument.player())
                        .executes(SafetyNetCommands::toggleImmediateRespawn)))
        );
        SafetynetMod.LOGGER.info("Registered /safetynet commands (environment: {})", environment);
    }

    private static boolean isOp(CommandSourceStack source) {
        // Only sources holding the game-master permission pass.
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    private static int toggleMobIgnore(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(context, "player");
        // enabled is the state after the toggle, so the messages below describe the new state.
        boolean enabled = SafetyNetAttachments.toggleMobIgnored(target);

        // The supplier defers building the text, and passing true also broadcasts the feedback to
        // other operators.
        context.getSource().sendSuccess(
            () -> Component.literal(enabled
                ? target.getName().getString() + " is now ignored by all mobs."
                : target.getName().getString() + " is no longer ignored by mobs."),
            true
        );
        // getPlayer is null for non-player sources such as the console, so the target is always
        // told in that case. A player who toggles their own flag gets only the feedback line,
        // which avoids a duplicate message.
        if (context.getSource().getPlayer() == null || !target.equals(context.getSource().getPlayer())) {
            target.sendSystemMessage(Component.literal(enabled
                ? "You are now ignored by all mobs."
                : "Mobs will notice you again."));
        }
        // Brigadier treats the returned int as the command's result count.
        return 1;
    }

    private static int toggleKeepInventory(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(context, "player");
        // Same flow as toggleMobIgnore, but for the keep-inventory flag that the COPY_FROM hook
        // reads.
        boolean enabled = SafetyNetAttachments.toggleKeepInventory(target);

        context.getSource().sendSuccess(
            () -> Component.literal(enabled
                ? target.getName().getString() + " will now keep inventory on death."
                : target.getName().getString() + " will drop items on death again."),
            true
        );
        if (context.getSource().getPlayer() == null || !target.equals(context.getSource().getPlayer())) {
            target.sendSystemMessage(Component.literal(enabled
                ? "You will keep your inventory on death."
                : "You will drop items on death again."));
        }
        return 1;
    }

    private static int toggleImmediateRespawn(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(context, "player");
        // This toggle also resends the combined immediate-respawn state to the target's client.
        boolean enabled = SafetyNetAttachments.toggleImmediateRespawn(target);

        context.getSource().sendSuccess(
            () -> Component.literal(enabled
                ? target.getName().getString() + " will now respawn immediately on death (normal respawn in hardcore)."
                : target.getName().getString() + " will see the death screen again on death."),
            true
        );
        // Same self-check as the other handlers, so a player toggling themselves gets one message,
        // not two.
        if (context.getSource().getPlayer() == null || !target.equals(context.getSource().getPlayer())) {
            target.sendSystemMessage(Component.literal(enabled
                ? "You will respawn immediately when you die (normal respawn in hardcore)."
                : "You will see the death screen when you die again."));
        }
        return 1;
    }
}
