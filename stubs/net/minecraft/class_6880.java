// Stand-in for Minecraft's RegistryEntry (intermediary class_6880).
package net.minecraft;

public class class_6880 {
    final class_5321 key;

    class_6880(class_5321 key) {
        this.key = key;
    }
}
