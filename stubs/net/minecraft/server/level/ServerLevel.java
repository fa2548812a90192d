// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final Map<String, Boolean> gameRules = new HashMap<>(Map.of(GameRules.IMMEDIATE_RESPAWN, false));

    public Map<String, Boolean> getGameRules() { return gameRules; }
}
