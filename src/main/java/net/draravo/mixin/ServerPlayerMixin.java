/*
 * Mixin into ServerPlayer that replaces the death message inside die with what
 * SafetyNetDeathMessages.transform returns.
 */
package net.draravo.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.draravo.util.SafetyNetDeathMessages;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    // The death message that all players are told, as die stores it.
    @ModifyVariable(method = "die", at = @At("STORE"), ordinal = 0)
    private Component safetynet$transformDeathMessage(Component message) {
        return SafetyNetDeathMessages.transform((ServerPlayer) (Object) this, message);
    }
}
