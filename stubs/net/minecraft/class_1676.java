// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676).
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private final class_1297 owner;

    protected class_1676(String typeId, class_1937 world, class_1297 owner, double x, double y, double z) {
        super(typeId, world, x, y, z);
        this.owner = owner;
    }

    /**
     * Gives back the stored reference, while Minecraft looks the owner up by its UUID and can
     * return null once it's gone.
     */
    public class_1297 method_24921() {
        return owner;
    }
}
