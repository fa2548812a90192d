/*
 * Server-side entry point that wires the mod's per-player flags into game events. It registers the
 * attachment types, the English death-message loader and the /safetynet command tree, then hooks
 * player join so the immediate-respawn state is pushed to each client as it connects. When a
 * player respawns after death, flagged players get their old inventory back. When any living
 * entity is about to take damage, mob-caused damage is cancelled for players flagged as
 * mob-ignored. Every flag read here goes through SafetyNetAttachments.
 */
package net.draravo;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.draravo.command.SafetyNetCommands;
import net.draravo.data.SafetyNetAttachments;
import net.draravo.util.EnglishDeathLanguage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafetynetMod implements ModInitializer {

    public static final String MOD_ID = "safetynet";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {

        SafetyNetAttachments.register();
        EnglishDeathLanguage.register();
        CommandRegistrationCallback.EVENT.register(SafetyNetCommands::register);
        ServerPlayerEvents.JOIN.register(SafetyNetAttachments::syncImmediateRespawnToClient);
        // Keep inventory: the respawned player gets the items.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // The alive check limits the copy to respawns after death. The flag is read from the
            // old player, before the new one exists in the world.
            if (!alive && SafetyNetAttachments.isKeepInventory(oldPlayer)) {
                newPlayer.getInventory().replaceWith(oldPlayer.getInventory());
            }
        });
        // Returning false cancels the damage. Entities without the flag always take damage, and
        // that includes every non-player, since isMobIgnored requires a Player.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!SafetyNetAttachments.isMobIgnored(entity)) {
                return true;
            }
            // Flagged players still take environmental damage; only hits traced to a mob are
            // blocked.
            return !isMobDamage(source);
        });

        LOGGER.info("Safetynet loaded.");
    }

    /**
     * Whether the damage comes from a mob: as attacker, as direct source, or as owner of a projectile.
     * Other damage (falling, fire, lava, drowning, etc.) is not counted.
     */
    private static boolean isMobDamage(DamageSource source) {
        // getEntity is the entity credited with the damage, while getDirectEntity is the one that
        // made contact, so both are checked.
        Entity attacker = source.getEntity();
        if (attacker instanceof Mob) {
            return true;
        }

        Entity direct = source.getDirectEntity();
        if (direct instanceof Mob) {
            return true;
        }
        // Catches a projectile whose damage source does not itself name a mob, by looking at who
        // owns the projectile.
        if (direct instanceof Projectile projectile) {
            if (projectile.getOwner() instanceof Mob) {
                return true;
            }
        }
        return false;
    }
}
