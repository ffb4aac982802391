// Stand-in for Detection Core's DetectionEvents: reports players near living entities.
package com.seltalix.detection_core;

import java.util.UUID;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_243;

public final class DetectionEvents {
    public static final Event<PlayerNearby> PLAYER_NEARBY = new Event<>(listeners -> (player, entityId, entityType, position, seconds) -> {
        for (PlayerNearby listener : listeners) {
            listener.onPlayerNearby(player, entityId, entityType, position, seconds);
        }
    });

    @FunctionalInterface
    public interface PlayerNearby {
        void onPlayerNearby(class_1657 player, UUID entityId, String entityType, class_243 position, double seconds);
    }
}
