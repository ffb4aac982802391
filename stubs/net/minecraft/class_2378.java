// Stand-in for Minecraft's Registry (intermediary class_2378).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378 {
    private final Map<class_5321, class_6880> entries = new HashMap<>();

    public class_6880 method_40290(class_5321 key) {
        // Makes an entry for any key on first use, where Minecraft throws for a key the registry
        // lacks.
        return entries.computeIfAbsent(key, class_6880::new);
    }
}
