/*
 * Limits how fast players in creative mode can break blocks, cancelling breaks past a per-second
 * limit that rises with the server's lag factor. The constructor starts two repeating sync tasks
 * that clear break counts every 20 ticks and violation counts every 60 ticks. The break handler
 * adds to both per-player maps, and the quit handler drops a leaving player's entries. A flagged
 * break builds a ViolationRecord and passes it to the punisher, the logger, an optional alert and
 * a HawkViolationEvent.
 */
package RALSATOR;

import NORDARIA.ViolationRecord;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;
import me.islandscout.hawk.api.HawkViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class CreativeBreakCheck implements Listener {

    public Hawk hawk;
    public String permission;
    public HashMap<Player, Integer> violations;
    public HashMap<Player, Integer> breaks;
    public int tickCounter;

    public CreativeBreakCheck(Hawk hawk) {
        violations = new HashMap<>();
        breaks = new HashMap<>();
        tickCounter = 0;
        this.hawk = hawk;
        permission = hawk.stringPool.get(14);
        // Both tasks start with no delay; resetBreaks runs every 20 ticks, so break counts cover
        // roughly one-second windows.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::tick, 0L, 1L);
        Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::resetBreaks, 0L, 20L);
    }

    @EventHandler
    private void handleBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        // The check is skipped if the player holds the permission, is not in creative mode, or
        // booleanSetting1 is false.
        if (player.hasPermission(permission)
                || player.getGameMode() != GameMode.CREATIVE
                || !NORDARIA.ConfigLoader.booleanSetting1) return;

        // Seeding both maps with zero keeps the read-and-add steps below from unboxing a missing
        // value.
        if (!breaks.containsKey(player))
            breaks.put(player, 0);
        if (!violations.containsKey(player))
            violations.put(player, 0);

        breaks.put(player, breaks.get(player) + 1);

        // The record is built before the limit check, so it carries the violation count from
        // before this break.
        ViolationRecord violation = new ViolationRecord(
                player.getUniqueId().toString(),
                permission,
                System.currentTimeMillis(),
                (short) (int) hawk.core.pingTracker.pings.get(player),
                (short) (int) violations.get(player)
        );
        // With a lag factor of 0 the limit is 13.0, so the 14th break in a window is cancelled; a
        // lag factor of 1.0 raises the limit to 26.
        if (breaks.get(player) > 13.0 + 13.0 * hawk.core.getLagFactor()) {
            event.setCancelled(true);
            violations.put(player, violations.get(player) + 1);
            hawk.punisher.punish(violation);
            hawk.violationLogger.log(violation, hawk.violationLogger.mode);
            if (NORDARIA.ConfigLoader.booleanSetting0)
                hawk.notifications.alertSender.send(violation);
            Bukkit.getServer().getPluginManager().callEvent(new HawkViolationEvent(violation));
        }
    }

    // Violation counts are cleared every 60 ticks
    private void tick() {
        tickCounter++;
        // The reset happens on the 60th call, after which the counter starts again from zero.
        if (tickCounter > 59) {
            tickCounter = 0;
            for (Player player : Bukkit.getOnlinePlayers())
                violations.put(player, 0);
        }
    }

    private void resetBreaks() {
        // Only players online at that moment get their count reset.
        for (Player player : Bukkit.getOnlinePlayers())
            breaks.put(player, 0);
    }

    private void removePlayer(Player player) {
        violations.remove(player);
        breaks.remove(player);
    }

    @EventHandler
    private void onQuit(PlayerQuitEvent event) {
        removePlayer(event.getPlayer());
    }

    /**
     * This constructor leaves every field unset and schedules no tasks.
     */
    public CreativeBreakCheck() {}

    // Truncates to two decimal places after adding half a hundredth
    private static double roundToHundredths(double value) {
        // For example, 1.234 becomes 1.239, then 123.9, is truncated to 123 and returns 1.23.
        return (int) ((value + 0.5 / Math.pow(10.0, 2.0)) * Math.pow(10.0, 2.0)) / Math.pow(10.0, 2.0);
    }

    // Reduces an angle beyond a full turn to its remainder, keeping the sign
    private static float normalizeAngle(float angle) {
        if (Math.abs(angle) > 360.0F) {
            float turns = Math.abs(angle / 360.0F);
            float wholeTurns = (int) turns;
            // For example, -725 gives 2.0139 turns and a remainder of 5, so the method returns -5;
            // exactly 360 is returned unchanged.
            float remainder = (turns - wholeTurns) * 360.0F;
            if (angle >= 0.0F)
                return remainder;
            return 0.0F - remainder;
        }
        return angle;
    }

    // Square root estimated with three Newton iterations
    private static double approximateSqrt(double value) {
        if (value == 0.0)
            return 0.0;
        if (value < 0.0)
            return Double.NaN;
        // For 16 the estimates are 8, 5, 4.1 and then about 4.001.
        double estimate = value / 2.0;
        for (int i = 0; i < 3; i++)
            estimate = (value / estimate + estimate) / 2.0;
        return estimate;
    }

    private static double magnitude(Double x, Double y) {
        return Math.sqrt(x * x + y * y);
    }

}
