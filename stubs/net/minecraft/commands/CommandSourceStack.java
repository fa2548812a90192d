// Stand-in for Minecraft's CommandSourceStack and PermissionSet.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(Consumer<String> output, MinecraftServer getServer, int level, ServerPlayer getPlayer) {
    public PermissionSet permissions() { return permission -> level >= permission; }

    /**
     * Ignores broadcastToOps, which in Minecraft also relays the message to other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { sendFailure(message.get()); }

    public void sendFailure(Component message) { output.accept(message.getString()); }

    public interface PermissionSet {
        boolean hasPermission(int permission);
    }
}
