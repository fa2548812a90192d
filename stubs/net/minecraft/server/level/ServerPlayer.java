// Stand-in for Minecraft's ServerPlayer; it keeps and prints what it is told or sent.
package net.minecraft.server.level;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Connection connection = new Connection(getName().getString(), new ArrayList<>());
    public final List<String> told = new ArrayList<>();
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.overworld(), name);
        this.server = server;
    }

    public ServerLevel level() { return (ServerLevel) super.level(); }

    public void sendSystemMessage(Component message) { tell(message.getString()); }

    private void tell(String message) {
        told.add(message);
        System.out.println("[to " + connection.player + "] " + message);
    }

    public CommandSourceStack createCommandSourceStack() {
        // Any op gets level 4 here; Minecraft uses the level configured for that op.
        int level = server.getPlayerList().ops().contains(connection.player) ? 4 : 0;
        return new CommandSourceStack(this::tell, server, level, this);
    }

    /**
     * Always broadcasts to every player, with no showDeathMessages check as in Minecraft.
     */
    public void die(DamageSource source) {
        Component message = source.getLocalizedDeathMessage(this);
        server.getPlayerList().getPlayers().forEach(player -> player.sendSystemMessage(message));
        dropEquipment(level());
    }

    public void restoreFrom(ServerPlayer oldPlayer, boolean alive) {
        oldPlayer.attachments.forEach((type, value) -> {
            if (alive || type.copyOnDeath()) {
                attachments.put(type, value);
            }
        });
        ServerPlayerEvents.COPY_FROM.handlers().forEach(handler -> handler.copyFromPlayer(oldPlayer, this, alive));
    }

    public record Connection(String player, List<Object> sent) {
        public void send(Object packet) {
            sent.add(packet);
            System.out.println("[sent to " + player + "] " + packet);
        }
    }
}
