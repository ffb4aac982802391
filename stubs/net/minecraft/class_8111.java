// Stand-in for Minecraft's DamageTypes (intermediary class_8111).
package net.minecraft;

public class class_8111 {
    public static final class_5321 field_42342 = new class_5321();
    public static final class_5321 field_42331 = new class_5321();
    public static final class_5321 field_42325 = new class_5321();
}
