package me.islandscout.hawk;

import NORDARIA.ViolationRecord;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Tells staff about violations.
 */
public final class Notifications {

    public final AlertSender alertSender = new AlertSender();

    public static final class AlertSender {

        // Sends the violation's text in red to every online player holding hawk.alerts.
        public void send(ViolationRecord violation) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Permission is checked on each send, so granting or removing hawk.alerts applies
                // from the next violation.
                if (player.hasPermission("hawk.alerts"))
                    player.sendMessage(ChatColor.RED + violation.toString());
            }
        }
    }
}
