/*
 * Drives the loaded plugin through console commands and compares the output lines it prints: chat,
 * private messages, kicks, teleports, cancelled events, log lines and fired events. Each test
 * starts a fresh harness in its own temporary folder, optionally with config lines replaced before
 * startup. Kicks are scheduled, so a test runs "tick" to see them. The harness fails any test
 * whose output contains a SEVERE or error line.
 */
package me.islandscout.hawk;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static me.islandscout.hawk.PluginHarness.RED;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import NORDARIA.ViolationRecord;
import me.islandscout.hawk.api.HawkViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings, each check and the violation outputs, through the plugin as the server loads it.
 * Player names are unique across all tests because ChatSpamCheck keeps static maps keyed by name.
 */
class PluginTest {

    /**
     * JUnit supplies a new empty directory per test, so no config or state carries between tests.
     */
    @TempDir
    Path dir;

    /** Fills a row of stone straight ahead of a player at the join spot, then breaks n of it. */
    static String[] breaks(String name, int n) {
        List<String> commands = new ArrayList<>();
        // The row runs from z 5 to 35 and is refilled on every call. Break i hits z 5+i, so 13
        // breaks use z 5 to 17; that is why a lone 14th break elsewhere uses z 18.
        commands.add("fill 0 64 5 0 64 35 STONE");
        for (int i = 0; i < n; i++)
            commands.add("break " + name + " 0 64 " + (5 + i));
        return commands.toArray(new String[0]);
    }

    /**
     * Repeats one command n times, for bursts of clicks, chats, places or hits.
     */
    static String[] times(int n, String command) {
        return Collections.nCopies(n, command).toArray(new String[0]);
    }

    /**
     * Matches a cancellation of any event type.
     */
    static boolean anyCancelled(List<String> lines) {
        return lines.stream().anyMatch(line -> line.startsWith("[cancelled]"));
    }

    // Settings

    @Test
    void firstStartWritesTheBundledConfigIntoTheDataFolder() throws IOException {
        // Passing no changes means the harness writes nothing, so the file here must come from the
        // plugin's own saveDefaultConfig and be byte-identical to the bundled one.
        Path data = dir.resolve("plugins").resolve("Hawk");
        new PluginHarness(data);
        assertArrayEquals(Files.readAllBytes(PluginHarness.BUNDLED_CONFIG), Files.readAllBytes(data.resolve("config.yml")));
    }

    @Test
    void changedKickThresholdKicksOnTheThirdMessage() {
        // The changed line replaces the bundled setting147 line. With 3, two messages are chatted,
        // the third is cancelled, and the kick appears only after the next tick.
        PluginHarness h = new PluginHarness(dir, "setting147: 3");
        assertEquals(asList("[chat] <Kai> a", "[chat] <Kai> b", "[cancelled] AsyncPlayerChatEvent"),
                h.run("join Kai", "chat Kai a", "chat Kai b", "chat Kai c"));
        assertEquals(asList("[kick] Kai: " + RED + "Kicked for spamming. Rejoin in 30 seconds."), h.run("tick"));
    }

    @Test
    void creativeBreakCheckSwitchedOffLetsEveryBreakThrough() {
        // Twenty creative breaks exceed the 13 allowed in the creative break test, yet nothing is
        // cancelled, logged or kicked, even after a tick.
        PluginHarness h = new PluginHarness(dir, "setting1: false");
        h.run("join Cora", "gamemode Cora CREATIVE", "tick");
        assertEquals(emptyList(), h.run(breaks("Cora", 20)));
        assertEquals(emptyList(), h.run("tick"));
    }

    @Test
    void cancelAndPunishSettingsSwitchedOffStillFlag() {
        // With these four settings off, flags are still logged and events still fire, but the test
        // expects no clicks cancelled, the placed stone to stay, and no kick.
        PluginHarness h = new PluginHarness(dir, "setting65: false", "setting66: false", "setting69: false",
                "setting73: false");
        h.run("join Otto", "join Una", "tick", "look Otto 180 0");
        // Twelve air clicks, one more than the rod test needs for a cancel, all pass here; they
        // are flagged only at the later pass during "tick 20".
        List<String> clicks = h.run(times(12, "click Otto air"));
        assertFalse(anyCancelled(clicks), clicks::toString);
        assertEquals(asList("[INFO] Otto failed hawk.bypass.13 (VL 1, ping 0 ms)", "[event] HawkViolationEvent"),
                h.run("place Otto 3 64 3 STONE"));
        // The stone is in the world, so the flagged placement went through.
        assertEquals(Material.STONE, h.console.getServer().getWorld().getBlockAt(3, 64, 3).getType());
        // Una stands at z 3.5, and the stone at (0, 65, 2) sits between her and Otto at the join
        // spot.
        h.run("move Una 0.5 64 3.5 air", "block 0 65 2 STONE");
        assertEquals(asList("[INFO] Otto failed hawk.bypass.6 (VL 1, ping 0 ms)", "[event] HawkViolationEvent"),
                h.run("look Otto 0 0", "hit Otto Una"));
        assertEquals(asList("[INFO] Otto failed hawk.bypass.17 (VL 1, ping 0 ms)", "[event] HawkViolationEvent"),
                h.run("tick 20"));
        // Each check flagged only once (VL 1), and no kick follows.
        assertEquals(emptyList(), h.run("tick"));
    }

    // CreativeBreakCheck

    @Test
    void creativeBreakCheckCancelsAndPunishesThe14thBreakOfAWindow() {
        PluginHarness h = new PluginHarness(dir);
        // Byron holds the bypass for this check. The tick starts the 20-tick counting window
        // covered in RuleTest.
        h.run("join Cole", "join Sam", "join Byron hawk.bypass.14", "gamemode Cole CREATIVE",
                "gamemode Byron CREATIVE", "tick");
        // Thirteen breaks print nothing at all.
        assertEquals(emptyList(), h.run(breaks("Cole", 13)), "allowed breaks are neither cancelled nor reported");
        List<String> fourteenth = h.run("break Cole 0 64 18");
        assertTrue(fourteenth.contains("[cancelled] BlockBreakEvent"), fourteenth::toString);
        // Only the prefix is asserted; the VL number is left open.
        assertTrue(fourteenth.get(0).startsWith("[INFO] Cole failed hawk.bypass.14 (VL "), fourteenth::toString);
        // No detail is passed, so the reason has no parenthesised part.
        assertEquals(asList("[kick] Cole: " + RED + "Kicked for failing hawk.bypass.14"), h.run("tick"));

        // Because breaks refills the row, Sam and Byron break real stone at the spots Cole
        // cleared.
        assertEquals(emptyList(), h.run(breaks("Sam", 14)), "survival is not counted");
        assertEquals(emptyList(), h.run(breaks("Byron", 14)), "bypass holder is not counted");
        assertEquals(emptyList(), h.run("tick"));
    }

    // FishingRodCheck

    @Test
    void fishingRodCheckCancelsThe11thClickAndTheNextPassPunishes() {
        PluginHarness h = new PluginHarness(dir);
        // "tick" here is tick 1. It starts the rod check's timing, and the later ticks are counted
        // from it.
        h.run("join Finn", "hold Finn FISHING_ROD", "tick");
        assertEquals(emptyList(), h.run(times(10, "click Finn air")));
        // The eleventh click is cancelled silently; logging waits for the periodic pass.
        assertEquals(asList("[cancelled] PlayerInteractEvent"), h.run("click Finn air"));
        // Ticks 2 to 20 run with no output; the following single tick is tick 21, where the pass
        // logs VL 1.
        assertEquals(emptyList(), h.run("tick 19"), "no pass before tick 21");
        assertEquals(asList("[INFO] Finn failed hawk.bypass.17 (VL 1, ping 0 ms)", "[event] HawkViolationEvent"),
                h.run("tick"));
        // The kick comes one tick after the log, through the scheduled kick.
        assertEquals(asList("[kick] Finn: " + RED + "Kicked for failing hawk.bypass.17"), h.run("tick"));
    }

    // ScaffoldCheck

    @Test
    void scaffoldCheckFlagsAPlacementLookingAwayAndSkipsNearBlocks() {
        PluginHarness h = new PluginHarness(dir);
        // From the join spot (0.5, 64, 0.5) the block centre lies at angle 315, so yaw 180 is 135
        // off.
        h.run("join Sid", "look Sid 180 0");
        // The log and event come before the cancel, so listeners see the violation even though the
        // placement is undone.
        assertEquals(asList("[INFO] Sid failed hawk.bypass.13 (VL 1, ping 0 ms)", "[event] HawkViolationEvent",
                "[cancelled] BlockPlaceEvent"), h.run("place Sid 3 64 3 STONE"));
        // The cancelled placement leaves air.
        assertEquals(Material.AIR, h.console.getServer().getWorld().getBlockAt(3, 64, 3).getType());
        // Block angle 315 from here: facing it is fine.
        assertEquals(emptyList(), h.run("look Sid 315 0", "place Sid 3 64 3 STONE"));

        // From (0.5, 64, 0) the block corner (2, 64, 0) is exactly 1.5 away: not judged; 2.5 is.
        h.run("move Sid 0.5 64 0 air", "look Sid 180 0");
        assertEquals(emptyList(), h.run("place Sid 2 64 0 STONE"));
        // Same yaw and block row as before, one block farther away; only the cancel is asserted.
        assertTrue(h.run("place Sid 3 64 0 STONE").contains("[cancelled] BlockPlaceEvent"));

        // Whole turns of yaw count for nothing: -405 is 315.
        assertEquals(emptyList(), h.run("move Sid 0.5 64 0.5 air", "look Sid -405 0", "place Sid 4 64 4 STONE"));
    }

    // ChatSpamCheck

    @Test
    void chatSpamCheckWarnsMutesKicksAndKicksAnEarlyRejoin() {
        PluginHarness h = new PluginHarness(dir);
        // Warnings are yellow (section sign e), unlike the red mute and kick texts.
        String warn = "[to Dax] \u00A7eYou are sending messages too quickly.";
        String kick = "[kick] Dax: " + RED + "Kicked for spamming. Rejoin in 30 seconds.";
        assertEquals(asList("[chat] <Dax> m", "[chat] <Dax> m", "[chat] <Dax> m"),
                h.run("join Dax", "chat Dax m", "chat Dax m", "chat Dax m"));
        // The fourth message is warned about but still goes out.
        assertEquals(asList(warn, "[chat] <Dax> m"), h.run("chat Dax m"));
        // The fifth message is sent without checking its output.
        h.run("chat Dax m");
        // The sixth is cancelled and logged at VL 6, matching the message count so far.
        assertEquals(asList(warn, "[INFO] Dax failed hawk.bypass.30 (VL 6, ping 0 ms)", "[event] HawkViolationEvent",
                "[cancelled] AsyncPlayerChatEvent"), h.run("chat Dax m"));
        // At the seventh, the mute notice comes before the warning.
        assertEquals(asList("[to Dax] " + RED + "You are muted for 10 seconds.", warn,
                "[INFO] Dax failed hawk.bypass.30 (VL 7, ping 0 ms)", "[event] HawkViolationEvent",
                "[cancelled] AsyncPlayerChatEvent"), h.run("chat Dax m"));
        // Messages eight to ten; the kick is scheduled among them but is not yet printed.
        List<String> tenth = h.run("chat Dax m", "chat Dax m", "chat Dax m");
        assertFalse(tenth.contains(kick), "the kick waits for the next tick");
        assertEquals(asList(kick), h.run("tick"));
        // Rejoining inside the kick period is met at once with the same kick.
        assertEquals(asList(kick), h.run("join Dax"));
    }

    // HeadPitchCheck

    @Test
    void headPitchCheckKicksBeyond90OnTheNextTick() {
        PluginHarness h = new PluginHarness(dir);
        // Nothing is printed at look time; Nod holds the headless bypass.
        assertEquals(emptyList(), h.run("join Eve", "join Flat", "join Low", "join Dip", "join Nod hawk.bypass.headless",
                "look Eve 0 95", "look Flat 0 90", "look Low 0 -90", "look Dip 0 -95", "look Nod 0 95"));
        String reason = ": " + RED + "Illegal head pitch";
        // Pitches of exactly 90 and -90 pass; only Eve (95) and Dip (-95) are kicked, in join
        // order.
        assertEquals(asList("[kick] Eve" + reason, "[kick] Dip" + reason), h.run("tick"));
        // The kicked players are gone, and nothing repeats.
        assertEquals(emptyList(), h.run("tick"));
    }

    // GroundMoveCheck

    @Test
    void groundMoveCheckSendsARiseFromSolidGroundBack() {
        PluginHarness h = new PluginHarness(dir);
        // Stone sits under z 1 and a lily pad under z 2, both at y 63, just below the feet at y
        // 64.
        h.run("join Gus", "join Hal", "block 0 63 1 STONE", "block 0 63 2 WATER_LILY");
        assertEquals(emptyList(), h.run("move Gus 0.5 64 1.5 ground"));
        // A 1.2-block rise while claiming ground is sent back to where the last move ended.
        assertEquals(asList("[teleport] Gus 0.5 64.0 1.5"), h.run("move Gus 0.5 65.2 1.5 ground"));
        // The same height flagged as air counts as a jump.
        assertEquals(emptyList(), h.run("move Gus 0.5 65.2 1.5 air"), "a jump");
        // The first online player is taken to be Gus, who joined first; he stays at 65.2.
        assertEquals(65.2, Bukkit.getServer().getOnlinePlayers().iterator().next().getLocation().getY());
        assertEquals(emptyList(), h.run("move Hal 0.5 64 2.5 ground", "move Hal 0.5 65.2 2.5 ground"),
                "a lily pad below is not solid");
    }

    // WaterHoverCheck

    @Test
    void waterHoverCheckSendsBackAfterTwoFastMovesInWater() {
        PluginHarness h = new PluginHarness(dir);
        // The water fills x 20 to 40, y 60 to 66 and z 0 to 10, so both swimmers start inside it.
        h.run("join Wes", "join Sly", "fill 20 60 0 40 66 10 STATIONARY_WATER",
                "move Wes 20.5 62 5.5 air", "move Sly 20.5 62 2.5 air", "tick");
        // Sampled at tick 1, measured at tick 6: Wes moved 4 blocks (over 3), Sly 2.
        h.run("move Wes 24.5 62 5.5 air", "move Sly 22.5 62 2.5 air");
        assertEquals(emptyList(), h.run("tick 5"), "one violation is tolerated");
        // tick 15 reaches tick 21, so these moves are measured at tick 26.
        h.run("tick 15", "move Wes 28.5 62 5.5 air", "move Sly 24.5 62 2.5 air");
        // Wes has made no ground move, so he is sent back to the join spot.
        assertEquals(asList("[teleport] Wes 0.5 64.0 0.5"), h.run("tick 5"));
        // Sampled in the water at tick 41, gone before the measurement at tick 46.
        h.run("join Qix", "move Qix 30.5 62 8.5 air", "tick 15");
        // Quitting before the measurement yields no teleport and no error line.
        assertEquals(emptyList(), h.run("quit Qix", "tick 5"));
    }

    // BlockReachCheck

    @Test
    void blockReachCheckCancelsAHitThroughASolidBlock() {
        PluginHarness h = new PluginHarness(dir);
        // The stone at (50, 65, 2) is at head height between Hob (z 0.5) and Ivo (z 3.5).
        h.run("join Hob", "join Ivo", "move Hob 50.5 64 0.5 air", "move Ivo 50.5 64 3.5 air", "block 50 65 2 STONE");
        assertEquals(asList("[INFO] Hob failed hawk.bypass.6 (VL 1, ping 0 ms)", "[event] HawkViolationEvent",
                "[cancelled] EntityDamageByEntityEvent"), h.run("hit Hob Ivo"));
        // Damage with the PROJECTILE cause is not judged.
        assertEquals(emptyList(), h.run("hit Hob Ivo PROJECTILE"));
        // With the block cleared, the same hit passes.
        assertEquals(emptyList(), h.run("block 50 65 2 AIR", "hit Hob Ivo"));
    }

    // Violation outputs

    static final class Recorder implements Listener {
        /**
         * Collects every violation fired, to inspect the record itself rather than its printed
         * text.
         */
        final List<ViolationRecord> seen = new ArrayList<>();

        @EventHandler
        private void onViolation(HawkViolationEvent event) {
            seen.add(event.getViolation());
        }
    }

    @Test
    void aViolationIsLoggedAlertedFiredAndEveryFifthPunished() {
        PluginHarness h = new PluginHarness(dir);
        Recorder recorder = new Recorder();
        // Registered under the plugin so it receives HawkViolationEvent like any outside listener.
        Bukkit.getServer().getPluginManager().registerEvents(recorder, h.console.getPlugin());
        // The tick lets Core's repeating ping reader, which runs from the first tick, pick up
        // Vic's ping of 42.
        h.run("join Staff hawk.alerts", "join Pat", "join Vic", "ping Vic 42", "tick", "look Vic 180 0");
        String text = "Vic failed hawk.bypass.13 (VL 1, ping 42 ms)";
        // Order: log, then the red alert to Staff only (Pat lacks hawk.alerts), then the event,
        // then the cancel.
        assertEquals(asList("[INFO] " + text, "[to Staff] " + RED + text, "[event] HawkViolationEvent",
                "[cancelled] BlockPlaceEvent"), h.run("place Vic 3 64 3 STONE"));
        assertEquals(1, recorder.seen.size());
        ViolationRecord violation = recorder.seen.get(0);
        assertEquals("hawk.bypass.13", violation.getCheck());
        // The record holds the uuid as a string, matching Vic's.
        assertEquals(Bukkit.getServer().getOnlinePlayers().stream().filter(p -> p.getName().equals("Vic"))
                .findFirst().get().getUniqueId().toString(), violation.getUuid());
        assertEquals(text, violation.toString());

        // VL 1 brings no kick.
        assertEquals(emptyList(), h.run("tick"), "the first flag does not punish");
        List<String> more = h.run(times(4, "place Vic 3 64 3 STONE"));
        // Four more placements take the VL from 2 to 5.
        assertTrue(more.contains("[INFO] Vic failed hawk.bypass.13 (VL 5, ping 42 ms)"), more::toString);
        // The detail 135.0 is the yaw gap: block angle 315 minus yaw 180.
        assertEquals(asList("[kick] Vic: " + RED + "Kicked for failing hawk.bypass.13 (135.0)"), h.run("tick"));
        // Once the player is gone, the text names the uuid instead.
        assertEquals(violation.getUuid() + " failed hawk.bypass.13 (VL 1, ping 42 ms)", violation.toString());
    }

    @Test
    void alertsSwitchedOffStillLogAndFire() {
        // With setting0 false, Stella holds hawk.alerts but gets no "[to Stella]" line; the log
        // and event remain.
        PluginHarness h = new PluginHarness(dir, "setting0: false");
        h.run("join Stella hawk.alerts", "join Val", "look Val 180 0");
        assertEquals(asList("[INFO] Val failed hawk.bypass.13 (VL 1, ping 0 ms)", "[event] HawkViolationEvent",
                "[cancelled] BlockPlaceEvent"), h.run("place Val 3 64 3 STONE"));
    }
}
