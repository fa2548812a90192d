// Stand-in for Minecraft's Mob and Brain.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final Brain brain = new Brain(new HashMap<>());
    private LivingEntity target;

    public Mob(Level level, String name) { super(level, name); }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    public Brain getBrain() { return brain; }

    public record Brain(Map<MemoryModuleType, Object> memories) {
        public void eraseMemory(MemoryModuleType type) { memories.remove(type); }
    }
}
