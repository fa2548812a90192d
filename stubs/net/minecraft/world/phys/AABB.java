// Stand-in for Minecraft's AABB, along one axis.
package net.minecraft.world.phys;

public record AABB(double minX, double maxX) {
    public AABB inflate(double value) { return new AABB(minX - value, maxX + value); }

    public boolean intersects(AABB other) { return minX < other.maxX && maxX > other.minX; }
}
