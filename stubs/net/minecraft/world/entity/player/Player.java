// Stand-in for Minecraft's Player and Inventory; items are names, dropped as plain entities.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(new ArrayList<>());

    public Player(Level level, String name) { super(level, name); }

    public Inventory getInventory() { return inventory; }

    protected void dropEquipment(ServerLevel level) {
        // Unlike Minecraft, drops everything regardless of the keepInventory game rule.
        inventory.items.forEach(item -> level.addFreshEntity(new Entity(level, item)));
        inventory.items.clear();
    }

    public record Inventory(List<String> items) {
        public void replaceWith(Inventory other) {
            items.clear();
            items.addAll(other.items);
        }
    }
}
