// Stand-in for Minecraft's EntityType (intermediary class_1299).
package net.minecraft;

public class class_1299 {
    private final class_2960 id;

    class_1299(String id) {
        this.id = new class_2960(id);
    }

    public static class_2960 method_5890(class_1299 type) {
        return type.id;
    }
}
