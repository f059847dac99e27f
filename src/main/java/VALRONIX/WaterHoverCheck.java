/*
 * Detects players who cover too much ground while in water and sends repeat offenders back to a
 * stored teleport location. Every 20 ticks, checkPlayers samples each eligible player who is in
 * water at feet or head height. Five ticks later it takes a second sample and compares the
 * distance between the two. Over-limit measurements add to per-player counters held in public
 * maps; two other repeating tasks zero these counters, and quitting removes them. The static
 * helpers test the blocks around a player's position against several lists of materials.
 */
package VALRONIX;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Every task and the quit handler run on the server's main thread, so the four maps are read and
 * written without locking.
 */
public final class WaterHoverCheck implements Listener
{
    private Hawk hawk;
    private String bypassPermission;
    /**
     * First sample of a player's position, written in checkPlayers whenever the shared grounded
     * flag is false, whether or not the player is in water.
     */
    public HashMap<Player, Location> lastGroundLocations;
    /**
     * Second sample, taken five ticks after the first and compared against it.
     */
    public HashMap<Player, Location> waterLocations;
    /**
     * Over-limit measurements since the last reset, which comes every 100 ticks; a count above 1
     * triggers a teleport.
     */
    public HashMap<Player, Integer> recentViolations;
    /**
     * Teleports made by this check since the last reset, which comes every 1200 ticks.
     */
    public HashMap<Player, Integer> teleportCounts;
    /**
     * Counts runs of tickViolationReset, not game ticks; each run is 20 ticks apart.
     */
    private int violationTickCounter;
    private int teleportTickCounter;

    /**
     * Builds the empty maps and starts three repeating tasks that run for as long as the plugin
     * keeps them scheduled.
     */
    public WaterHoverCheck(final Hawk hawk) {
        this.lastGroundLocations = new HashMap<Player, Location>();
        this.waterLocations = new HashMap<Player, Location>();
        this.recentViolations = new HashMap<Player, Integer>();
        this.teleportCounts = new HashMap<Player, Integer>();
        this.violationTickCounter = 0;
        this.teleportTickCounter = 0;
        this.hawk = hawk;
        // The bypass permission is read from the pool once, so a later change to the pool has no
        // effect on this instance.
        this.bypassPermission = hawk.stringPool.get(27);
        // All three tasks start immediately with a 20-tick period, so the two counters below
        // advance once per sampling pass.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::checkPlayers, 0L, 20L);
        Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::tickViolationReset, 0L, 20L);
        Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::tickTeleportReset, 0L, 20L);
    }

    /**
     * Players with the bypass permission and players who are flying, riding a vehicle or in
     * creative mode are never sampled.
     */
    private void checkPlayers() {
            for (final Player player : Bukkit.getOnlinePlayers()) {
                if (!player.hasPermission(this.bypassPermission) && !player.isFlying() && !player.isInsideVehicle() && player.getGameMode() != GameMode.CREATIVE) {
                    // Seeding a missing entry with false lets the next line unbox the flag without
                    // hitting a null.
                    if (!this.hawk.checkData.grounded.flags.containsKey(player)) {
                        this.hawk.checkData.grounded.flags.put(player, false);
                    }
                    // Players whose shared grounded flag is true are skipped, and their earlier
                    // sample is left as it was.
                    if (this.hawk.checkData.grounded.flags.get(player)) {
                            continue;
                        }
                        // The sample is stored before the water test, so it is refreshed on every
                        // pass, even when no re-check follows.
                        this.lastGroundLocations.put(player, player.getLocation());
                        // Both the flowing and the still water material count, at either the feet
                        // block or the block one above; if neither position holds water, the
                        // player gets no re-check.
                        if (player.getLocation().getBlock().getType() != Material.WATER && player.getLocation().getBlock().getType() != Material.STATIONARY_WATER) {
                            if (player.getLocation().clone().add(0.0, 1.0, 0.0).getBlock().getType() != Material.WATER) {
                                if (player.getLocation().clone().add(0.0, 1.0, 0.0).getBlock().getType() != Material.STATIONARY_WATER) {
                                    continue;
                                }
                            }
                        }
                        // Re-check the player 5 ticks later and compare how far they moved while in water
                        Bukkit.getScheduler().scheduleSyncDelayedTask(this.hawk, () -> {
                            // The pending flag is read again when the task runs, five ticks after
                            // scheduling, so a player marked pending in the meantime is not
                            // measured.
                            // A player who quit meanwhile has no sample left and is skipped too.
                            if (!hawk.checkData.pending.flags.get(player) && lastGroundLocations.containsKey(player)) {
                                // The delayed task reads the first sample from the map when it
                                // runs rather than capturing it, so onQuit clearing the map
                                // cancels the measurement.
                                waterLocations.put(player, player.getLocation());
                                // The distance is measured only if the player is still in water at
                                // feet or head height; leaving the water within the five ticks
                                // avoids the check.
                                if (player.getLocation().getBlock().getType() == Material.WATER || player.getLocation().getBlock().getType() == Material.STATIONARY_WATER || player.getLocation().clone().add(0.0, 1.0, 0.0).getBlock().getType() == Material.WATER || player.getLocation().clone().add(0.0, 1.0, 0.0).getBlock().getType() == Material.STATIONARY_WATER) {
                                    // The limit is 1 plus the configured setting. With a setting
                                    // of 0.5, for example, moving 2.0 blocks in five ticks exceeds
                                    // 1.5 and counts as a violation, while 1.4 blocks does not.
                                    if (lastGroundLocations.get(player).distance(waterLocations.get(player)) > 1.0 + 1.0 * NORDARIA.ConfigLoader.doubleSetting56) {
                                        // If either counter is missing, both are set to 0, which
                                        // can also zero a teleport count that was already stored.
                                        if (!recentViolations.containsKey(player) || !teleportCounts.containsKey(player)) {
                                            recentViolations.put(player, 0);
                                            teleportCounts.put(player, 0);
                                        }
                                        recentViolations.put(player, recentViolations.get(player) + 1);
                                        // One over-limit measurement is tolerated. A second before
                                        // the next 100-tick reset raises the count to 2 and
                                        // triggers the teleport, and each further one does the
                                        // same until the reset.
                                        if (recentViolations.get(player) > 1) {
                                            // The destination is looked up by UUID in the shared
                                            // teleport locations. The pending and teleport flags
                                            // are then updated for the other checks that read
                                            // them.
                                            player.teleport(hawk.core.playerData.teleportLocations.get(player.getUniqueId()), PlayerTeleportEvent.TeleportCause.PLUGIN);
                                            hawk.checkData.pending.flags.put(player, false);
                                            hawk.core.playerData.teleportFlags.put(player.getUniqueId(), true);
                                            teleportCounts.put(player, teleportCounts.get(player) + 1);
                                        }
                                    }
                                }
                            }
                        }, 5L);
                }
            }
    }

    /**
     * The counter goes above 4 on the fifth run, so recent violations are zeroed every 5 × 20 =
     * 100 ticks.
     */
    private void tickViolationReset() {
            ++this.violationTickCounter;
            if (this.violationTickCounter > 4) {
                this.violationTickCounter = 0;
                for (final Player player : Bukkit.getOnlinePlayers()) {
                    // Putting 0 for every online player also creates entries for players who were
                    // never sampled.
                    this.recentViolations.put(player, 0);
                }
            }
    }

    /**
     * The counter goes above 59 on the sixtieth run, so teleport counts are zeroed every 60 × 20 =
     * 1200 ticks.
     */
    private void tickTeleportReset() {
            ++this.teleportTickCounter;
            if (this.teleportTickCounter > 59) {
                this.teleportTickCounter = 0;
                for (final Player player : Bukkit.getOnlinePlayers()) {
                    this.teleportCounts.put(player, 0);
                }
            }
    }

    /**
     * Clears only this check's maps; the grounded and pending flags held in hawk's check data keep
     * their entries.
     */
    private void removePlayer(final Player player) {
            this.lastGroundLocations.remove(player);
            this.waterLocations.remove(player);
            this.teleportCounts.remove(player);
            this.recentViolations.remove(player);
    }

    /**
     * Drops the player's samples and counters on quit, so a rejoining player starts from empty
     * maps.
     */
    @EventHandler
    private void onQuit(final PlayerQuitEvent event) {
            this.removePlayer(event.getPlayer());
    }

    /**
     * Returns false when the block at yOffset above the location is anything other than air,
     * water, lava, snow or a skull and the point 0.5 below that block is not a fence or wall. It
     * also returns false when the player's own block is a fence or wall and either the block
     * beneath it is a fence or wall, or the player's block is not solid. Otherwise it returns
     * true.
     */
    private static boolean hasClearance(final Player player, final Location location, final double yOffset) {
        Location target;
        if (!BlockChecks.Lookup.isAir(target = location.clone().add(0.0, yOffset, 0.0)) && !BlockChecks.Lookup.isBlock(target, Material.WATER) && !BlockChecks.Lookup.isBlock(target, Material.STATIONARY_WATER) && !BlockChecks.Lookup.isBlock(target, Material.LAVA) && !BlockChecks.Lookup.isBlock(target, Material.STATIONARY_LAVA) && !BlockChecks.Lookup.isBlock(target, Material.SNOW) && !BlockChecks.Lookup.isBlock(target, Material.SKULL) && !BlockChecks.Lookup.hasNameContaining(target.clone().add(0.0, -0.5, 0.0), "FENCE") && !BlockChecks.Lookup.hasNameContaining(target.clone().add(0.0, -0.5, 0.0), "WALL") || (player.getLocation().getBlock().getType().name().contains("FENCE") || player.getLocation().getBlock().getType().name().contains("WALL")) && (player.getLocation().add(0.0, -1.0, 0.0).getBlock().getType().name().contains("FENCE") || player.getLocation().add(0.0, -1.0, 0.0).getBlock().getType().name().contains("WALL") || !player.getLocation().getBlock().getType().isSolid())) {
            return false;
        }
        return true;
    }

    /**
     * Probes nine points 1.1 blocks below the feet, at every combination of 0 and ±0.3 in x and z,
     * and returns true only when none of them is solid.
     */
    private static boolean isAirBelow(final Player player) {
        if (!player.getLocation().add(0.0, -1.1, 0.0).getBlock().getType().isSolid() && !player.getLocation().add(0.3, -1.1, 0.0).getBlock().getType().isSolid() && !player.getLocation().add(0.3, -1.1, 0.3).getBlock().getType().isSolid() && !player.getLocation().add(0.0, -1.1, 0.3).getBlock().getType().isSolid() && !player.getLocation().add(-0.3, -1.1, 0.0).getBlock().getType().isSolid() && !player.getLocation().add(0.0, -1.1, -0.3).getBlock().getType().isSolid() && !player.getLocation().add(-0.3, -1.1, -0.3).getBlock().getType().isSolid() && !player.getLocation().add(0.3, -1.1, -0.3).getBlock().getType().isSolid() && !player.getLocation().add(-0.3, -1.1, 0.3).getBlock().getType().isSolid()) {
            return true;
        }
        return false;
    }

    /**
     * Probes the eight neighbouring points 0.3 away at feet height. If none of them is solid, or
     * every solid one is one that BlockReachCheck.isIgnoredBlock accepts, the result is true. If
     * one qualifies, the result is false only when the block 0.1 below the feet is neither solid,
     * water nor lava and BlockReachCheck.isChestAt finds no chest at any of eight points 0.237
     * away.
     */
    private static boolean isPositionValid(final Player player) {
        if ((player.getLocation().add(0.0, 0.0, 0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.0, 0.3)) || (player.getLocation().add(0.0, 0.0, -0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.0, -0.3)) || (player.getLocation().add(-0.3, 0.0, 0.0).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, -0.3, 0.0)) || (player.getLocation().add(0.3, 0.0, 0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.3, 0.3)) || (player.getLocation().add(0.3, 0.0, 0.0).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.3, 0.0)) || (player.getLocation().add(-0.3, 0.0, 0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, -0.3, 0.3)) || (player.getLocation().add(0.3, 0.0, -0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.3, -0.3)) || (player.getLocation().add(-0.3, 0.0, -0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, -0.3, -0.3))) {
            if (!player.getLocation().add(0.0, -0.1, 0.0).getBlock().getType().isSolid() && player.getLocation().add(0.0, -0.1, 0.0).getBlock().getType() != Material.WATER && player.getLocation().add(0.0, -0.1, 0.0).getBlock().getType() != Material.STATIONARY_WATER && player.getLocation().add(0.0, -0.1, 0.0).getBlock().getType() != Material.STATIONARY_LAVA && player.getLocation().add(0.0, -0.1, 0.0).getBlock().getType() != Material.LAVA && !WELRINIX.BlockReachCheck.isChestAt(player, 0.0, 0.237) && !WELRINIX.BlockReachCheck.isChestAt(player, 0.0, -0.237) && !WELRINIX.BlockReachCheck.isChestAt(player, -0.237, 0.0) && !WELRINIX.BlockReachCheck.isChestAt(player, 0.237, 0.237) && !WELRINIX.BlockReachCheck.isChestAt(player, 0.237, 0.0) && !WELRINIX.BlockReachCheck.isChestAt(player, -0.237, 0.237) && !WELRINIX.BlockReachCheck.isChestAt(player, 0.237, -0.237) && !WELRINIX.BlockReachCheck.isChestAt(player, -0.237, -0.237)) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Returns true when the block at feet height plus the offsets matches one of the listed
     * materials or contains one of the listed name fragments, such as stairs, slabs, plates,
     * signs, doors or panes.
     */
    private static boolean isStepLike(final Player player, final Double xOffset, final Double zOffset) {
        final Material type;
        if (!(type = player.getLocation().add(xOffset, 0.0, zOffset).getBlock().getType()).name().contains("STAIRS") && !type.name().contains("FENCE") && !type.name().contains("PLATE") && type != Material.SAND && type != Material.GRAVEL && type != Material.STEP && type != Material.THIN_GLASS && !type.name().contains("SIGN") && !type.name().contains("SLAB") && type != Material.COBBLE_WALL && type != Material.PORTAL && type != Material.WOOD_STEP && type != Material.STAINED_GLASS_PANE && !type.name().contains("BANNER") && !type.name().contains("DOOR")) {
            return false;
        }
        return true;
    }

    /**
     * Matches any material whose name contains CHEST at feet height plus the given offsets.
     */
    private static boolean isChestAt(final Player player, final Double xOffset, final Double zOffset) {
        return player.getLocation().add(xOffset, 0.0, zOffset).getBlock().getType().name().contains("CHEST");
    }

    /**
     * Checks eight horizontal directions at 0.5 blocks, each at 0.1 above and 1.0 below the feet.
     * It returns true as soon as any of these sixteen blocks is a lily pad, carpet or step, and
     * false only if none is.
     */
    private static boolean isOnLilyPadOrCarpet(final Player player) {
        final Material southAbove;
        final Material southBelow;
        if ((southAbove = player.getLocation().add(0.0, 0.1, 0.5).getBlock().getType()) != Material.WATER_LILY && southAbove != Material.CARPET && southAbove != Material.STEP && (southBelow = player.getLocation().add(0.0, -1.0, 0.5).getBlock().getType()) != Material.WATER_LILY && southBelow != Material.CARPET && southBelow != Material.STEP) {
            final Material northAbove;
            final Material northBelow;
            if ((northAbove = player.getLocation().add(0.0, 0.1, -0.5).getBlock().getType()) != Material.WATER_LILY && northAbove != Material.CARPET && northAbove != Material.STEP && (northBelow = player.getLocation().add(0.0, -1.0, -0.5).getBlock().getType()) != Material.WATER_LILY && northBelow != Material.CARPET && northBelow != Material.STEP) {
                final Material westAbove;
                final Material westBelow;
                if ((westAbove = player.getLocation().add(-0.5, 0.1, 0.0).getBlock().getType()) != Material.WATER_LILY && westAbove != Material.CARPET && westAbove != Material.STEP && (westBelow = player.getLocation().add(-0.5, -1.0, 0.0).getBlock().getType()) != Material.WATER_LILY && westBelow != Material.CARPET && westBelow != Material.STEP) {
                    final Material eastAbove;
                    final Material eastBelow;
                    if ((eastAbove = player.getLocation().add(0.5, 0.1, 0.0).getBlock().getType()) != Material.WATER_LILY && eastAbove != Material.CARPET && eastAbove != Material.STEP && (eastBelow = player.getLocation().add(0.5, -1.0, 0.0).getBlock().getType()) != Material.WATER_LILY && eastBelow != Material.CARPET && eastBelow != Material.STEP) {
                        final Material southEastAbove;
                        final Material southEastBelow;
                        if ((southEastAbove = player.getLocation().add(0.5, 0.1, 0.5).getBlock().getType()) != Material.WATER_LILY && southEastAbove != Material.CARPET && southEastAbove != Material.STEP && (southEastBelow = player.getLocation().add(0.5, -1.0, 0.5).getBlock().getType()) != Material.WATER_LILY && southEastBelow != Material.CARPET && southEastBelow != Material.STEP) {
                            final Material southWestAbove;
                            final Material southWestBelow;
                            if ((southWestAbove = player.getLocation().add(-0.5, 0.1, 0.5).getBlock().getType()) != Material.WATER_LILY && southWestAbove != Material.CARPET && southWestAbove != Material.STEP && (southWestBelow = player.getLocation().add(-0.5, -1.0, 0.5).getBlock().getType()) != Material.WATER_LILY && southWestBelow != Material.CARPET && southWestBelow != Material.STEP) {
                                final Material northEastAbove;
                                final Material northEastBelow;
                                if ((northEastAbove = player.getLocation().add(0.5, 0.1, -0.5).getBlock().getType()) != Material.WATER_LILY && northEastAbove != Material.CARPET && northEastAbove != Material.STEP && (northEastBelow = player.getLocation().add(0.5, -1.0, -0.5).getBlock().getType()) != Material.WATER_LILY && northEastBelow != Material.CARPET && northEastBelow != Material.STEP) {
                                    final Material northWestAbove;
                                    final Material northWestBelow;
                                    if ((northWestAbove = player.getLocation().add(-0.5, 0.1, -0.5).getBlock().getType()) != Material.WATER_LILY && northWestAbove != Material.CARPET && northWestAbove != Material.STEP && (northWestBelow = player.getLocation().add(-0.5, -1.0, -0.5).getBlock().getType()) != Material.WATER_LILY && northWestBelow != Material.CARPET && northWestBelow != Material.STEP) {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Leaves every map, the hawk reference and the permission null and schedules no tasks, so an
     * instance built this way never samples anyone.
     */
    public WaterHoverCheck() {
    }
}
