// Stand-in for Minecraft's BlazeEntity (intermediary class_1545).
package net.minecraft;

public class class_1545 extends class_1309 {
    public class_1545(class_1937 world, double x, double y, double z) {
        super("minecraft:blaze", world, x, y, z);
    }
}
