/*
 * Builds a red kick reason from the check name and an optional detail. It then kicks through a
 * zero-delay scheduled task, so the kick lands on a later tick instead of inside the event that
 * flagged. The player is looked up again by uuid when the task runs; if they have left, nothing
 * happens.
 */
package me.islandscout.hawk;

import NORDARIA.ViolationRecord;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Kicks a player who failed a check, on the next tick.
 */
public final class Punisher {

    private final Hawk hawk;

    public Punisher(Hawk hawk) {
        this.hawk = hawk;
    }

    public void punish(ViolationRecord violation) {
        punish(violation, null);
    }

    public void punish(ViolationRecord violation, Object detail) {
        // With detail 135.0 this yields "Kicked for failing hawk.bypass.13 (135.0)"; a null detail
        // adds nothing.
        String reason = ChatColor.RED + "Kicked for failing " + violation.getCheck() + (detail == null ? "" : " (" + detail + ")");
        Bukkit.getScheduler().scheduleSyncDelayedTask(hawk, () -> {
            Player player = Bukkit.getPlayer(UUID.fromString(violation.getUuid()));
            if (player != null)
                player.kickPlayer(reason);
        }, 0L);
    }
}
