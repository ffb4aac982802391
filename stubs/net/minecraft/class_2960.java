// Stand-in for Minecraft's Identifier (intermediary class_2960).
package net.minecraft;

public class class_2960 {
    private final String id;

    class_2960(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
