package com.pedro.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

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
    /**
     * The player stands at 8, 64, 8 in chunk 0, 0 as entity 1. Most activity is played at 100, 64,
     * 100, in chunk 6, 6 since 100 >> 4 is 6, and the mining lines name entity 7, so the filter on
     * the player's own activity leaves it alone.
     */
    private static final String PLAYER = "player 8 64 8 1";
    private Module module;

    @BeforeEach
    void load() throws Exception {
        // The client is one shared instance, so the world and player left by an earlier test's
        // player line must be cleared; the test of activity before a player relies on this.
        class_310.method_1551().field_1687 = null;
        class_310.method_1551().field_1724 = null;
        // The addon is registered again before the module is looked up by name. The module starts
        // off, so the one toggle below turns it on and subscribes it to the bus.
        MeteorClient.init();
        module = Modules.get().get("pedro-debug");
        module.toggle();
    }

    /** Every test leaves the module on: turned off, it leaves the event bus to the next test's module. */
    @AfterEach
    void unload() {
        module.toggle();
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

    /**
     * Checks only that each part appears somewhere in the frame, not their order or how often.
     */
    private static void assertDrawn(String frame, String... parts) {
        for (String part : parts) assertTrue(frame.contains(part), part + " missing from:\n" + frame);
    }

    // ── Jobs ──────────────────────────────────────────────────────────────────

    @Test
    void miningFarFromThePlayerIsDrawnOverItsChunk() throws Exception {
        // Chunk 6, 6 covers blocks 96 to 111, and the box ends at 112 so the last block is covered
        // whole. Entity 7's mining scores 15, which is enough to draw under the default threshold.
        String frame = play(PLAYER, "mining 100 64 100 7", "render");
        assertDrawn(frame, "box 96.0 64.0 96.0 to 112.0 64.3 112.0", ": Score: 15\n");
    }

    @Test
    void theModuleIsRegisteredInItsCategoryHearsEventsOnlyWhileOnAndStartsClean() throws Exception {
        assertEquals("Pedro Debug", module.category.name);
        // Off, it hears neither the packet nor the frame; on again, the earlier score is gone.
        assertEquals("", play(PLAYER, "mining 100 64 100 7", "toggle", "mining 100 64 100 7", "render", "toggle", "render"));
    }

    @Test
    void eachDetectorScoresItsChunkWithItsReasonAndScoresAddUp() throws Exception {
        String[][] cases = {
            {"mining 100 64 100 7", "15", "Mining"},
            {"block-update 100 64 100", "8", "Block update"},
            {"multi-block 100 64 100 200 64 200", "10", "Multi-block"},
            {"block-event 100 64 100 1", "12", "Chest opened"},
            {"block-event 100 64 100 0", "5", "Piston"},
            {"sound players entity.player.step 100 64 100", "6", "Footsteps"},
            {"sound players entity.generic.eat 100 64 100", "9", "Interaction"},
            {"sound players entity.player.hurt 100 64 100", "7", "Player sound"},
            {"sound blocks block.stone.break 100 64 100", "7", "Block sound"},
            {"spawn item 100 64 100", "8", "Item drop"},
            {"spawn arrow 100 64 100", "10", "Projectile"},
            {"spawn experience_orb 100 64 100", "9", "XP orb"},
        };
        // Threshold 1 lets even the piston's 5 draw. Settings outlive the toggles in the loop,
        // while scores do not.
        play(PLAYER, "set threshold 1");
        for (String[] c : cases) {
            // The toggle pair empties the scores, so each row is scored alone.
            String frame = play("toggle", "toggle", c[0], "render");
            assertDrawn(frame, "box 96.0 64.0 96.0", ": Score: " + c[1] + "\n", ": • " + c[2] + "\n");
            // One box per row: the multi-block line changes blocks in chunks 6, 6 and 12, 12, yet
            // it is expected to score once, in chunk 6, 6.
            assertEquals(1, frame.split("box ").length - 1, frame);
        }
        // A note block sound, a hostile sound and a zombie spawn must score nothing, even at
        // threshold 1.
        for (String ignored : List.of("sound blocks block.note_block.harp 100 64 100",
                "sound hostile entity.zombie.break_wooden_door 100 64 100", "spawn zombie 100 64 100"))
            assertEquals("", play("toggle", "toggle", ignored, "render"), ignored);
        // There is no toggle here, so hits add up: mining 15 plus a block update 8, one block
        // higher in the same chunk, gives 23.
        assertDrawn(play("mining 100 64 100 7", "block-update 100 65 100", "render"), ": Score: 23\n");
    }

    @Test
    void settingsSwitchADetectorOffAndChangeScoresAndTheThreshold() throws Exception {
        // With the detector off, the mining hit leaves nothing. The next line's 30, not 45,
        // confirms that no score was kept.
        assertEquals("", play(PLAYER, "set block-breaking false", "mining 100 64 100 7", "render"));
        assertDrawn(play("set block-breaking true", "set score-mining 30", "mining 100 64 100 7", "render"), ": Score: 30\n");
        // The chunk still holds 30, so a threshold of 31 hides it.
        assertEquals("", play("set threshold 31", "render"));
    }

    @Test
    void activityOfThePlayerAndItsChunkIsDroppedUnlessTheFilterIsOff() throws Exception {
        // The player, entity 1, stands at x 15 in chunk 0, 0; the sound is 1.5 blocks off, in chunk 1, 0.
        String[] own = {"mining 100 64 100 1", "mining 3 64 3 7", "sound players entity.player.step 16.5 64 8", "render"};
        // Both plays must print nothing. They cover the player's own mining, entity 7 mining in
        // the player's chunk 0, 0, and a footstep in chunk 1, 0 that is expected to count as the
        // player's own.
        assertEquals("", play("player 15 64 8 1", "set threshold 1") + play(own));
        // With the filter off, all three chunks draw: 6, 6, then 0, 0, then 1, 0.
        assertDrawn(play("set filter-self-chunk false") + play(own), "box 96.0", "box 0.0 64.0 0.0", "box 16.0 64.0 0.0");
    }

    @Test
    void nothingHappensBeforeThePlayerIsInAWorld() throws Exception {
        // Activity before the player line is dropped, not held: after one tick of 0.05 s and then
        // the player arriving, the frame is still empty.
        assertEquals("", play("mining 100 64 100 7", "wait 0.05", "render", PLAYER, "render"));
    }

    @Test
    void aChunkAlertsOnceEachTimeItCrossesTheThresholdWhileAlertsAreOn() throws Exception {
        String alert = "[pedro-debug] Activity at chunk 6, 6 [Mining, Block update]\n";
        // A block update's 8 stays under the default threshold. Mining lifts the chunk to 23, and
        // the next tick alerts once, with reasons newest first. A third hit keeps the chunk above
        // the threshold and prints nothing.
        assertEquals(alert, play(PLAYER, "block-update 100 64 100", "wait 0.05", "mining 100 64 100 7", "wait 0.05",
            "mining 100 64 100 7", "wait 0.05"));
        // Going under a threshold of 100 and back over 10 counts as a new crossing, so the same
        // alert prints again.
        assertEquals(alert, play("set threshold 100", "wait 0.05", "set threshold 10", "wait 0.05"));
        // The chunk is -7, 6, since -100 >> 4 is -7. Mining's 15 crosses 10 there, but chat alerts
        // are off.
        assertEquals("", play("set chat-alert false", "mining -100 64 100 7", "wait 0.05"));
    }

    @Test
    void theFrameDrawsAPlateColouredByScoreATracerOnRequestAndALabel() throws Exception {
        String low = play(PLAYER, "set render-y 100", "set plate-height 2", "multi-block 100 64 100", "render");
        // Multi-block's 10 draws green, with the plate running from render-y 100 to 100 plus
        // plate-height 2. Tracers are off by default.
        assertDrawn(low, "box 96.0 100.0 96.0 to 112.0 102.0 112.0 sides 0,255,0,80 lines 0,255,0,255");
        assertFalse(low.contains("line "), low);
        // Mining 15 plus explosion 20 make 35, which draws orange.
        assertDrawn(play("toggle", "toggle", "mining 100 64 100 7", "explosion 100 64 100", "render"),
            "sides 255,165,0,100 lines 255,165,0,255");
        // Another explosion and a piston bring 35 up to 60, which draws red. The tracer runs from
        // 1.62 above the player at 8, 64, 8 to the chunk centre 104, 104 at height 101, half the
        // plate height over render-y 100, so both settings outlived the toggles.
        assertDrawn(play("explosion 100 64 100", "block-event 100 64 100 0", "set tracers true", "render"),
            "sides 255,0,0,120 lines 255,0,0,255", "line 8.0 65.62 8.0 to 104.0 101.0 104.0 255,0,0,255");

        // The seven hits add to 85 (15+8+10+12+15+5+20). Of the six distinct reasons, the label is
        // expected to show the newest five, newest first. The second Mining does not renew its
        // place, so Mining, the first in, is the one left out.
        String label = play("toggle", "toggle", "mining 100 64 100 7", "block-update 100 64 100", "multi-block 100 64 100",
            "block-event 100 64 100 1", "mining 100 64 100 7", "block-event 100 64 100 0", "explosion 100 64 100", "render");
        assertEquals(List.of("Score: 85", "0s ago", "• Explosion", "• Piston", "• Chest opened", "• Multi-block", "• Block update"),
            label.lines().filter(l -> l.startsWith("text")).map(l -> l.substring(l.indexOf(": ") + 2)).toList());
        // With score, age and reasons all off, the plate still draws but no label is begun.
        String bare = play("set show-score false", "set show-age false", "set show-reasons false", "render");
        assertDrawn(bare, "box 96.0");
        assertFalse(bare.contains("label"), bare);
    }

    // ── Decay, explosions and positions ───────────────────────────────────────

    @Test
    void aQuietScoreDecaysByFivePercentASecondAtTheGamesTickRate() throws Exception {
        String frame = play(PLAYER, "mining 100 64 100 7", "wait 1", "render");
        // 15 less 5% over one second is 14.25. The test accepts 14 or 13 rather than one exact
        // figure.
        assertTrue(frame.contains(": Score: 14\n") || frame.contains(": Score: 13\n"), frame);
    }

    @Test
    void anExplosionScoresTheChunkOfItsCentre() throws Exception {
        // The explosion centre at 100.5 lies in chunk 6, 6, which scores 20.
        assertDrawn(play(PLAYER, "explosion 100.5 64 100.5", "render"), "box 96.0 64.0 96.0", ": Score: 20\n", ": • Explosion\n");
    }

    @Test
    void soundsAndSpawnsJustBelowZeroLandInChunkMinusOne() throws Exception {
        String frame = play("player 200 64 200 1", "set threshold 5",
            "sound players entity.player.step -0.5 64 -0.5", "spawn arrow -0.5 64 -0.5", "render");
        // -0.5 floors to block -1, and -1 >> 4 is -1, so the box spans -16 to 0. Footstep 6 plus
        // arrow 10 gives 16.
        assertDrawn(frame, "box -16.0 64.0 -16.0 to 0.0 64.3 0.0", ": Score: 16\n");
    }

    @Test
    void aPlayerJustBelowZeroStandsInChunkMinusOne() throws Exception {
        // The player at x -0.5 is in chunk -1, 0, so the update at x -3 falls in its own chunk and
        // is dropped. The update at x 3, in chunk 0, 0, draws.
        String frame = play("player -0.5 64 8.5 1", "set threshold 5", "block-update -3 64 5", "block-update 3 64 5", "render");
        assertDrawn(frame, "box 0.0 64.0 0.0 to 16.0");
        assertFalse(frame.contains("box -16.0"), frame);
    }
}
