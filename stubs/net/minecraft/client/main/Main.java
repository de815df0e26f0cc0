// Stand-in for the game: it loads the addon as the game would, then plays a file of events into it,
// one a line, with one tick after each line.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meteordevelopment.meteorclient.MeteorClient;
import meteordevelopment.meteorclient.events.packets.PacketEvent;
import meteordevelopment.meteorclient.events.render.Render3DEvent;
import meteordevelopment.meteorclient.events.world.TickEvent;
import meteordevelopment.meteorclient.renderer.Renderer3D;
import meteordevelopment.meteorclient.systems.modules.Module;
import meteordevelopment.meteorclient.systems.modules.Modules;

import net.minecraft.*;

/**
 * Unlike the game's Main, it starts no client window or connection; events go straight to the
 * Meteor event bus.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        MeteorClient.init();
        Modules.get().get("pedro-debug").toggle();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            play(line);
            // One tick follows each line however long it took, not the game's steady twenty per
            // second.
            MeteorClient.EVENT_BUS.post(new TickEvent.Post());
        }
    }

    /** Plays one line: the player entering the world, a received packet, a setting, a toggle, a wait or a frame. */
    public static void play(String line) throws InterruptedException {
        String[] w = line.trim().split("\\s+");
        class_310 mc = class_310.method_1551();
        Module module = Modules.get().get("pedro-debug");
        switch (w[0]) {
            case "player" -> {
                // Each player line replaces the world with a new empty one.
                mc.field_1687 = new class_638();
                mc.field_1724 = new class_746(Integer.parseInt(w[4]), d(w[1]), d(w[2]), d(w[3]));
            }
            case "mining" -> receive(new class_2620(Integer.parseInt(w[4]), pos(w, 1)));
            case "block-update" -> receive(new class_2626(pos(w, 1)));
            case "multi-block" -> {
                List<class_2338> changed = new ArrayList<>();
                for (int k = 1; k + 2 < w.length; k += 3) changed.add(pos(w, k));
                receive(new class_2637(changed));
            }
            case "block-event" -> receive(new class_2623(pos(w, 1), Integer.parseInt(w[4])));
            case "sound" -> receive(new class_2767(new class_6880<>(new class_3414(new class_2960(w[2]))),
                Arrays.stream(class_3419.values()).filter(c -> c.method_14840().equals(w[1])).findFirst().orElseThrow(),
                d(w[3]), d(w[4]), d(w[5])));
            case "explosion" -> receive(new class_2664(new class_243(d(w[1]), d(w[2]), d(w[3]))));
            case "spawn" -> receive(new class_2604(new class_1299(w[1]), d(w[2]), d(w[3]), d(w[4])));
            case "set" -> {
                if (!module.settings.get(w[1]).parse(w[2])) System.out.println("Refused: " + line);
            }
            case "toggle" -> module.toggle();
            case "wait" -> {
                for (long t = Math.round(d(w[1]) * 20); t > 0; t--) {
                    Thread.sleep(50);
                    MeteorClient.EVENT_BUS.post(new TickEvent.Post());
                }
            }
            case "render" -> MeteorClient.EVENT_BUS.post(new Render3DEvent(new Renderer3D()));
            default -> throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    private static void receive(Object packet) {
        MeteorClient.EVENT_BUS.post(new PacketEvent.Receive(packet));
    }

    private static class_2338 pos(String[] w, int at) {
        return new class_2338(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
