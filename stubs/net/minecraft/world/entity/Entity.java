// Stand-in for Minecraft's Entity (on one axis) with Fabric's attachments.
package net.minecraft.world.entity;

import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    protected final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final Level level;
    private final String name;
    private double x;

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public Level level() { return level; }

    public Component getName() { return Component.literal(name); }

    public Component getDisplayName() { return getName(); }

    /**
     * Only x is kept, so positions and boxes lie on one axis, unlike Minecraft.
     */
    public void setPos(double x, double y, double z) { this.x = x; }

    public AABB getBoundingBox() { return new AABB(x - 0.3, x + 0.3); }

    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return (A) attachments.getOrDefault(type, defaultValue);
    }

    public <A> void setAttached(AttachmentType<A> type, A value) { attachments.put(type, value); }
}
