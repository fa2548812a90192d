// Stand-in for Minecraft's dedicated server and PlayerList.
package net.minecraft.server;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.*;
import net.minecraft.server.level.*;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();
    private final PlayerList playerList = new PlayerList(this, new ArrayList<>(), new HashSet<>());
    private Commands commands;

    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.handlers().forEach(handler -> handler.onServerStarting(this));
        commands = new Commands(Commands.CommandSelection.DEDICATED, null);
    }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(System.out::println, this, 4, null);
    }

    public record PlayerList(MinecraftServer server, List<ServerPlayer> getPlayers, Set<String> ops) {
        public void placeNewPlayer(ServerPlayer player) {
            getPlayers.add(player);
            player.level().addFreshEntity(player);
            ServerPlayerEvents.JOIN.handlers().forEach(handler -> handler.onJoin(player));
        }

        public ServerPlayer respawn(ServerPlayer player) {
            ServerPlayer respawned = new ServerPlayer(server, player.getName().getString());
            // Always restores as after a death, with alive false; Minecraft passes true when a
            // player returns from the End.
            respawned.restoreFrom(player, false);
            Collections.replaceAll(getPlayers, player, respawned);
            Collections.replaceAll(player.level().entities, player, respawned);
            return respawned;
        }
    }
}
