// Stand-in for Minecraft's MemoryModuleType.
package net.minecraft.world.entity.ai.memory;

public final class MemoryModuleType {
    public static final MemoryModuleType ATTACK_TARGET = new MemoryModuleType();
}
