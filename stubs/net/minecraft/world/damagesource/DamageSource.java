// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;

public record DamageSource(String msgId, Entity getDirectEntity, Entity getEntity) {
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        Entity killer = getEntity == null ? getDirectEntity : getEntity;
        // Skips Minecraft's .player and .item key variants.
        return Component.translatable("death.attack." + msgId, victim.getDisplayName(),
            killer == null ? null : killer.getDisplayName());
    }
}
