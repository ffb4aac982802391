// Stand-in for Minecraft's ParticleEffect (intermediary class_2394).
package net.minecraft;

public class class_2394 {
    private final String name;

    class_2394(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
