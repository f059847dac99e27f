package TORVARIX;

import NORDARIA.ConfigLoader;
import NORDARIA.ViolationRecord;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.islandscout.hawk.Hawk;
import me.islandscout.hawk.api.HawkViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listener that counts chat messages per player name, warns, mutes, flags and kicks as the count
 * passes the configured thresholds.
 */
public final class ChatSpamCheck implements Listener {

    private Hawk hawk;
    private String checkName;
    public int ticks = 0;
    /**
     * A null value means the player has been seen but never muted; maps are keyed by name, not
     * UUID.
     * Chat arrives on async threads while the reset and the kick run on the main thread,
     * so every map is synchronized.
     */
    private Map<String, Long> mutedSince = Collections.synchronizedMap(new HashMap<>());
    public static Map<String, Integer> chatCounts = Collections.synchronizedMap(new HashMap<>());
    private static Map<String, Long> kickTimes = Collections.synchronizedMap(new HashMap<>());

    public ChatSpamCheck(Hawk hawk) {
        this.hawk = hawk;
        //name of this check, also used as its bypass permission
        this.checkName = this.hawk.stringPool.get(30);
        Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::tick, 0L, 1L);
    }

    @EventHandler
    private void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        if (player.hasPermission(checkName))
            return;

        if (ConfigLoader.booleanSetting141 == false)
            return;

        //check if muted
        if (!mutedSince.containsKey(player.getName()))
            mutedSince.put(player.getName(), null);
        // A mute lasts intSetting142 seconds from the violation, e.g. 10 seconds gives
        // 10000 ms.
        if (mutedSince.get(player.getName()) != null)
            if (System.currentTimeMillis() - mutedSince.get(player.getName()) < (ConfigLoader.intSetting142*1000)) {
                event.setCancelled(true);
                player.sendMessage(ConfigLoader.stringSetting143.replace("%amount%", ConfigLoader.intSetting142 + ""));
            }

        //start tracking chat behavior
        // The count keeps rising while muted, so cancelled messages still push toward the kick
        // threshold.
        // One atomic step that starts a new count at 1, so a reset on the main thread is not
        // overwritten.
        chatCounts.merge(player.getName(), 1, Integer::sum);

        //send warning message
        if (chatCounts.get(player.getName()) >= ConfigLoader.intSetting144)
            player.sendMessage(ConfigLoader.stringSetting145);

        //flag player, mute, and cancel event
        if (chatCounts.get(player.getName()) >= ConfigLoader.intSetting146) {
            mutedSince.put(player.getName(), System.currentTimeMillis());
            event.setCancelled(true);
            // Ping and message count are narrowed to short; a ping missing from the tracker would
            // throw on intValue.
            ViolationRecord violation = new ViolationRecord(player.getUniqueId().toString(), checkName, System.currentTimeMillis(), (short) hawk.core.pingTracker.pings.get(player).intValue(), (short) chatCounts.get(player.getName()).intValue());
            hawk.violationLogger.log(violation, hawk.violationLogger.mode);
            if (ConfigLoader.booleanSetting0)
                hawk.notifications.alertSender.send(violation);
            Bukkit.getServer().getPluginManager().callEvent(new HawkViolationEvent(violation));
        }

        //kick player
        if (chatCounts.get(player.getName()) >= ConfigLoader.intSetting147) {
            event.setCancelled(true);
            // Recorded so a rejoin within intSetting149 seconds is kicked again by onPlayerJoin.
            kickTimes.put(player.getName(), System.currentTimeMillis());
            // Chat events run off the main thread, so the kick is handed to the scheduler to run
            // on the server thread.
            Bukkit.getScheduler().scheduleSyncDelayedTask(hawk, () -> {
                player.kickPlayer(ConfigLoader.stringSetting148.replace("%amount%", ConfigLoader.intSetting149 + ""));
                chatCounts.put(player.getName(), 0);
            }, 0L);
        }
    }

    @EventHandler
    private static void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (!kickTimes.containsKey(player.getName()))
            kickTimes.put(player.getName(), null);

        //kick period has passed
        if (kickTimes.get(player.getName()) != null)
            if (System.currentTimeMillis() - kickTimes.get(player.getName()) > (ConfigLoader.intSetting149*1000))
                return;

        // Reached only while the kick period is still running.
        if (kickTimes.get(player.getName()) != null)
            player.kickPlayer(ConfigLoader.stringSetting148.replace("%amount%", ConfigLoader.intSetting149 + ""));
    }

    //reset chat counters periodically
    private void tick() {
        ticks++;
        // Counters are cleared once every intSetting150 calls, which bounds the count to messages
        // per interval.
        if (ticks >= ConfigLoader.intSetting150) {
            ticks = 0;
            for (Player player : Bukkit.getOnlinePlayers()) {
                chatCounts.put(player.getName(), 0);
            }
        }
    }
}
