/*
 * Kicks each online player whose pitch lies outside -90 to 90 degrees and who lacks the bypass
 * permission; it runs only when check is called, and returns at once if booleanSetting2 is false.
 */
package TORVARIX;

import NORDARIA.ConfigLoader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public final class HeadPitchCheck implements Listener {

    public static void check() {

        if (ConfigLoader.booleanSetting2 == false)
            return;

        for (Player player : Bukkit.getOnlinePlayers()) {
            // The comparisons are strict, so a pitch of exactly 90 or -90 is not kicked.
            if (player.getLocation().getPitch() > 90 && !player.hasPermission("hawk.bypass.headless"))
                player.kickPlayer(ChatColor.RED + "Illegal head pitch");
            if (player.getLocation().getPitch() < -90 && !player.hasPermission("hawk.bypass.headless"))
                player.kickPlayer(ChatColor.RED + "Illegal head pitch");
        }
    }
}
