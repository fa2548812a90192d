// Stand-in for Minecraft's EntityArgument: an online player's name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument {
    public static EntityArgument player() { return new EntityArgument(); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name)
        throws CommandSyntaxException {
        // Only exact player names match here; Minecraft also accepts selectors such as @s.
        for (ServerPlayer player : context.getSource().getServer().getPlayerList().getPlayers()) {
            if (player.getName().getString().equals(context.arguments().get(name))) {
                return player;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }
}
