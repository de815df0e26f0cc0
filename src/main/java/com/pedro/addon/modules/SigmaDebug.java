package com.pedro.addon.modules;

import com.pedro.addon.PedroAddon;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import meteordevelopment.meteorclient.events.packets.PacketEvent;
import meteordevelopment.meteorclient.events.render.Render3DEvent;
import meteordevelopment.meteorclient.events.world.TickEvent;
import meteordevelopment.meteorclient.renderer.ShapeMode;
import meteordevelopment.meteorclient.renderer.text.TextRenderer;
import meteordevelopment.meteorclient.settings.BoolSetting;
import meteordevelopment.meteorclient.settings.ColorSetting;
import meteordevelopment.meteorclient.settings.DoubleSetting;
import meteordevelopment.meteorclient.settings.IntSetting;
import meteordevelopment.meteorclient.settings.Setting;
import meteordevelopment.meteorclient.settings.SettingGroup;
import meteordevelopment.meteorclient.systems.modules.Module;
import meteordevelopment.meteorclient.utils.render.NametagUtils;
import meteordevelopment.meteorclient.utils.render.color.Color;
import meteordevelopment.meteorclient.utils.render.color.SettingColor;
import meteordevelopment.orbit.EventHandler;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2604;
import net.minecraft.class_2620;
import net.minecraft.class_2623;
import net.minecraft.class_2626;
import net.minecraft.class_2637;
import net.minecraft.class_2664;
import net.minecraft.class_2767;
import net.minecraft.class_3419;

import org.joml.Vector3d;

/**
 * Builds a per-chunk activity score from received packets, decays it on every tick, and draws a
 * plate and label over each chunk whose score is at or above the threshold.
 */
public class SigmaDebug extends Module {

    private final SettingGroup sgGeneral  = settings.getDefaultGroup();
    private final SettingGroup sgPackets  = settings.createGroup("Packets");
    private final SettingGroup sgScores   = settings.createGroup("Scores");
    private final SettingGroup sgRender   = settings.createGroup("Render");
    private final SettingGroup sgAlerts   = settings.createGroup("Alerts");

    // ── General ───────────────────────────────────────────────────────────────

    private final Setting<Double> threshold = sgGeneral.add(new DoubleSetting.Builder()
        .name("threshold")
        .description("Minimum score to highlight a chunk.")
        .defaultValue(10)
        .min(1).max(200).sliderMax(100)
        .build()
    );

    private final Setting<Double> decayTime = sgGeneral.add(new DoubleSetting.Builder()
        .name("decay-time")
        .description("Seconds before a chunk's score fully decays.")
        .defaultValue(60)
        .min(5).max(600).sliderMax(300)
        .build()
    );

    private final Setting<Boolean> filterSelfChunk = sgGeneral.add(new BoolSetting.Builder()
        .name("filter-self-chunk")
        .description("Ignore packets originating from your own chunk.")
        .defaultValue(true)
        .build()
    );

    // ── Packet detectors ──────────────────────────────────────────────────────

    private final Setting<Boolean> detectBlockBreaking = sgPackets.add(new BoolSetting.Builder()
        .name("block-breaking")
        .description("BlockBreakingProgressS2CPacket — detects active mining (highest precision).")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> detectBlockUpdate = sgPackets.add(new BoolSetting.Builder()
        .name("block-update")
        .description("BlockUpdateS2CPacket — a single block was placed or broken.")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> detectMultiBlockUpdate = sgPackets.add(new BoolSetting.Builder()
        .name("multi-block-update")
        .description("ChunkDeltaUpdateS2CPacket — multiple blocks changed (pistons, construction).")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> detectBlockEvent = sgPackets.add(new BoolSetting.Builder()
        .name("block-event")
        .description("BlockEventS2CPacket — chest opened (type 1), piston fired (type 0).")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> detectExplosion = sgPackets.add(new BoolSetting.Builder()
        .name("explosion")
        .description("ExplosionS2CPacket — TNT or end crystal explosion nearby.")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> detectEntitySpawn = sgPackets.add(new BoolSetting.Builder()
        .name("entity-spawn")
        .description("EntitySpawnS2CPacket — item drops, XP orbs, projectiles (arrows, snowballs...).")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> detectSounds = sgPackets.add(new BoolSetting.Builder()
        .name("sounds")
        .description("PlaySoundS2CPacket — player footsteps, block sounds, eating, crafting.")
        .defaultValue(true)
        .build()
    );

    // ── Scores ────────────────────────────────────────────────────────────────

    private final Setting<Integer> scoreBlockBreaking = sgScores.add(new IntSetting.Builder()
        .name("score-mining")
        .description("Score per BlockBreakingProgress packet.")
        .defaultValue(15).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreBlockUpdate = sgScores.add(new IntSetting.Builder()
        .name("score-block-update")
        .description("Score per single block update.")
        .defaultValue(8).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreMultiBlock = sgScores.add(new IntSetting.Builder()
        .name("score-multi-block")
        .description("Score per multi-block update.")
        .defaultValue(10).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreChestOpen = sgScores.add(new IntSetting.Builder()
        .name("score-chest-open")
        .description("Score when a chest is opened.")
        .defaultValue(12).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scorePiston = sgScores.add(new IntSetting.Builder()
        .name("score-piston")
        .description("Score when a piston fires.")
        .defaultValue(5).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreExplosion = sgScores.add(new IntSetting.Builder()
        .name("score-explosion")
        .description("Score per explosion.")
        .defaultValue(20).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreItemDrop = sgScores.add(new IntSetting.Builder()
        .name("score-item-drop")
        .description("Score when items drop.")
        .defaultValue(8).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreProjectile = sgScores.add(new IntSetting.Builder()
        .name("score-projectile")
        .description("Score when a projectile spawns.")
        .defaultValue(10).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreXp = sgScores.add(new IntSetting.Builder()
        .name("score-xp-orb")
        .description("Score when XP orbs spawn.")
        .defaultValue(9).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreSoundStep = sgScores.add(new IntSetting.Builder()
        .name("score-sound-step")
        .description("Score per footstep sound.")
        .defaultValue(6).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreSoundBlock = sgScores.add(new IntSetting.Builder()
        .name("score-sound-block")
        .description("Score per block break/place sound.")
        .defaultValue(7).min(1).max(100)
        .build()
    );

    private final Setting<Integer> scoreSoundInteract = sgScores.add(new IntSetting.Builder()
        .name("score-sound-interact")
        .description("Score per eating/crafting/drinking sound.")
        .defaultValue(9).min(1).max(100)
        .build()
    );

    // ── Render ────────────────────────────────────────────────────────────────

    private final Setting<Double> renderY = sgRender.add(new DoubleSetting.Builder()
        .name("render-y")
        .description("Y level to render chunk highlights.")
        .defaultValue(64)
        .min(-64).max(320)
        .build()
    );

    private final Setting<Double> plateHeight = sgRender.add(new DoubleSetting.Builder()
        .name("plate-height")
        .description("Vertical height of the rendered plate.")
        .defaultValue(0.3)
        .min(0.05).max(4)
        .build()
    );

    private final Setting<Boolean> showScore = sgRender.add(new BoolSetting.Builder()
        .name("show-score")
        .description("Show score label above each flagged chunk.")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> showAge = sgRender.add(new BoolSetting.Builder()
        .name("show-age")
        .description("Show how long ago activity was first detected.")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> showReasons = sgRender.add(new BoolSetting.Builder()
        .name("show-reasons")
        .description("Show what type of signals triggered detection.")
        .defaultValue(true)
        .build()
    );

    private final Setting<Boolean> tracers = sgRender.add(new BoolSetting.Builder()
        .name("tracers")
        .description("Draw a tracer line toward each flagged chunk.")
        .defaultValue(false)
        .build()
    );

    private final Setting<SettingColor> colorLow = sgRender.add(new ColorSetting.Builder()
        .name("color-low")
        .description("Highlight color near the score threshold.")
        .defaultValue(new SettingColor(0, 255, 0, 80))
        .build()
    );

    private final Setting<SettingColor> colorMid = sgRender.add(new ColorSetting.Builder()
        .name("color-mid")
        .description("Highlight color at medium activity level.")
        .defaultValue(new SettingColor(255, 165, 0, 100))
        .build()
    );

    private final Setting<SettingColor> colorHigh = sgRender.add(new ColorSetting.Builder()
        .name("color-high")
        .description("Highlight color at high activity level.")
        .defaultValue(new SettingColor(255, 0, 0, 120))
        .build()
    );

    // ── Alerts ────────────────────────────────────────────────────────────────

    private final Setting<Boolean> chatAlert = sgAlerts.add(new BoolSetting.Builder()
        .name("chat-alert")
        .description("Send a chat message when a chunk is first flagged.")
        .defaultValue(true)
        .build()
    );

    // ── State ─────────────────────────────────────────────────────────────────

    private static class ChunkActivity {
        double score = 0;
        final long firstSeen;
        long lastSeen;
        long decayedAt = System.currentTimeMillis();
        boolean alerted = false;
        final Deque<String> reasons = new ConcurrentLinkedDeque<>();

        ChunkActivity() {
            this.firstSeen = System.currentTimeMillis();
            this.lastSeen = System.currentTimeMillis();
        }

        synchronized void addScore(double s, String reason) {
            score += s;
            lastSeen = System.currentTimeMillis();
            // Reasons are kept distinct, newest first, at most five. A repeated reason stays where
            // it is and does not move to the front.
            if (!reasons.contains(reason)) {
                reasons.addFirst(reason);
                if (reasons.size() > 5) reasons.removeLast();
            }
        }
    }

    /**
     * A concurrent map is used so the packet handler can insert entries while the tick loop runs
     * removeIf and the render loop iterates, without a ConcurrentModificationException.
     */
    private final Map<class_1923, ChunkActivity> activityMap = new ConcurrentHashMap<>();

    // ── Constructor ───────────────────────────────────────────────────────────

    public SigmaDebug() {
        super(PedroAddon.CATEGORY, "pedro-debug",
            "Detects player activity per chunk via real-time packet analysis. No world scanning.");
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void onActivate() {
        // Scores never carry over between activations.
        activityMap.clear();
    }

    @Override
    public void onDeactivate() {
        activityMap.clear();
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    @EventHandler
    private void onTick(TickEvent.Post event) {
        if (mc.field_1687 == null) return;

        long now = System.currentTimeMillis();
        double decayMs = decayTime.get() * 1000.0;

        // The factor is 0.95 raised to the seconds since the entry was last decayed, so a quiet
        // score is 0.95^t of itself after t seconds however often the ticks come.
        activityMap.entrySet().removeIf(e -> {
            ChunkActivity a = e.getValue();
            // addScore takes the same lock on the network thread, so no hit is lost to a decay.
            synchronized (a) {
                double elapsed = (now - a.decayedAt) / 1000.0;
                a.decayedAt = now;
                a.score = Math.max(0, a.score * Math.pow(0.95, elapsed));
            }
            // An entry is dropped only when both conditions hold: the score is under 0.5 and the
            // chunk has been quiet longer than decay-time (60 s by default). A still-high score
            // keeps the entry alive.
            return a.score < 0.5 && (now - a.lastSeen) > decayMs;
        });

        // Alerts fire once per crossing of the threshold and re-arm when the score falls below it.
        // When chat-alert is off, the alerted flags are never touched.
        if (chatAlert.get() && mc.field_1724 != null) {
            activityMap.forEach((pos, a) -> {
                if (!a.alerted && a.score >= threshold.get()) {
                    a.alerted = true;
                    // Reasons come out newest first.
                    String r = a.reasons.isEmpty() ? "" : " §7[" + String.join(", ", a.reasons) + "]";
                    info("§eActivity at chunk §f" + pos.field_9181 + ", " + pos.field_9180 + r);
                }
                if (a.alerted && a.score < threshold.get()) a.alerted = false;
            });
        }
    }

    // ── Packet listener ───────────────────────────────────────────────────────

    @EventHandler
    private void onPacket(PacketEvent.Receive event) {
        // No world, nothing to attribute.
        if (mc.field_1687 == null) return;

        if (detectBlockBreaking.get() && event.packet instanceof class_2620 p) {
            // This filter compares the packet's entity id with field_1724's method_5628 rather
            // than a chunk. addActivity still applies the chunk filter afterwards.
            if (filterSelfChunk.get() && mc.field_1724 != null && p.method_11280() == mc.field_1724.method_5628()) return;
            addActivity(chunkOf(p.method_11277()), scoreBlockBreaking.get(), "Mining");

        } else if (detectBlockUpdate.get() && event.packet instanceof class_2626 p) {
            if (isSelfPos(p.method_11309())) return;
            addActivity(chunkOf(p.method_11309()), scoreBlockUpdate.get(), "Block update");

        } else if (detectMultiBlockUpdate.get() && event.packet instanceof class_2637 p) {
            // Only the chunk of the first changed block is recorded
            class_1923[] ref = {null};
            // The callback may run for many positions, but only the first one fills ref.
            p.method_30621((pos, state) -> {
                if (ref[0] == null) ref[0] = chunkOf(pos);
            });
            if (ref[0] != null && !isSelfChunk(ref[0]))
                addActivity(ref[0], scoreMultiBlock.get(), "Multi-block");

        } else if (detectBlockEvent.get() && event.packet instanceof class_2623 p) {
            if (isSelfPos(p.method_11298())) return;
            // Any value other than 1 is scored as a piston.
            if (p.method_11294() == 1)
                addActivity(chunkOf(p.method_11298()), scoreChestOpen.get(), "Chest opened");
            else
                addActivity(chunkOf(p.method_11298()), scorePiston.get(), "Piston");

        } else if (detectSounds.get() && event.packet instanceof class_2767 p) {
            double x = p.method_11890(), z = p.method_11893();
            // Flooring puts x = -0.5 in block -1 and so in chunk -1.
            class_2338 pos = class_2338.method_49637(x, p.method_11889(), z);
            // This drops sounds within 2 blocks on both x and z of field_1724, whatever their
            // chunk. addActivity then also drops anything in the own chunk.
            if (filterSelfChunk.get() && mc.field_1724 != null
                && Math.abs(x - mc.field_1724.method_23317()) < 2 && Math.abs(z - mc.field_1724.method_23321()) < 2) return;

            class_3419 cat = p.method_11888();
            String id = p.method_11894().comp_349().comp_3319().method_12832();

            // Every sound in category field_15248 scores something. Sounds in field_15245 score
            // only when the id contains one of the listed substrings. All other categories are
            // ignored.
            if (cat == class_3419.field_15248) {
                if (id.contains("step") || id.contains("swim"))
                    addActivity(chunkOf(pos), scoreSoundStep.get(), "Footsteps");
                else if (id.contains("eat") || id.contains("drink") || id.contains("burp") || id.contains("craft"))
                    addActivity(chunkOf(pos), scoreSoundInteract.get(), "Interaction");
                else
                    addActivity(chunkOf(pos), scoreSoundBlock.get(), "Player sound");
            } else if (cat == class_3419.field_15245 && (
                id.contains("break") || id.contains("place") || id.contains("hit") ||
                    id.contains("open")  || id.contains("close") || id.contains("dig")))
                addActivity(chunkOf(pos), scoreSoundBlock.get(), "Block sound");

        } else if (detectExplosion.get() && event.packet instanceof class_2664 p) {
            class_243 c = p.comp_2883();
            addActivity(chunkOf(class_2338.method_49637(c.field_1352, c.field_1351, c.field_1350)), scoreExplosion.get(), "Explosion");

        } else if (detectEntitySpawn.get() && event.packet instanceof class_2604 p) {
            class_2338 pos = class_2338.method_49637(p.method_11175(), p.method_11174(), p.method_11176());
            if (isSelfPos(pos)) return;

            // Matching is by substring and the first match wins. Any type containing "item" scores
            // as an item drop even if it also matches a projectile word.
            String type = p.method_11169().method_35050();
            if (type.contains("item"))
                addActivity(chunkOf(pos), scoreItemDrop.get(), "Item drop");
            else if (type.contains("arrow") || type.contains("snowball") || type.contains("trident") ||
                type.contains("fireball")   || type.contains("egg"))
                addActivity(chunkOf(pos), scoreProjectile.get(), "Projectile");
            else if (type.contains("experience_orb"))
                addActivity(chunkOf(pos), scoreXp.get(), "XP orb");
        }
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @EventHandler
    private void onRender3d(Render3DEvent event) {
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        double thr = threshold.get();
        long now = System.currentTimeMillis();

        for (Map.Entry<class_1923, ChunkActivity> entry : activityMap.entrySet()) {
            ChunkActivity a = entry.getValue();
            if (a.score < thr) continue;

            class_1923 cp = entry.getKey();
            // With +1 the box ends on the far edge of the last block. Centre points below use sx +
            // 8, which matches the 16-block span that chunkOf derives with >> 4.
            double sx = cp.method_8326(), sz = cp.method_8328();
            double ex = cp.method_8327() + 1, ez = cp.method_8329() + 1;
            double y1 = renderY.get(), y2 = y1 + plateHeight.get();

            // The fill keeps the interpolated alpha, while the outline, tracer and text are fully
            // opaque.
            Color fill = lerpColor(a.score, thr);
            Color line = new Color(fill.r, fill.g, fill.b, 255);

            event.renderer.box(sx, y1, sz, ex, y2, ez, fill, line, ShapeMode.Both, 0);

            if (tracers.get()) {
                class_243 eye = mc.field_1724.method_33571();
                event.renderer.line(eye.field_1352, eye.field_1351, eye.field_1350,
                    sx + 8, y1 + (y2 - y1) / 2, sz + 8, line);
            }

            // Without this check, the text renderer would be set up for an empty label.
            if (!showScore.get() && !showAge.get() && !showReasons.get()) continue;

            Vector3d labelPos = new Vector3d(sx + 8, y2 + 0.3, sz + 8);
            // The label is drawn only when to2D reports success, and begin/end stay paired inside
            // that branch.
            if (NametagUtils.to2D(labelPos, 1)) {
                NametagUtils.begin(labelPos);
                TextRenderer tr = TextRenderer.get();
                tr.begin(1, false, true);

                List<String> lines = new ArrayList<>();
                if (showScore.get()) lines.add("Score: " + (int) a.score);
                // Long division truncates: 59.9 s shows as "59s ago".
                if (showAge.get())   lines.add(formatAge((now - a.firstSeen) / 1000));
                if (showReasons.get()) a.reasons.forEach(r -> lines.add("• " + r));

                float maxW = 0;
                for (String l : lines) maxW = Math.max(maxW, (float) tr.getWidth(l, false));
                float startX = -maxW / 2;
                float lineH  = (float) tr.getHeight(false) + 1;
                // This centres the block vertically. For example, 3 lines of height 10 start at
                // -15.
                float curY   = -(lines.size() * lineH) / 2;
                for (String l : lines) {
                    tr.render(l, startX, curY, line, false);
                    curY += lineH;
                }

                tr.end();
                NametagUtils.end();
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private class_1923 chunkOf(class_2338 pos) {
        // Shifting by 4 floors to the 16-block column, including for negatives: -1 >> 4 = -1.
        return new class_1923(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    private boolean isSelfPos(class_2338 pos) {
        return isSelfChunk(chunkOf(pos));
    }

    private boolean isSelfChunk(class_1923 cp) {
        // When the filter is off, nothing counts as self, so activity in the own chunk is scored.
        if (!filterSelfChunk.get() || mc.field_1724 == null) return false;
        // Flooring before the shift puts position x = -0.5 in chunk -1, as chunkOf does for blocks.
        return cp.field_9181 == (int) Math.floor(mc.field_1724.method_23317()) >> 4 && cp.field_9180 == (int) Math.floor(mc.field_1724.method_23321()) >> 4;
    }

    private void addActivity(class_1923 chunk, double score, String reason) {
        // Every scoring path goes through here, so the own-chunk filter applies even to branches
        // that already checked.
        if (isSelfChunk(chunk)) return;
        activityMap.computeIfAbsent(chunk, k -> new ChunkActivity()).addScore(score, reason);
    }

    private Color lerpColor(double score, double thr) {
        // t is 0 at the threshold and reaches 1 at six times the threshold. With threshold 10, a
        // score of 10 gives the low colour, 35 gives mid (t = 0.5), and 60 or more gives high.
        double t = Math.min(1.0, (score - thr) / (thr * 5));
        SettingColor lo = colorLow.get(), mi = colorMid.get(), hi = colorHigh.get();
        int r, g, b, a;
        if (t < 0.5) {
            double f = t * 2;
            r = lerp(lo.r, mi.r, f); g = lerp(lo.g, mi.g, f);
            b = lerp(lo.b, mi.b, f); a = lerp(lo.a, mi.a, f);
        } else {
            double f = (t - 0.5) * 2;
            r = lerp(mi.r, hi.r, f); g = lerp(mi.g, hi.g, f);
            b = lerp(mi.b, hi.b, f); a = lerp(mi.a, hi.a, f);
        }
        return new Color(clamp(r), clamp(g), clamp(b), clamp(a));
    }

    /**
     * The result is truncated toward zero, not rounded.
     */
    private int lerp(int a, int b, double t) { return (int)(a + (b - a) * t); }
    /**
     * This keeps channels in 0–255 when user colours or truncation would push them outside.
     */
    private int clamp(int v) { return Math.max(0, Math.min(255, v)); }

    /**
     * Each unit is floored: 125 s gives "2m ago" and 7300 s gives "2h ago".
     */
    private String formatAge(long s) {
        if (s < 60) return s + "s ago";
        if (s < 3600) return (s / 60) + "m ago";
        return (s / 3600) + "h ago";
    }
}
