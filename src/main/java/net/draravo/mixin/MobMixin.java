/*
 * Mixin into Mob that vetoes setTarget calls naming an entity that
 * SafetyNetAttachments.shouldMobIgnore accepts.
 */
package net.draravo.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.draravo.data.SafetyNetAttachments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MobMixin {

    // Mobs don't take an ignored player as target; null still clears the target.
    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void safetynet$skipIgnoredTarget(LivingEntity target, CallbackInfo ci) {
        if (target != null && SafetyNetAttachments.shouldMobIgnore(target)) {
            // Cancelling at the head skips the whole method body, so the mob keeps whatever target
            // it had before the call.
            ci.cancel();
        }
    }
}
