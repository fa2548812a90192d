/*
 * Drives the mod through the stubbed server: the fields start a server with players Steve and Alex
 * plus a zombie at x 0, and commands run from an op-level console source whose replies land in
 * console; the tests check what players are told, which hits land, mob targets, items kept on
 * death and the immediate-respawn packets sent.
 */
package net.draravo;

import static net.draravo.data.SafetyNetAttachments.*;
import static net.minecraft.world.entity.ai.memory.MemoryModuleType.ATTACK_TARGET;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.draravo.util.EnglishDeathLanguage;
import net.fabricmc.loader.Knot;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;

import org.junit.jupiter.api.Test;

class SafetynetTest {

    final MinecraftServer server = Knot.startServer("Steve", "Alex");
    final ServerLevel level = server.overworld();
    final List<String> console = new ArrayList<>();
    /**
     * Not final because steveDies replaces it with the new ServerPlayer that respawn returns.
     */
    ServerPlayer steve = server.getPlayerList().getPlayers().get(0);
    final ServerPlayer alex = server.getPlayerList().getPlayers().get(1);
    final Mob zombie = mob(0, null);
    /**
     * The zombie is both direct and causing entity, so deaths from this source name it as killer,
     * as in "Alex was slain by Zombie".
     */
    final DamageSource bite = new DamageSource("mob", zombie, zombie);

    void run(String command) {
        // Level 4 with no player behind it, as from the server console; its replies are appended
        // to console.
        run(new CommandSourceStack(console::add, server, 4, null), command);
    }

    void run(CommandSourceStack source, String command) {
        server.getCommands().performPrefixedCommand(source, "safetynet " + command);
    }

    /**
     * Sets both the mob's target and its brain's ATTACK_TARGET memory so tests can check either;
     * this setTarget already passes through MobMixin.
     */
    Mob mob(double x, LivingEntity target) {
        Mob mob = new Mob(level, "Zombie");
        mob.setPos(x, 0, 0);
        mob.setTarget(target);
        mob.getBrain().memories().put(ATTACK_TARGET, target);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Expects 20 damage to kill Steve, respawns him, and returns the last line Alex was told,
     * which is the broadcast death message; a null cause means the zombie's bite.
     */
    String steveDies(String cause) {
        steve.hurtServer(level, cause == null ? bite : new DamageSource(cause, null, null), 20);
        steve = server.getPlayerList().respawn(steve);
        return alex.told.get(alex.told.size() - 1);
    }

    /**
     * Game event param of the last packet sent; the tests read 1 as immediate respawn on and 0 as
     * off, and the cast fails if that packet has another type.
     */
    static float respawnSent(ServerPlayer player) {
        List<Object> sent = player.connection.sent();
        return ((ClientboundGameEventPacket) sent.get(sent.size() - 1)).param();
    }

    @Test
    void commandsToggleFlagsAndTellBoth() {
        run("ignore Steve");
        assertEquals(List.of("You are now ignored by all mobs."), steve.told);
        run("ignore Steve");
        run("keepinventory Steve");
        run("immediaterespawn Steve");
        assertEquals(List.of("Steve is now ignored by all mobs.", "Steve is no longer ignored by mobs.",
            "Steve will now keep inventory on death.",
            "Steve will now respawn immediately on death (normal respawn in hardcore)."), console);
    }

    @Test
    void commandsRefuseNonOpsAndUnknownNames() {
        // Alex is not an op yet, so his source has level 0, the requires check rejects the command
        // and he is told it is unknown.
        run(alex.createCommandSourceStack(), "ignore Alex");
        run("ignore Nobody");
        assertFalse(isMobIgnored(alex));
        assertEquals(List.of("No player was found"), console);
        server.getPlayerList().ops().add("Alex");
        run(alex.createCommandSourceStack(), "ignore Alex");
        assertTrue(isMobIgnored(alex));
        assertEquals(List.of("Unknown or incomplete command", "Alex is now ignored by all mobs."), alex.told);
    }

    @Test
    void ignoredPlayerIsNotHitNorChased() {
        Mob chasing = mob(2, steve);
        Mob fightingAlex = mob(2, alex);
        // At x 100 this mob is expected to keep Steve as its target after the ignore.
        Mob farAway = mob(100, steve);
        run("ignore Steve");
        assertFalse(steve.hurtServer(level, bite, 5));
        assertNull(chasing.getBrain().memories().get(ATTACK_TARGET));
        chasing.setTarget(steve);
        assertNull(chasing.getTarget());
        assertEquals(alex, fightingAlex.getBrain().memories().get(ATTACK_TARGET));
        assertEquals(steve, farAway.getTarget());
        // A projectile owned by the zombie is blocked even with no causing entity set; one from
        // Alex and fall damage still hurt.
        assertFalse(steve.hurtServer(level, new DamageSource("arrow", new Projectile(level, zombie), null), 1));
        assertTrue(steve.hurtServer(level, new DamageSource("arrow", new Projectile(level, alex), alex), 1));
        assertTrue(steve.hurtServer(level, new DamageSource("fall", null, null), 1));
        assertTrue(alex.hurtServer(level, bite, 1));
        // Ignoring a second time lifts the flag, so targeting and bites work as before.
        run("ignore Steve");
        fightingAlex.setTarget(steve);
        assertEquals(steve, fightingAlex.getTarget());
        assertTrue(steve.hurtServer(level, bite, 1));
    }

    @Test
    void keepInventoryKeepsItemsThroughDeath() {
        run("keepinventory Steve");
        steve.getInventory().items().addAll(List.of("diamond", "torch"));
        alex.getInventory().items().add("apple");
        alex.hurtServer(level, bite, 20);
        // Without the flag Alex respawns with nothing.
        assertEquals(List.of(), server.getPlayerList().respawn(alex).getInventory().items());
        steveDies("fall");
        assertEquals(List.of("diamond", "torch"), steve.getInventory().items());
        assertTrue(isKeepInventory(steve));
        // Exact class Entity leaves out players and mobs, so only dropped items are listed: Alex's
        // apple and nothing of Steve's.
        assertEquals(List.of("apple"), level.entities.stream()
            .filter(item -> item.getClass() == Entity.class).map(item -> item.getName().getString()).toList());
    }

    @Test
    void immediateRespawnSkipsDeathScreenAndWakesUp() {
        run("immediaterespawn Steve");
        assertEquals(1, respawnSent(steve));
        assertEquals("%1$s drowned", EnglishDeathLanguage.getTemplate("death.attack.drown"));
        assertEquals("Steve woke up after being slain by Zombie", steveDies(null));
        assertEquals("Steve woke up after drowning", steveDies("drown"));
        // The loaded language has no text for this key, so the raw key appears in the message.
        assertEquals("Steve woke up after death.attack.sting", steveDies("sting"));
        alex.hurtServer(level, bite, 20);
        assertTrue(steve.told.contains("Alex was slain by Zombie"));
    }

    @Test
    void immediateRespawnRules() {
        ServerPlayer joining = new ServerPlayer(server, "Herobrine");
        toggleImmediateRespawn(joining);
        // Clearing earlier packets makes sure the one checked was sent on joining.
        joining.connection.sent().clear();
        server.getPlayerList().placeNewPlayer(joining);
        assertEquals(1, respawnSent(joining));
        run("immediaterespawn Alex");
        run("immediaterespawn Alex");
        // Toggled on then off, the last packet carries 0.
        assertEquals(0, respawnSent(alex));
        level.getGameRules().put("immediateRespawn", true);
        run("immediaterespawn Steve");
        run("immediaterespawn Steve");
        // With the immediateRespawn game rule on, the player still gets 1 after turning the flag
        // off.
        assertEquals(1, respawnSent(steve));
    }
}
