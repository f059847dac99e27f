/*
 * Tests the rules the checks depend on, mostly through the loaded plugin: the short way round the
 * angle circle, break and click judging, the lag factor, the fixed windows and resets of each
 * counter, bypass permissions, and state on quit and rejoin. One test calls Ray and AABB directly
 * in a bare world to pin down the slab test and traverse. Tick counts in the comments start at 1
 * with the first "tick".
 */
package me.islandscout.hawk;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static me.islandscout.hawk.PluginTest.anyCancelled;
import static me.islandscout.hawk.PluginTest.breaks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import WELRINIX.AABB;
import WELRINIX.Ray;

import org.bukkit.World;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the checks rest on: angles, rays, the lag factor, periodic resets and quitting. */
class RuleTest {

    /**
     * Each test gets its own empty data folder.
     */
    @TempDir
    Path dir;

    @Test
    void scaffoldAngleTakesTheShortWayRoundTheCircle() {
        PluginHarness h = new PluginHarness(dir);
        h.run("join Wren");
        // The block centre (3.5, 3.5) lies at angle 315 from (0.5, 0.5); yaw -45 is the same way.
        assertEquals(emptyList(), h.run("look Wren -45 0", "place Wren 3 64 3 STONE"));
        // Yaw 100 is 215 off, folded to 145: still far off.
        assertTrue(h.run("look Wren 100 0", "place Wren 3 64 3 STONE").contains("[cancelled] BlockPlaceEvent"));
    }

    /**
     * Breaks and block clicks share the scaffold counter with placements: VL goes 1 then 2.
     */
    @Test
    void scaffoldJudgesBreaksAndBlockClicksToo() {
        PluginHarness h = new PluginHarness(dir);
        h.run("join Bea", "fill 3 64 3 3 64 4 STONE", "look Bea 180 0");
        assertEquals(asList("[INFO] Bea failed hawk.bypass.13 (VL 1, ping 0 ms)", "[event] HawkViolationEvent",
                "[cancelled] BlockBreakEvent"), h.run("break Bea 3 64 3"));
        assertEquals(asList("[INFO] Bea failed hawk.bypass.13 (VL 2, ping 0 ms)", "[event] HawkViolationEvent",
                "[cancelled] PlayerInteractEvent"), h.run("click Bea block 3 64 4"));
        assertEquals(emptyList(), h.run("look Bea 315 0", "break Bea 3 64 3", "click Bea block 3 64 4"));
        // Bo holds the scaffold bypass, so facing away is not judged.
        assertEquals(emptyList(), h.run("join Bo hawk.bypass.13", "look Bo 180 0", "place Bo 5 64 5 STONE"));
    }

    @Test
    void rayMeetsABlockBoxOnlyAheadAndWithinTheDistance() {
        World world = new World("rays");
        // Block (2, 64, 3) gives the box x 2 to 3, y 64 to 65, z 3 to 4.
        AABB box = new AABB(world.getBlockAt(2, 64, 3));
        Ray ahead = new Ray(new Vector(2.5, 64.5, 0), new Vector(0, 0, 1));
        assertTrue(ahead.intersects(box, 5), "enters at 3, leaves at 4");
        // far is clipped to 2.5 while near becomes 3, so near > far.
        assertFalse(ahead.intersects(box, 2.5), "the box starts beyond the distance");
        // With a zero x direction, x 0.5 lies outside 2 to 3, so the test fails at once.
        assertFalse(new Ray(new Vector(0.5, 64.5, 0), new Vector(0, 0, 1)).intersects(box, 5), "parallel beside it");
        // The x slab gives t from -0.5 to 0.5 and the z slab from 3 to 4; they never overlap.
        assertFalse(new Ray(new Vector(2.5, 64.5, 0), new Vector(1, 0, 1)).intersects(box, 10), "passes by at an angle");
        // The z slab gives t from -3 to -2, but near starts at 0, so a box behind fails.
        assertFalse(new Ray(new Vector(2.5, 64.5, 6), new Vector(0, 0, 1)).intersects(box, 5), "behind the origin");
        // x gives t 2 to 3 and z gives 2.5 to 3.5, overlapping over 2.5 to 3. Since the direction
        // is not normalised, distance limits t, not path length.
        assertTrue(new Ray(new Vector(0, 64.5, 0.5), new Vector(1, 0, 1)).intersects(box, 10), "at an angle");

        List<Vector> points = new Ray(new Vector(1, 2, 3), new Vector(0, 0, 2)).traverse(1.0, 0.5);
        // travelled takes 0, 0.5 and 1.0; 0.5 adds exactly, so the endpoint is included.
        assertEquals(3, points.size());
        // z = 3 + 2 × 1.0; the direction is scaled by the distance travelled.
        assertEquals(5.0, points.get(2).getZ());
        assertEquals(1.0, points.get(2).getX());
    }

    @Test
    void lagFactorIsZeroAtFullRateAndLetsCreativeBreakMoreWhenTicksAreSlow() {
        PluginHarness h = new PluginHarness(dir);
        // One tick, then 40 more, then a tick after a full second: about 41 ticks over the sample
        // gives a rate above 20, so the factor is clamped to 0.
        h.run("join Lux", "gamemode Lux CREATIVE", "tick 40", "sleep 1000", "tick");
        assertEquals(0.0, h.hawk.core.getLagFactor(), "41 ticks in about a second");
        h.run("sleep 1000", "tick");
        double lag = h.hawk.core.getLagFactor();
        // A single tick in a second gives a rate near 1, so the factor is 1 − 1/20 = 0.95, or a
        // little more if slightly over 1000 ms elapsed.
        assertTrue(lag > 0.9 && lag <= 1.0, "1 tick in a second gives " + lag);
        // 13 + 13 * lag breaks pass now.
        List<String> out = h.run(breaks("Lux", 20));
        // With a factor of 0.95, 13 + 12.35 ≈ 25 breaks are allowed, so 20 all pass.
        assertFalse(anyCancelled(out), out::toString);
    }

    @Test
    void creativeBreakWindowLasts20TicksThenStartsAgain() {
        PluginHarness h = new PluginHarness(dir);
        h.run("join Pia", "join Quin", "gamemode Pia CREATIVE", "gamemode Quin CREATIVE", "tick");
        h.run(breaks("Pia", 10));
        h.run(breaks("Quin", 13));
        // Ten more ticks reach tick 11, still inside the window that began at tick 1.
        h.run("tick 10");
        // Pia's 14th break at tick 11 still falls in the window that began at tick 1.
        assertTrue(h.run(breaks("Pia", 4)).contains("[cancelled] BlockBreakEvent"));
        // Ten more reach tick 21, where a new window starts and Quin's count is back to zero.
        h.run("tick 10");
        List<String> again = h.run(breaks("Quin", 13));
        assertFalse(anyCancelled(again), again::toString);
        // z 20 is refilled stone; this is Quin's 14th break in the new window.
        assertTrue(h.run("break Quin 0 64 20").contains("[cancelled] BlockBreakEvent"));
    }

    @Test
    void chatCountersClearEvery100Ticks() {
        PluginHarness h = new PluginHarness(dir);
        // Three messages and 99 ticks keep the count inside the first 100 ticks.
        h.run("join Cyd", "chat Cyd a", "chat Cyd b", "chat Cyd c", "tick 99");
        assertTrue(h.run("chat Cyd d").contains("[to Cyd] \u00A7eYou are sending messages too quickly."));
        // This is tick 100; the counters clear here, so the next three messages go out unwarned.
        h.run("tick");
        assertEquals(asList("[chat] <Cyd> e", "[chat] <Cyd> f", "[chat] <Cyd> g"),
                h.run("chat Cyd e", "chat Cyd f", "chat Cyd g"));
    }

    @Test
    void aPlayerWhoQuitsAndRejoinsStartsFromZero() {
        PluginHarness h = new PluginHarness(dir);
        h.run("join Quo", "gamemode Quo CREATIVE", "tick");
        h.run(breaks("Quo", 13));
        // No tick passes, so it is still the same window. Without the reset on quit, the 13 new
        // breaks would be 14 to 26.
        h.run("quit Quo", "join Quo", "gamemode Quo CREATIVE");
        List<String> out = h.run(breaks("Quo", 13));
        assertFalse(anyCancelled(out), out::toString);
    }

    @Test
    void bypassHoldersAndUnsampledPlayersAreNotJudged() {
        PluginHarness h = new PluginHarness(dir);
        // Each player holds a different bypass or, like creative Cid and flying Fly, is in a state
        // the checks skip.
        h.run("join Rex hawk.bypass.17", "join Ria hawk.bypass.6", "join Ted", "join Ned hawk.bypass.30",
                "join Wyn hawk.bypass.27", "join Cid", "join Fly", "gamemode Cid CREATIVE", "fly Fly on",
                "fill 20 60 0 40 66 10 STATIONARY_WATER", "tick");
        // Sixteen air clicks from a hawk.bypass.17 holder cause nothing, even at the pass after
        // the tick.
        assertEquals(emptyList(), h.run(PluginTest.times(16, "click Rex air")));
        h.run("move Ria 50.5 64 0.5 air", "move Ted 50.5 64 3.5 air", "block 50 65 2 STONE");
        assertEquals(emptyList(), h.run("hit Ria Ted"));
        // Twelve messages, past the kick point of the spam test, all go out.
        assertEquals(Collections.nCopies(12, "[chat] <Ned> x"), h.run(PluginTest.times(12, "chat Ned x")));
        // Four blocks in water every 20 ticks would send anyone else back at tick 46.
        List<String> swim = new ArrayList<>();
        // x takes 20, 24 and 28, with 20 ticks after each move.
        for (int x = 20; x <= 28; x += 4) {
            for (String name : asList("Wyn", "Cid", "Fly"))
                swim.addAll(h.run("move " + name + " " + x + ".5 62 5.5 air"));
            swim.addAll(h.run("tick 20"));
        }
        // No teleport and no other line for Wyn, Cid or Fly.
        assertEquals(emptyList(), swim);
    }

    @Test
    void blockReachPunishesEveryFifthFlagAndForgetsFlagsEvery60Ticks() {
        PluginHarness h = new PluginHarness(dir);
        h.run("join Abe", "join Ben", "move Abe 50.5 64 0.5 air", "move Ben 50.5 64 3.5 air", "block 50 65 2 STONE");
        h.run(PluginTest.times(4, "hit Abe Ben"));
        // Four flags stay below five; the reset at tick 60 discards them.
        assertEquals(emptyList(), h.run("tick 60"));
        h.run(PluginTest.times(4, "hit Abe Ben"));
        assertEquals(emptyList(), h.run("tick"), "four flags since the reset at tick 60");
        // The VL counts only flags since the reset: the ninth hit in total is VL 5.
        assertTrue(h.run("hit Abe Ben").contains("[INFO] Abe failed hawk.bypass.6 (VL 5, ping 0 ms)"));
        assertEquals(asList("[kick] Abe: " + PluginHarness.RED + "Kicked for failing hawk.bypass.6"), h.run("tick"));
    }

    @Test
    void waterHoverViolationsLastUntilEveryFifthPass() {
        PluginHarness h = new PluginHarness(dir);
        // Tick 1, then Oona moves 4 blocks, measured at tick 6; "tick 55" reaches tick 61.
        h.run("join Oona", "join Pim", "fill 20 60 0 40 66 10 STATIONARY_WATER", "move Oona 20.5 62 5.5 air",
                "move Pim 20.5 62 2.5 air", "tick", "move Oona 24.5 62 5.5 air", "tick 5", "tick 55");
        // Oona's first fast move was measured at tick 6, her second at tick 66: same window.
        h.run("move Oona 28.5 62 5.5 air", "move Pim 24.5 62 2.5 air");
        // Oona's second fast move falls in the same window as her first, so she is sent back to
        // the join spot.
        assertEquals(asList("[teleport] Oona 0.5 64.0 0.5"), h.run("tick 5"));
        // Pim's first was at tick 66; the fifth pass (tick 81) clears it before his second at 86.
        h.run("tick 15", "move Pim 28.5 62 2.5 air");
        // Pim had only one counted violation, so he is not sent back.
        assertEquals(emptyList(), h.run("tick 5"));
    }

    @Test
    void aKickedPlayerMayRejoinOnceTheKickPeriodHasPassed() {
        // With 1 the first message already earns a kick; the second setting makes the rejoin
        // period 0 seconds, as the kick text shows.
        PluginHarness h = new PluginHarness(dir, "setting147: 1", "setting149: 0");
        assertEquals(asList("[cancelled] AsyncPlayerChatEvent"), h.run("join Ola", "chat Ola spam"));
        assertEquals(asList("[kick] Ola: " + PluginHarness.RED + "Kicked for spamming. Rejoin in 0 seconds."),
                h.run("tick"));
        // After 5 ms the zero-length period has passed, so the rejoin is not kicked.
        assertEquals(emptyList(), h.run("sleep 5", "join Ola"));
    }
}
