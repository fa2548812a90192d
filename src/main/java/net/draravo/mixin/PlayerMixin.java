/*
 * Mixin into Player that cancels dropEquipment when SafetyNetAttachments.isKeepInventory is true
 * for that player.
 */
package net.draravo.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.draravo.data.SafetyNetAttachments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin {

    // With keep inventory nothing drops; SafetynetMod hands the items to the respawned player.
    @Inject(method = "dropEquipment", at = @At("HEAD"), cancellable = true)
    private void safetynet$keepInventory(ServerLevel level, CallbackInfo ci) {
        // Casting through Object is how a mixin refers to the Player it is merged into, since the
        // mixin class is not a Player at compile time.
        if (SafetyNetAttachments.isKeepInventory((Player) (Object) this)) {
            ci.cancel();
        }
    }
}
