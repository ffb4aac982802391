// Stand-in for Detection Core's DetectionEvents: reports players near living entities.
package com.seltalix.detection_core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public final class DetectionEvents {
    private static final double RANGE = 16.0;
    private static Map<List<UUID>, Integer> ticksInRange = new HashMap<>();

    public static final Event<PlayerNearby> PLAYER_NEARBY = new Event<>(listeners -> (player, entityId, entityType, position, seconds) -> {
        for (PlayerNearby listener : listeners) {
            listener.onPlayerNearby(player, entityId, entityType, position, seconds);
        }
    });

    static {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Map<List<UUID>, Integer> stillInRange = new HashMap<>();
            for (class_3218 world : server.method_3738()) {
                for (class_1657 player : world.method_18456()) {
                    class_243 p = player.method_19538();
                    class_238 box = new class_238(p.field_1352 - RANGE, p.field_1351 - RANGE, p.field_1350 - RANGE,
                            p.field_1352 + RANGE, p.field_1351 + RANGE, p.field_1350 + RANGE);
                    for (class_1309 entity : world.method_8390(class_1309.class, box,
                            e -> e != player && e.method_5805() && e.method_5858(player) <= RANGE * RANGE)) {
                        List<UUID> pair = List.of(player.method_5667(), entity.method_5667());
                        int ticks = ticksInRange.getOrDefault(pair, 0) + 1;
                        stillInRange.put(pair, ticks);
                        PLAYER_NEARBY.invoker().onPlayerNearby(player, entity.method_5667(),
                                class_1299.method_5890(entity.method_5864()).toString(), entity.method_19538(), ticks / 20.0);
                    }
                }
            }
            ticksInRange = stillInRange;
        });
    }

    @FunctionalInterface
    public interface PlayerNearby {
        void onPlayerNearby(class_1657 player, UUID entityId, String entityType, class_243 position, double seconds);
    }
}
