package me.islandscout.hawk;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Player state that the checks share: pings, the server's lag and where to send a player back to.
 */
public final class Core implements Listener {

    public final PingTracker pingTracker = new PingTracker();
    public final PlayerData playerData = new PlayerData();
    private int ticks;
    /**
     * Set at construction, so the first sample runs from plugin enable.
     */
    private long sampleStart = System.currentTimeMillis();
    private double lagFactor;

    public Core(Hawk hawk) {
        // Period 1, so each server tick adds one to the count.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::measureTicks, 0L, 1L);
        // Ping is refreshed every 20 ticks. At delay 0 the first refresh runs on the first tick.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, () -> {
            for (Player player : Bukkit.getOnlinePlayers())
                pingTracker.update(player);
        }, 0L, 20L);
    }

    /**
     * 0 at 20 ticks a second, rising to 1 as the measured tick rate falls to 0.
     */
    public double getLagFactor() {
        return lagFactor;
    }

    // Counts ticks and turns the count into a tick rate once a wall-clock second has passed.
    private void measureTicks() {
        ticks++;
        long elapsed = System.currentTimeMillis() - sampleStart;
        if (elapsed >= 1000) {
            // 41 ticks in 1000 ms gives 41, clamped to lag 0. 1 tick in 1000 ms gives 1 - 1/20 =
            // 0.95.
            double tickRate = ticks * 1000.0 / elapsed;
            lagFactor = Math.max(0.0, Math.min(1.0, 1.0 - tickRate / 20.0));
            ticks = 0;
            // Moves the window start to the clock value read above, so the next sample begins
            // where this one ended.
            sampleStart += elapsed;
        }
    }

    @EventHandler
    private void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        pingTracker.update(player);
        // The join spot is the send-back point until an on-ground move replaces it.
        playerData.teleportLocations.put(player.getUniqueId(), player.getLocation());
    }

    @EventHandler
    private void onMove(PlayerMoveEvent event) {
        // Only on-ground moves update it, and it stores the move's start. A rise from ground at 64
        // to 65.2 is sent back to 64.
        if (event.getPlayer().isOnGround())
            playerData.teleportLocations.put(event.getPlayer().getUniqueId(), event.getFrom());
    }

    public static final class PingTracker {

        public final HashMap<Player, Integer> pings = new HashMap<>();

        // Reads the ping field of the server's own player handle.
        private void update(Player player) {
            try {
                Object handle = player.getClass().getMethod("getHandle").invoke(player);
                // getField finds public fields only; the value is stored until the next refresh.
                pings.put(player, handle.getClass().getField("ping").getInt(handle));
            } catch (ReflectiveOperationException e) {
                // A failed read stops the refresh loop for the remaining online players in that
                // pass.
                throw new IllegalStateException("cannot read the ping of " + player.getName(), e);
            }
        }
    }

    public static final class PlayerData {

        public final HashMap<UUID, Location> teleportLocations = new HashMap<>();
        public final HashMap<UUID, Boolean> teleportFlags = new HashMap<>();
        public final HashMap<Player, Integer> rodCasts = new HashMap<>();
    }
}
