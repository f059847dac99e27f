/*
 * Holds two per-player boolean maps that server events keep current. On each move, grounded
 * records whether the player is on the ground; on each join, pending is reset to false. Checks
 * read the maps directly. Entries are keyed by the Player object, and nothing here removes them.
 */
package me.islandscout.hawk;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Per-player flags that the checks read.
 */
public final class CheckData implements Listener {

    public final Flags grounded = new Flags();
    public final Flags pending = new Flags();

    @EventHandler
    private void onJoin(PlayerJoinEvent event) {
        pending.flags.put(event.getPlayer(), false);
    }

    @EventHandler
    private void onMove(PlayerMoveEvent event) {
        grounded.flags.put(event.getPlayer(), event.getPlayer().isOnGround());
    }

    public static final class Flags {

        public final HashMap<Player, Boolean> flags = new HashMap<>();
    }
}
