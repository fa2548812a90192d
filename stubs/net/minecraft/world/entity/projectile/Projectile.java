// Stand-in for Minecraft's Projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    /**
     * Keeps the owner itself, unlike Minecraft's UUID.
     */
    private final Entity owner;

    public Projectile(Level level, Entity owner) {
        super(level, "Arrow");
        this.owner = owner;
    }

    public Entity getOwner() { return owner; }
}
