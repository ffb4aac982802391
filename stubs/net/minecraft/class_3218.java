// Stand-in for Minecraft's ServerWorld (intermediary class_3218), firing Fabric's ENTITY_LOAD.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 {
    public final Map<class_2394, Integer> particles = new HashMap<>();

    @Override
    public void method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public void method_14199(class_2394 effect, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        // Only adds count to a tally per effect, ignoring position, spread and speed, where
        // Minecraft sends the particles to players.
        particles.merge(effect, count, Integer::sum);
    }
}
