/*
 * Checks the BlazeEnhanced mod against the stub server: it is loaded once through Main.loadMod,
 * and each test then drives the stub events. Spawning into a world fires ENTITY_LOAD. Hitting with
 * method_5643 fires ALLOW_DAMAGE, and AFTER_DEATH once health drops to 0 or below. Ticking the
 * server fires END_SERVER_TICK, on which DetectionEvents reports players near living entities. The
 * events are static, so whatever the mod registers stays for every test, while world and server
 * are instance fields that JUnit builds anew for each test method.
 */
package com.seltalix.blaze_enhanced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.seltalix.detection_core.DetectionEvents;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1657;
import net.minecraft.class_1677;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BlazeEnhancedTest {
    private final class_3218 world = new class_3218();
    private final MinecraftServer server = new MinecraftServer(world);

    private static ModInitializer mod;

    @BeforeAll
    static void loadThroughHost() throws Exception {
        mod = Main.loadMod();
    }

    /**
     * Going through the world, rather than just constructing, fires ENTITY_LOAD and makes the
     * entity visible to method_8390 and method_18456; the fireballs below are never spawned, so
     * they stay outside the world.
     */
    private <T extends class_1297> T spawn(T entity) {
        world.method_8649(entity);
        return entity;
    }

    /**
     * The type comes from the world's damage-type registry, so method_49708 on the source matches
     * the same key; direct may be null.
     */
    private class_1282 hit(class_5321 type, class_1297 direct) {
        return new class_1282(world.method_30349().method_30530(class_7924.field_42534).method_40290(type), direct);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
        }
    }

    @Test
    void load() {
        assertEquals(BlazeEnhanced.class, mod.getClass());
    }

    @Test
    void immunity() {
        class_1545 blaze = spawn(new class_1545(world, 0, 64, 0));
        class_1657 player = spawn(new class_1657(world, 5, 64, 0));
        class_1677 projectile = new class_1677(world, null, 0, 64, 0);
        assertFalse(blaze.method_5643(hit(class_8111.field_42325, projectile), 4));
        assertFalse(blaze.method_5643(hit(class_8111.field_42342, null), 4));
        assertEquals(60, blaze.health);
        // Only field_42331 damage gets through: 60 - 4 = 56.
        assertTrue(blaze.method_5643(hit(class_8111.field_42331, null), 4));
        assertEquals(56, blaze.health);
        // The refusal is tied to the blaze, since a player hit by the same source loses 4, going
        // from 20 to 16.
        assertTrue(player.method_5643(hit(class_8111.field_42325, projectile), 4));
        assertEquals(16, player.health);
    }

    @Test
    void buffOnLoad() {
        class_1545 blaze = spawn(new class_1545(world, 0, 64, 0));
        assertEquals(60.0, blaze.method_5996(class_5134.field_23716).method_6201());
        assertEquals(60, blaze.health);
        assertEquals(1.0, blaze.method_5996(class_5134.field_23718).method_6201());
        assertEquals(20, spawn(new class_1657(world, 5, 64, 0)).health);
        blaze.method_5643(hit(class_8111.field_42331, null), 10);
        // Loading the same blaze again must not refill it, so it stays at 60 - 10 = 50.
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(blaze, world);
        assertEquals(50, blaze.health);
    }

    private void hitHundredTimes(class_1657 target, class_1677 fireball) {
        for (int i = 0; i < 100; i++) {
            // Resetting keeps the target alive, because method_5643 refuses damage at 0 health or
            // less, and it starts every hit from the same state.
            target.health = 20;
            target.method_5643(hit(class_8111.field_42325, fireball), 1);
        }
    }

    @Test
    void fireballSplash() {
        class_1545 blaze = spawn(new class_1545(world, 1, 64, 0));
        class_1657 target = spawn(new class_1657(world, 0, 64, 0));
        class_1657 near = spawn(new class_1657(world, 0, 64, 1));
        class_1657 far = spawn(new class_1657(world, 0, 64, 3));
        class_1677 blazeFireball = new class_1677(world, blaze, 0, 64, 0);
        class_1677 playerFireball = new class_1677(world, target, 0, 64, 0);
        hitHundredTimes(target, blazeFireball);
        // Over 100 hits, the player 1 block away must be hurt at least once, while the player 3
        // blocks away and the blaze, also 1 block away, stay whole.
        assertTrue(near.health < 20);
        assertEquals(20, far.health);
        assertEquals(60, blaze.health);
        near.health = 20;
        hitHundredTimes(target, playerFireball);
        assertEquals(20, near.health);
    }

    @Test
    void deathDropsAndExplosion() {
        class_1545 blaze = spawn(new class_1545(world, 0, 64, 0));
        class_1657 atCentre = spawn(new class_1657(world, 0, 64, 0));
        class_1657 fourOff = spawn(new class_1657(world, 4, 64, 0));
        class_1657 tenOff = spawn(new class_1657(world, 10, 64, 0));
        // 100 damage takes the blaze from 60 to -40, which fires AFTER_DEATH with atCentre as the
        // damaging entity.
        blaze.method_5643(hit(class_8111.field_42331, atCentre), 100);
        long rods = world.entities.stream()
                .filter(e -> e instanceof class_1542 item && item.stack.item == class_1802.field_8894).count();
        assertTrue(rods == 1 || rods == 2);
        assertEquals(List.of(10), world.entities.stream()
                .filter(e -> e instanceof class_1303).map(e -> ((class_1303) e).amount).toList());
        // The world is fresh, so the death falls at time 0; nothing may land within 39 ticks, and
        // the blast must come on tick 40.
        tick(39);
        for (class_1657 player : List.of(atCentre, fourOff, tenOff)) {
            assertEquals(20, player.health);
        }
        tick(1);
        // The loss falls with distance: 5 at the centre (plus 100 fire ticks), 3.75 at 4 blocks,
        // and none at 10 blocks.
        assertEquals(15, atCentre.health);
        assertEquals(100, atCentre.fireTicks);
        assertEquals(16.25f, fourOff.health);
        assertEquals(20, tenOff.health);
        assertEquals(0, tenOff.fireTicks);
    }

    @Test
    void ultimate() {
        spawn(new class_1545(world, 0, 64, 0));
        class_1657 near = spawn(new class_1657(world, 5, 64, 0));
        class_1657 far = spawn(new class_1657(world, 12, 64, 0));
        tick(199);
        assertEquals(0, near.fireTicks + far.fireTicks);
        tick(1);
        // At tick 200 the reported time is 200 / 20 = 10.0 s and the player 5 blocks away gets 300
        // fire ticks, while the one 12 blocks away gets none even though it lies within the
        // 16-block detection range.
        assertEquals(300, near.fireTicks);
        assertEquals(0, far.fireTicks);
        near.fireTicks = 0;
        // The next burst comes 600 ticks later, at 800 ticks in range, and not on every tick after
        // the first.
        tick(599);
        assertEquals(0, near.fireTicks);
        tick(1);
        assertEquals(300, near.fireTicks);
    }

    @Test
    void ultimateIgnoresOtherIds() {
        class_1545 blaze = spawn(new class_1545(world, 0, 64, 0));
        class_1657 player = spawn(new class_1657(world, 5, 64, 0));
        class_243 pos = blaze.method_19538();
        // These are called directly with 60 s, so no ticking is needed; a random id and the
        // blaze's id under another type must both leave the player unlit.
        DetectionEvents.PLAYER_NEARBY.invoker().onPlayerNearby(player, UUID.randomUUID(), "minecraft:blaze", pos, 60);
        DetectionEvents.PLAYER_NEARBY.invoker().onPlayerNearby(player, blaze.method_5667(), "minecraft:zombie", pos, 60);
        assertEquals(0, player.fireTicks);
        DetectionEvents.PLAYER_NEARBY.invoker().onPlayerNearby(player, blaze.method_5667(), "minecraft:blaze", pos, 60);
        assertEquals(300, player.fireTicks);
    }
}
