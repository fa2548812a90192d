/*
 * Stores three per-player boolean flags as Fabric data attachments and exposes read, toggle and
 * sync helpers for them. Each flag defaults to false, is saved with the entity and is copied to
 * the new player on death, so a setting survives both restarts and respawns. Turning mob-ignore on
 * also clears the target of nearby mobs that are chasing the player. Toggling immediate respawn
 * pushes the combined gamerule and flag state to the client in a game event packet, and the join
 * hook calls the same sync.
 */
package net.draravo.data;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;
import net.draravo.SafetynetMod;

public final class SafetyNetAttachments {

    /**
     * The identifier safetynet:mob_ignored is the key under which the value is saved, so changing
     * it would orphan stored values.
     */
    private static final AttachmentType<Boolean> MOB_IGNORED = AttachmentRegistry.create(
        Identifier.fromNamespaceAndPath(SafetynetMod.MOD_ID, "mob_ignored"),
        builder -> builder
            .initializer(() -> false)
            .persistent(Codec.BOOL)
            .copyOnDeath()
    );

    private static final AttachmentType<Boolean> KEEP_INVENTORY = AttachmentRegistry.create(
        Identifier.fromNamespaceAndPath(SafetynetMod.MOD_ID, "keep_inventory"),
        builder -> builder
            .initializer(() -> false)
            .persistent(Codec.BOOL)
            .copyOnDeath()
    );

    private static final AttachmentType<Boolean> IMMEDIATE_RESPAWN = AttachmentRegistry.create(
        Identifier.fromNamespaceAndPath(SafetynetMod.MOD_ID, "immediate_respawn"),
        builder -> builder
            .initializer(() -> false)
            .persistent(Codec.BOOL)
            .copyOnDeath()
    );

    private SafetyNetAttachments() {
    }

    /**
     * The body is empty; calling it loads this class, which runs the static initializers that
     * create the three attachment types during mod initialization.
     */
    public static void register() {
    }

    public static boolean isMobIgnored(Entity entity) {
        // Non-players are never ignored, and a player with no stored value counts as false.
        return entity instanceof Player player && player.getAttachedOrElse(MOB_IGNORED, false);
    }

    public static boolean toggleMobIgnored(Player player) {
        // getAttachedOrElse covers players that never had the flag set, so the first toggle turns
        // it on.
        boolean enabled = !player.getAttachedOrElse(MOB_IGNORED, false);
        player.setAttached(MOB_IGNORED, enabled);
        // Runs only on the server side and only when turning the flag on; turning it off touches
        // no mobs.
        if (enabled && player.level() instanceof ServerLevel level) {
            // inflate(64.0) grows the player's box by 64 blocks on every side, so mobs inside a
            // cube roughly 128 blocks wide are checked and farther mobs keep their target.
            for (Mob mob : level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(64.0))) {
                // Only mobs chasing this player lose the target and the ATTACK_TARGET memory.
                if (mob.getTarget() == player) {
                    mob.setTarget(null);
                    // Clearing both the goal target and the brain memory covers mobs that track
                    // their target through either mechanism.
                    mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                }
            }
        }
        return enabled;
    }

    public static boolean isKeepInventory(Player player) {
        return player.getAttachedOrElse(KEEP_INVENTORY, false);
    }

    public static boolean toggleKeepInventory(Player player) {
        boolean enabled = !player.getAttachedOrElse(KEEP_INVENTORY, false);
        player.setAttached(KEEP_INVENTORY, enabled);
        return enabled;
    }

    public static boolean isImmediateRespawn(Player player) {
        return player.getAttachedOrElse(IMMEDIATE_RESPAWN, false);
    }

    /**
     * True when death screen should be skipped — world gamerule or this mod's opt-in flag.
     */
    public static boolean hasImmediateRespawn(ServerPlayer player) {
        // Either source enables it. For example, gamerule off with the flag on gives true, and
        // gamerule on gives true even when the flag is off.
        return player.level().getGameRules().get(GameRules.IMMEDIATE_RESPAWN) || isImmediateRespawn(player);
    }

    public static boolean toggleImmediateRespawn(ServerPlayer player) {
        boolean enabled = !player.getAttachedOrElse(IMMEDIATE_RESPAWN, false);
        player.setAttached(IMMEDIATE_RESPAWN, enabled);
        // The client decides whether to show the death screen from the game-event state, so it is
        // resent after every change.
        syncImmediateRespawnToClient(player);
        return enabled;
    }

    /**
     * Combines world gamerule {@code immediateRespawn} with the per-player mod flag and sends
     * the result to the player's client.
     */
    public static void syncImmediateRespawnToClient(ServerPlayer player) {
        boolean active = hasImmediateRespawn(player);
        // The value 1.0 turns the client's immediate-respawn behaviour on and 0.0 turns it off.
        // The packet goes only to this player's connection.
        player.connection.send(new ClientboundGameEventPacket(
            ClientboundGameEventPacket.IMMEDIATE_RESPAWN,
            active ? 1.0F : 0.0F
        ));
    }

    public static boolean shouldMobIgnore(LivingEntity target) {
        // Alias of isMobIgnored that accepts a LivingEntity.
        return isMobIgnored(target);
    }
}
