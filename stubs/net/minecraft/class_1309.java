// Stand-in for Minecraft's LivingEntity (intermediary class_1309), firing Fabric's damage and death events.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    public float health;

    public class_1309(String typeId, class_1937 world, double x, double y, double z) {
        super(typeId, world, x, y, z);
        health = (float) method_5996(class_5134.field_23716).method_6201();
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a.defaultValue));
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public boolean method_5805() {
        return health > 0;
    }

    /**
     * Takes off the full amount with no armour or hurt cooldown, unlike Minecraft, which cuts
     * damage by armour and skips repeat hits while the cooldown runs.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        health -= amount;
        if (health <= 0) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
        return true;
    }
}
