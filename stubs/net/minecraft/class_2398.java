// Stand-in for Minecraft's ParticleTypes (intermediary class_2398).
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_11240 = new class_2394();
    public static final class_2394 field_22246 = new class_2394();
    public static final class_2394 field_17909 = new class_2394();
    public static final class_2394 field_11236 = new class_2394();
    public static final class_2394 field_17430 = new class_2394();
    public static final class_2394 field_11239 = new class_2394();
}
