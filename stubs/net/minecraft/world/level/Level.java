// Stand-in for Minecraft's Level: the entities in it.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final List<Entity> entities = new ArrayList<>();

    /**
     * Adds duplicates too, while Minecraft rejects an entity already in the level.
     */
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(entity -> type.isInstance(entity) && area.intersects(entity.getBoundingBox()))
            .map(type::cast).toList();
    }
}
