// Stand-in for Minecraft's GameRules: the rule names; a level keeps their values.
package net.minecraft.world.level.gamerules;

public interface GameRules {
    String IMMEDIATE_RESPAWN = "immediateRespawn";
}
