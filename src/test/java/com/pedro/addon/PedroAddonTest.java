package com.pedro.addon;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import meteordevelopment.meteorclient.MeteorClient;
import meteordevelopment.meteorclient.systems.modules.Module;
import meteordevelopment.meteorclient.systems.modules.Modules;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the addon as the example does, turns pedro-debug on and plays lines of the example's
 * grammar through the host's event bus; what they print is the chat and what is drawn.
 */
class PedroAddonTest {
    private static final String PLAYER = "player 8 64 8 1";
    private Module module;

    @BeforeEach
    void load() throws Exception {
        class_310.method_1551().field_1687 = null;
        class_310.method_1551().field_1724 = null;
        MeteorClient.init();
        module = Modules.get().get("pedro-debug");
        module.toggle();
    }

    @AfterEach
    void unload() {
        if (module.isActive()) module.toggle();
    }

    /** Plays the lines, with no tick between them but those that a wait brings, and returns what they printed. */
    private static String play(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.play(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    // ── Jobs ──────────────────────────────────────────────────────────────────

    @Test
    void miningFarFromThePlayerIsDrawnOverItsChunk() throws Exception {
        String frame = play(PLAYER, "mining 100 64 100 7", "render");
        assertTrue(frame.contains("box 96.0 64.0 96.0 to 112.0 64.3 112.0"), frame);
        assertTrue(frame.contains(": Score: 15\n"), frame);
    }
}
