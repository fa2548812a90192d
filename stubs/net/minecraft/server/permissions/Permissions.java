// Stand-in for Minecraft's Permissions; a permission is its level.
package net.minecraft.server.permissions;

public interface Permissions {
    int COMMANDS_GAMEMASTER = 2;
}
