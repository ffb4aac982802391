// Stand-in for Minecraft's ParticleEffect (intermediary class_2394).
package net.minecraft;

public class class_2394 {
}
