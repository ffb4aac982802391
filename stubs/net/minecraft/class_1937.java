// Stand-in for Minecraft's World (intermediary class_1937).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class class_1937 {
    public final class_5819 field_9229 = new class_5819();
    public final List<class_1297> entities = new ArrayList<>();
    public long time;
    private final class_5455 registryManager = new class_5455();

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            // Tests only the entity's position against the box; Minecraft tests its bounding box,
            // so an entity whose edge reaches into the box is found there but not here.
            if (type.isInstance(entity)
                    && entity.x >= box.minX && entity.x <= box.maxX
                    && entity.y >= box.minY && entity.y <= box.maxY
                    && entity.z >= box.minZ && entity.z <= box.maxZ
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void method_8649(class_1297 entity) {
        entities.add(entity);
    }

    public long method_8510() {
        return time;
    }

    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player) {
                players.add(player);
            }
        }
        return players;
    }

    public class_5455 method_30349() {
        return registryManager;
    }
}
