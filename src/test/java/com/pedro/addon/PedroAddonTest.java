package com.pedro.addon;

import static org.junit.jupiter.api.Assertions.assertFalse;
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

    private static void assertDrawn(String frame, String... parts) {
        for (String part : parts) assertTrue(frame.contains(part), part + " missing from:\n" + frame);
    }

    // ── Jobs ──────────────────────────────────────────────────────────────────

    @Test
    void miningFarFromThePlayerIsDrawnOverItsChunk() throws Exception {
        assertDrawn(play(PLAYER, "mining 100 64 100 7", "render"), "box 96.0 64.0 96.0 to 112.0 64.3 112.0", ": Score: 15\n");
    }

    // ── Mended faults ─────────────────────────────────────────────────────────

    @Test
    void aQuietScoreDecaysByFivePercentASecondAtTheGamesTickRate() throws Exception {
        String frame = play(PLAYER, "mining 100 64 100 7", "wait 1", "render");
        assertTrue(frame.contains(": Score: 14\n") || frame.contains(": Score: 13\n"), frame);
    }

    @Test
    void anExplosionScoresTheChunkOfItsCentre() throws Exception {
        assertDrawn(play(PLAYER, "explosion 100.5 64 100.5", "render"), "box 96.0 64.0 96.0", ": Score: 20\n", ": • Explosion\n");
    }

    @Test
    void soundsAndSpawnsJustBelowZeroLandInChunkMinusOne() throws Exception {
        String frame = play("player 200 64 200 1", "set threshold 5",
            "sound players entity.player.step -0.5 64 -0.5", "spawn arrow -0.5 64 -0.5", "render");
        assertDrawn(frame, "box -16.0 64.0 -16.0 to 0.0 64.3 0.0", ": Score: 16\n");
    }

    @Test
    void aPlayerJustBelowZeroStandsInChunkMinusOne() throws Exception {
        String frame = play("player -0.5 64 8.5 1", "set threshold 5", "block-update -3 64 5", "block-update 3 64 5", "render");
        assertDrawn(frame, "box 0.0 64.0 0.0 to 16.0");
        assertFalse(frame.contains("box -16.0"), frame);
    }
}
