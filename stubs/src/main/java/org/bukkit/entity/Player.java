// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

/** A player; each join makes a new object. Equal when the unique ids are equal. */
public class Player implements Entity {
    /** The server-side handle; the plugin reads {@code ping} by reflection. */
    public static class Handle {
        public int ping;
    }

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions;
    private final Handle handle = new Handle();
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private boolean onGround = true;
    private boolean flying;
    private boolean teleported;
    private ItemStack itemInHand = new ItemStack(Material.AIR);

    public Player(Server server, String name, Collection<String> permissions, Location location) {
        this.server = server;
        this.name = name;
        // Ids follow the offline-mode scheme; online-mode servers give account ids.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = new HashSet<String>(permissions);
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    /** True only for permissions given at join. */
    public boolean hasPermission(String permission) {
        // Bukkit also grants defaults and operator permissions.
        return permissions.contains(permission);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /** A new copy each call. */
    @Override
    public Location getLocation() {
        return location.clone();
    }

    /** Sets the location to a copy of the given one (no output, no event). */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    public void sendMessage(String message) {
        server.println("[to " + name + "] " + message);
    }

    /** If online: prints the kick, removes the player and fires PlayerQuitEvent. */
    public void kickPlayer(String reason) {
        if (server.getPlayer(uniqueId) != this) {
            return;
        }
        // Unlike Bukkit, no cancellable PlayerKickEvent fires first.
        server.println("[kick] " + name + ": " + reason);
        server.removePlayer(this);
        server.getPluginManager().callEvent(new PlayerQuitEvent(this));
    }

    /** Moves to a copy of the target and prints it; false for a null target. */
    public boolean teleport(Location target, PlayerTeleportEvent.TeleportCause cause) {
        if (target == null) {
            return false;
        }
        // Unlike Bukkit, no PlayerTeleportEvent fires.
        location = target.clone();
        teleported = true;
        server.println("[teleport] " + name + " " + target.getX() + " " + target.getY() + " " + target.getZ());
        return true;
    }

    /** Whether teleport was called since the mark was last cleared. */
    public boolean isTeleported() {
        return teleported;
    }

    public void setTeleported(boolean teleported) {
        this.teleported = teleported;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public boolean isInsideVehicle() {
        // Always false here; Bukkit reports a ridden vehicle.
        return false;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    public Handle getHandle() {
        return handle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Player && ((Player) o).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }
}
