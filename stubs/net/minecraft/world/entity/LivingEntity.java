// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(Level level, String name) { super(level, name); }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.handlers().stream()
            .allMatch(handler -> handler.allowDamage(this, source, amount))) {
            return false;
        }
        // Unlike Minecraft, removes the entity at once and drops no loot or equipment.
        health -= amount;
        if (health <= 0) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) { level().entities.remove(this); }
}
