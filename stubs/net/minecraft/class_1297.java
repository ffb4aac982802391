// Stand-in for Minecraft's Entity (intermediary class_1297).
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299 type;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    final double x, y, z;
    public int fireTicks;

    public class_1297(String typeId, class_1937 world, double x, double y, double z) {
        this.type = new class_1299(typeId);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_5707(class_243 pos) {
        double dx = x - pos.field_1352, dy = y - pos.field_1351, dz = z - pos.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5707(other.method_19538());
    }

    /**
     * Overwrites fire ticks even with a lower value, while Minecraft only ever raises them.
     */
    public void method_5639(float seconds) {
        fireTicks = (int) (seconds * 20);
    }

    /**
     * Empty in this stub, so the call has no effect, unlike Minecraft, where it sets the entity's
     * velocity.
     */
    public void method_18800(double x, double y, double z) {
    }

    public class_1299 method_5864() {
        return type;
    }
}
