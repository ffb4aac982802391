// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321, class_2378> registries = new HashMap<>();

    public class_2378 method_30530(class_5321 registryKey) {
        // Gives an empty registry for any key, where Minecraft throws if that registry is missing.
        return registries.computeIfAbsent(registryKey, key -> new class_2378());
    }
}
