/*
 * Strengthens class_1545 entities through Fabric server events that onInitialize registers once: a
 * damage filter, attribute setup on load, a chance-based area hit for class_1677 projectiles they
 * own, a delayed explosion with extra drops on death, and a particle-and-fire ultimate triggered
 * by DetectionEvents.PLAYER_NEARBY. The death listener and the tick listener share
 * pendingExplosions, which holds one countdown per dead entity until the tick listener calls
 * executeDeathExplosion. The proximity listener and executeUltimate share lastUltimate, which
 * holds a per-entity time for the cooldown. All of this state is static and held in
 * ConcurrentHashMap instances.
 */
package com.seltalix.blaze_enhanced;

import com.seltalix.detection_core.DetectionEvents;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1677;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize once when the mod loads, and every behaviour here comes from the
 * listeners registered there, so nothing runs before that call.
 */
public class BlazeEnhanced implements ModInitializer {
    public static final String MOD_ID = "blaze_enhanced";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Maps an entity UUID to the world.method_8510() reading at its last ultimate. executeUltimate
     * writes it and the PLAYER_NEARBY listener reads it to enforce ULTIMATE_COOLDOWN.
     */
    private static final Map<UUID, Long> lastUltimate = new ConcurrentHashMap<>();
    /**
     * Death countdowns keyed by the dead entity's UUID. A second put for the same UUID replaces
     * the earlier entry, and the tick listener removes each entry once it explodes.
     */
    private static final Map<UUID, DeathData> pendingExplosions = new ConcurrentHashMap<>();
    
    private static final double ULTIMATE_RANGE = 8.0;
    private static final double REQUIRED_SECONDS = 10.0;
    private static final int BURN_SECONDS = 15;
    /**
     * Measured in the same units as world.method_8510(). With a last ultimate at 1000, a call at
     * 1599 is still blocked (599 < 600) and one at 1600 proceeds.
     */
    private static final long ULTIMATE_COOLDOWN = 600;
    /**
     * Tested once per damage event whose source is a class_1677, before the owner check, so about
     * 15 in 100 such hits go on to the owner test.
     */
    private static final double EXPLOSION_CHANCE = 0.15;
    private static final float EXPLOSION_DAMAGE = 3.0f;
    private static final float EXPLOSION_RADIUS = 2.5f;
    private static final float DEATH_DAMAGE = 5.0f;
    private static final double DEATH_RADIUS = 8.0;
    /**
     * Countdown length in END_SERVER_TICK callbacks. The tick listener decrements before it tests,
     * so the explosion runs on the 40th callback after death.
     */
    private static final int DEATH_DELAY = 40;
    
    @Override
    public void onInitialize() {
        LOGGER.info("烈焰人强化模组已加载！");
        
        // Returning false vetoes the hit. This listener is registered before the class_1677 one,
        // so Fabric stops at this false and the later listener never sees a hit vetoed here.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_1545) {
                if (source.method_5526() instanceof class_1676) {
                    return false;
                }
                if (source.method_49708(class_8111.field_42342)) {
                    return false;
                }
            }
            return true;
        });
        
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_1545 blaze) {
                // attr may be null and is checked. The second method_5996 lookup below has no null
                // check, so this block assumes that attribute is present as well.
                class_1324 attr = blaze.method_5996(class_5134.field_23716);
                // The block runs only while attr reports a value other than 60.0, so
                // method_6033(60.0f) does not run for an entity whose attr already reads 60.0.
                if (attr != null && attr.method_6201() != 60.0) {
                    attr.method_6192(60.0);
                    blaze.method_6033(60.0f);
                    blaze.method_5996(class_5134.field_23718).method_6192(1.0);
                    LOGGER.info("烈焰人强化: 生命值 60, 不可击退");
                }
            }
        });
        
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The isEmpty check skips building an iterator on ticks with no pending countdowns.
            if (!pendingExplosions.isEmpty()) {
                // removeIf both advances and drops entries: each loses one tick per callback, and
                // at zero it explodes and is removed. Starting at 40, particles fire at 36, 32,
                // ..., 4 (nine bursts) and the explosion fires at 0.
                pendingExplosions.entrySet().removeIf(entry -> {
                    DeathData data = entry.getValue();
                    data.ticks--;
                    if (data.ticks <= 0) {
                        executeDeathExplosion(data.world, data.pos);
                        return true;
                    } else {
                        if (data.ticks % 4 == 0) {
                            generateDeathParticles(data.world, data.pos, data.ticks);
                        }
                        return false;
                    }
                });
            }
        });
        
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Runs for damage to any entity type, not only class_1545. The effect needs the
            // source's class_1677 to have a class_1545 from method_24921().
            if (source.method_5526() instanceof class_1677 fireball) {
                if (Math.random() < EXPLOSION_CHANCE) {
                    class_1297 owner = fireball.method_24921();
                    if (owner instanceof class_1545) {
                        if (fireball.method_37908() instanceof class_3218 world) {
                            class_243 pos = fireball.method_19538();
                            createSmallExplosion(world, pos);
                            // A cube 5.0 on each side around the projectile, which the distance
                            // test below trims to a sphere of radius 2.5.
                            class_238 box = new class_238(
                                pos.field_1352 - EXPLOSION_RADIUS, pos.field_1351 - EXPLOSION_RADIUS, pos.field_1350 - EXPLOSION_RADIUS,
                                pos.field_1352 + EXPLOSION_RADIUS, pos.field_1351 + EXPLOSION_RADIUS, pos.field_1350 + EXPLOSION_RADIUS
                            );
                            // Excludes the owner and keeps only entities passing method_5805().
                            // The entity hit by the original damage is not excluded, so it can
                            // take this extra damage too.
                            world.method_8390(class_1309.class, box, 
                                e -> e != owner && e.method_5805()).forEach(target -> {
                                double dist = Math.sqrt(target.method_5707(pos));
                                if (dist <= EXPLOSION_RADIUS) {
                                    // Linear falloff from 3.0 at the centre: dist 1.25 gives 3.0 *
                                    // 0.5 = 1.5, and dist 2.5 gives 0, which the check below
                                    // skips.
                                    float damage = (float)(EXPLOSION_DAMAGE * (1.0 - dist / EXPLOSION_RADIUS));
                                    if (damage > 0) {
                                        class_1282 ds = new class_1282(
                                            world.method_30349()
                                                .method_30530(class_7924.field_42534)
                                                .method_40290(class_8111.field_42331)
                                        );
                                        target.method_5643(ds, damage);
                                    }
                                }
                            });
                        }
                    }
                }
            }
            // Always allows the original hit, so the area damage is added to it and never replaces
            // it.
            return true;
        });
        
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_1545 blaze) {
                if (entity.method_37908() instanceof class_3218 world) {
                    // Position and world are captured now because the countdown outlives the
                    // entity. The explosion uses this stored point, not a live lookup.
                    pendingExplosions.put(entity.method_5667(), new DeathData(world, entity.method_19538(), DEATH_DELAY));
                    LOGGER.info("烈焰人死亡，2秒后爆炸！");
                    
                    // Each rod becomes its own item entity at the entity's coordinates, one per
                    // loop pass.
                    int extraRodCount = 1 + world.field_9229.method_43048(2);
                    for (int i = 0; i < extraRodCount; i++) {
                        class_1799 rod = new class_1799(class_1802.field_8894);
                        class_1542 itemEntity = new class_1542(world, blaze.method_23317(), blaze.method_23318(), blaze.method_23321(), rod);
                        // Velocity is scaled by 0.3 horizontally and 0.2 vertically, so several
                        // rods spread apart instead of stacking on one spot.
                        itemEntity.method_18800((world.field_9229.method_43058() - 0.5) * 0.3, world.field_9229.method_43058() * 0.2, (world.field_9229.method_43058() - 0.5) * 0.3);
                        world.method_8649(itemEntity);
                    }
                    
                    // A single orb with a fixed 10, whatever the cause of death.
                    int extraExp = 10;
                    class_1303 expOrb = new class_1303(world, blaze.method_23317(), blaze.method_23318(), blaze.method_23321(), extraExp);
                    world.method_8649(expOrb);
                    
                    LOGGER.info("烈焰人掉落翻倍！额外烈焰棒: {} 根，额外经验: {}", extraRodCount, extraExp);
                }
            }
        });
        
        // The checks run in order: type string, then world, then live entity lookup. The cooldown
        // map is consulted only for an existing class_1545 in a class_3218 world.
        DetectionEvents.PLAYER_NEARBY.register((player, entityId, entityType, position, seconds) -> {
            // 只处理烈焰人
            if (!entityType.equals("minecraft:blaze")) return;
            
            if (!(player.method_37908() instanceof class_3218 world)) return;
            
            if (!(world.method_14190(entityId) instanceof class_1545 blaze)) return;
            
            // ========== 主动：大招触发检测 ==========
            Long lastTime = lastUltimate.get(entityId);
            long now = world.method_8510();
            // A null lastTime means no ultimate has been recorded, so the first trigger is never
            // blocked. The lookup uses entityId, while executeUltimate stores under
            // blaze.method_5667(), so the cooldown applies only when these are the same key.
            if (lastTime != null && now - lastTime < ULTIMATE_COOLDOWN) return;
            
            // The cooldown is checked first, so even a long presence cannot fire again within 600.
            // Once that is allowed, the ultimate fires on the first event with seconds >= 10.0.
            if (seconds >= REQUIRED_SECONDS) {
                executeUltimate(blaze, world, now);
            }
        });
        
        LOGGER.info("烈焰人强化完成！生命值60，大招CD30秒，掉落翻倍");
    }
    
    /**
     * Draws 40 points that spin 0.3 rad per remaining tick and widen as the countdown runs out.
     * Radius is 8.0 * (0.3 + elapsed/40 * 0.7), for example 2.96 at ticks 36 and 7.44 at ticks 4.
     * Height swings 1.5 above and below a point 1.0 over the death position.
     */
    private void generateDeathParticles(class_3218 world, class_243 center, int remainingTicks) {
        int particleCount = 40;
        for (int i = 0; i < particleCount; i++) {
            double angle = remainingTicks * 0.3 + (i * Math.PI * 2.0 / particleCount);
            double radius = DEATH_RADIUS * (0.3 + (DEATH_DELAY - remainingTicks) / (double)DEATH_DELAY * 0.7);
            double x = center.field_1352 + Math.cos(angle) * radius;
            double z = center.field_1350 + Math.sin(angle) * radius;
            double y = center.field_1351 + Math.sin(angle * 2.0) * 1.5 + 1.0;
            
            world.method_14199(class_2398.field_11240, x, y, z, 1, 0.0, 0.1, 0.0, 0.05);
            // i = 0, 3, ..., 39 gives 14 of the 40 points a second particle 0.5 higher.
            if (i % 3 == 0) {
                world.method_14199(class_2398.field_22246, x, y + 0.5, z, 1, 0.0, 0.1, 0.0, 0.03);
            }
        }
    }

    /**
     * Runs once, when a countdown reaches zero: three particle bursts at the stored point, then
     * damage to players in DEATH_RADIUS. Only class_1657 entities from method_18456() are hurt,
     * and other mobs are left alone.
     */
    private void executeDeathExplosion(class_3218 world, class_243 pos) {
        LOGGER.info("烈焰人死亡爆炸！");
        
        for (int i = 0; i < 100; i++) {
            world.method_14199(class_2398.field_17909, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
        
        for (int i = 0; i < 150; i++) {
            double ox = (Math.random() - 0.5) * 3.0;
            double oy = (Math.random() - 0.5) * 3.0;
            double oz = (Math.random() - 0.5) * 3.0;
            world.method_14199(class_2398.field_11236, pos.field_1352 + ox, pos.field_1351 + oy, pos.field_1350 + oz, 1, 0.0, 0.0, 0.0, 0.0);
        }
        
        // Scatters 100 particles over a flat disc of radius 8.0, 0.5 above the point, covering the
        // damage area.
        for (int i = 0; i < 100; i++) {
            double angle = Math.random() * Math.PI * 2;
            double radius = Math.random() * DEATH_RADIUS;
            double x = pos.field_1352 + Math.cos(angle) * radius;
            double z = pos.field_1350 + Math.sin(angle) * radius;
            world.method_14199(class_2398.field_11240, x, pos.field_1351 + 0.5, z, 1, 0.0, 0.2, 0.0, 0.08);
        }
        
        for (class_1657 player : world.method_18456()) {
            double dist = Math.sqrt(player.method_5707(pos));
            if (dist <= DEATH_RADIUS) {
                // At the edge the damage is half its centre value: dist 0 gives 5.0, dist 4 gives
                // 3.75 and dist 8 gives 2.5. Math.max then keeps the result at 2.0 or more.
                float damage = (float)(DEATH_DAMAGE * (1.0 - (dist / DEATH_RADIUS) * 0.5));
                damage = Math.max(damage, 2.0f);
                class_1282 ds = new class_1282(
                    world.method_30349()
                        .method_30530(class_7924.field_42534)
                        .method_40290(class_8111.field_42325)
                );
                player.method_5643(ds, damage);
                // Applied after the damage, and only to players inside the radius.
                player.method_5639(5.0f);
            }
        }
    }

    /**
     * Only spawns particles. The caller computes and applies the area damage separately.
     */
    private void createSmallExplosion(class_3218 world, class_243 pos) {
        for (int i = 0; i < 20; i++) {
            world.method_14199(class_2398.field_17909, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
        for (int i = 0; i < 25; i++) {
            double ox = (Math.random() - 0.5) * 1.5;
            double oy = (Math.random() - 0.5) * 1.5;
            double oz = (Math.random() - 0.5) * 1.5;
            world.method_14199(class_2398.field_17430, pos.field_1352 + ox, pos.field_1351 + oy, pos.field_1350 + oz, 1, 0.0, 0.1, 0.0, 0.05);
        }
        for (int i = 0; i < 20; i++) {
            double ox = (Math.random() - 0.5) * 2.0;
            double oy = (Math.random() - 0.5) * 2.0;
            double oz = (Math.random() - 0.5) * 2.0;
            world.method_14199(class_2398.field_11236, pos.field_1352 + ox, pos.field_1351 + oy, pos.field_1350 + oz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private void executeUltimate(class_1545 blaze, class_3218 world, long now) {
        class_243 center = blaze.method_19538();
        
        LOGGER.info("烈焰人释放大招！");
        
        // Recorded first under method_5667(), giving the cooldown start that the PLAYER_NEARBY
        // listener reads.
        lastUltimate.put(blaze.method_5667(), now);
        
        // Each point lies 8.0 from a centre 0.5 above the entity. x and z share the factor cos a2
        // and y uses sin a2, so the squared offsets sum to 64·cos²a2 + 64·sin²a2 = 64.
        for (int i = 0; i < 800; i++) {
            double a1 = Math.random() * Math.PI * 2;
            double a2 = Math.random() * Math.PI * 2;
            double x = center.field_1352 + Math.sin(a1) * Math.cos(a2) * ULTIMATE_RANGE;
            double y = center.field_1351 + Math.sin(a2) * ULTIMATE_RANGE + 0.5;
            double z = center.field_1350 + Math.cos(a1) * Math.cos(a2) * ULTIMATE_RANGE;
            world.method_14199(class_2398.field_11240, x, y, z, 1, 0.0, 0.1, 0.0, 0.08);
        }
        
        // A ring of 400 points at exactly 8.0 horizontally, matching the burn range checked below.
        for (int i = 0; i < 400; i++) {
            double angle = Math.random() * Math.PI * 2;
            double x = center.field_1352 + Math.cos(angle) * ULTIMATE_RANGE;
            double z = center.field_1350 + Math.sin(angle) * ULTIMATE_RANGE;
            world.method_14199(class_2398.field_22246, x, center.field_1351 + 0.5, z, 1, 0.0, 0.2, 0.0, 0.06);
        }
        
        for (int i = 0; i < 200; i++) {
            double angle = Math.random() * Math.PI * 2;
            double radius = Math.random() * ULTIMATE_RANGE;
            double x = center.field_1352 + Math.cos(angle) * radius;
            double z = center.field_1350 + Math.sin(angle) * radius;
            world.method_14199(class_2398.field_17430, x, center.field_1351, z, 1, 0.0, 0.1, 0.0, 0.05);
        }
        
        // Unlike the loops above, this one keeps the position fixed at the centre and randomises
        // the arguments after the count.
        for (int i = 0; i < 50; i++) {
            world.method_14199(class_2398.field_11239, center.field_1352, center.field_1351 + 0.5, center.field_1350, 1,
                (Math.random() - 0.5) * 0.5,
                Math.random() * 0.3,
                (Math.random() - 0.5) * 0.5, 0.1);
        }
        
        for (class_1657 player : world.method_18456()) {
            // Compares method_5858 with 64.0 (8.0 squared), so no square root is needed.
            if (player.method_5858(blaze) <= ULTIMATE_RANGE * ULTIMATE_RANGE) {
                player.method_5639(BURN_SECONDS);
            }
        }
    }
    
    /**
     * Mutable holder for one countdown. The tick listener decrements ticks in place, so the same
     * instance must stay in pendingExplosions until it reaches zero.
     */
    private static class DeathData {
        class_3218 world;
        class_243 pos;
        int ticks;
        
        DeathData(class_3218 world, class_243 pos, int ticks) {
            this.world = world;
            this.pos = pos;
            this.ticks = ticks;
        }
    }
}
