// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324).
package net.minecraft;

public class class_1324 {
    private double baseValue;

    class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public double method_6201() {
        return baseValue;
    }

    /**
     * Only stores the value here, while Minecraft also runs the instance's update callback when
     * the base value changes.
     */
    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }
}
