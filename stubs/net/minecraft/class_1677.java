// Stand-in for Minecraft's SmallFireballEntity (intermediary class_1677).
package net.minecraft;

public class class_1677 extends class_1676 {
    public class_1677(class_1937 world, class_1297 owner, double x, double y, double z) {
        super("minecraft:small_fireball", world, owner, x, y, z);
    }
}
