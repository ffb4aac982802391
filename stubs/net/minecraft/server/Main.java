// Stand-in for a dedicated Minecraft server with Fabric Loader: loads the mod named in fabric.mod.json and plays a short scene.
package net.minecraft.server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1282;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1657;
import net.minecraft.class_1677;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

public class Main {
    public static ModInitializer loadMod() throws Exception {
        String json;
        try (InputStream in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes only the first class name after main, while Fabric Loader runs every main
        // entrypoint listed.
        Matcher entrypoint = Pattern.compile("\"main\"\\s*:\\s*\\[?\\s*\"([^\"]+)\"").matcher(json);
        if (!entrypoint.find()) {
            throw new IllegalStateException("fabric.mod.json names no main entrypoint");
        }
        ModInitializer mod = (ModInitializer) Class.forName(entrypoint.group(1)).getDeclaredConstructor().newInstance();
        mod.onInitialize();
        return mod;
    }

    /**
     * Plays a fixed scene and prints its results instead of starting a server as Minecraft's Main
     * does.
     */
    public static void main(String[] args) throws Exception {
        loadMod();
        class_3218 world = new class_3218();
        MinecraftServer server = new MinecraftServer(world);
        class_2378 damageTypes = world.method_30349().method_30530(class_7924.field_42534);
        class_1545 blaze = new class_1545(world, 0, 64, 0);
        class_1657 player = new class_1657(world, 5, 64, 0);
        world.method_8649(blaze);
        world.method_8649(player);
        System.out.printf("Blaze spawned: health %.1f, max health %.1f, knockback resistance %.1f%n", blaze.health,
                blaze.method_5996(class_5134.field_23716).method_6201(), blaze.method_5996(class_5134.field_23718).method_6201());

        blaze.method_5643(new class_1282(damageTypes.method_40290(class_8111.field_42325), new class_1677(world, player, 0, 64, 0)), 5);
        blaze.method_5643(new class_1282(damageTypes.method_40290(class_8111.field_42342)), 2);
        System.out.printf("Hit by a projectile and by drowning: blaze health %.1f%n", blaze.health);

        for (int i = 0; i < 200; i++) {
            server.tick();
        }
        System.out.printf("10 s beside the blaze: player fire ticks %d%n", player.fireTicks);

        for (int i = 0; i < 3; i++) {
            player.method_5643(new class_1282(damageTypes.method_40290(class_8111.field_42325), new class_1677(world, blaze, 5, 64, 0)), 1);
        }
        System.out.printf("3 small fireballs from the blaze: player health %.1f%n", player.health);

        blaze.method_5643(new class_1282(damageTypes.method_40290(class_8111.field_42331), player), 60);
        System.out.printf("The player kills the blaze: %d blaze rods and %d XP dropped%n",
                world.entities.stream().filter(e -> e instanceof class_1542).count(),
                world.entities.stream().filter(e -> e instanceof class_1303).mapToInt(e -> ((class_1303) e).amount).sum());

        for (int i = 0; i < 40; i++) {
            server.tick();
        }
        System.out.printf("2 s later: player health %.1f, fire ticks %d%n", player.health, player.fireTicks);
    }
}
