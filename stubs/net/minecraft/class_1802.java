// Stand-in for Minecraft's Items (intermediary class_1802).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8894 = new class_1792();
}
