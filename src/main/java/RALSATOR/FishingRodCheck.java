/*
 * Turns bursts of right-clicks into Hawk violations. The interact handler counts each player's
 * right-clicks. Once the count passes a configured limit, it can cancel the click and marks the
 * player suspicious. Every 20 ticks a task turns a high count or the suspicious flag into a
 * ViolationRecord, which is punished, logged, alerted and published as a HawkViolationEvent. Two
 * more repeating tasks clear the flag 20 to 40 ticks after it was set and wipe violation levels
 * every 120 ticks, and all per-player state lives in maps keyed by Player that are emptied for a
 * player who quits.
 */
package RALSATOR;

import NORDARIA.ConfigLoader;
import NORDARIA.ViolationRecord;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;
import me.islandscout.hawk.api.HawkViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class FishingRodCheck implements Listener {

	/**
	 * Right-clicks since the last checkViolations pass, which zeroes the entry of every online
	 * player.
	 */
	public HashMap<Player, Integer> rightClicks;
	/**
	 * Number of updateSuspicion passes since the player was last flagged; at 2 the flag is cleared
	 * and this restarts at 0.
	 */
	public HashMap<Player, Integer> clickCounts;
	public HashMap<Player, Boolean> suspicious;
	public Hawk hawk;
	public String checkName;
	public int tick;
	/**
	 * Violation level per player; it grows by one on each flagged pass and is set back to 0 for
	 * online players every 120 ticks by updateTick.
	 */
	public HashMap<Player, Integer> violations;

	public FishingRodCheck(Hawk hawk) {
		rightClicks = new HashMap<>();
		clickCounts = new HashMap<>();
		suspicious = new HashMap<>();
		violations = new HashMap<>();
		tick = 0;
		this.hawk = hawk;
		// The same name serves as the bypass permission and as the check name stored in each
		// ViolationRecord.
		checkName = this.hawk.stringPool.get(17);
		// The three tasks start with no delay; checkViolations and updateSuspicion repeat every 20
		// ticks, updateTick every tick.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::checkViolations, 0L, 20L);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::updateTick, 0L, 1L);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::updateSuspicion, 0L, 20L);
	}

	/**
	 * Leaves every field null and schedules no task.
	 */
	public FishingRodCheck() {
	}

	@EventHandler
	private void checkInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		Action action = event.getAction();
		// Players holding the permission named by checkName are skipped, as is any action other
		// than a right-click on air or on a block.
		if (!player.hasPermission(checkName) && (action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))) {
			if (ConfigLoader.booleanSetting63) {
				if (action.equals(Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType() == Material.FISHING_ROD) {
					// Right-clicking air with a rod takes one from the rodCasts counter in the
					// shared player data, starting it at 0 on the first cast.
					if (!hawk.core.playerData.rodCasts.containsKey(player))
						hawk.core.playerData.rodCasts.put(player, 0);
					hawk.core.playerData.rodCasts.put(player, hawk.core.playerData.rodCasts.get(player) - 1);
				}
				if (!rightClicks.containsKey(player))
					rightClicks.put(player, 0);
				rightClicks.put(player, rightClicks.get(player) + 1);
				// Example: with intSetting64 at 10, the 11th right-click in one 20-tick window
				// trips this, and every later click in that window trips it again, which cancels
				// the click again and restarts the suspicion countdown.
				if (rightClicks.get(player) > ConfigLoader.intSetting64) {
					if (ConfigLoader.booleanSetting65) {
						event.setCancelled(true);
					}
					// Zeroing the counter means the flag is cleared only on the second
					// updateSuspicion pass after this, 20 to 40 ticks later.
					clickCounts.put(player, 0);
					suspicious.put(player, true);
				}
			}
		}
	}

	private void checkViolations() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (!rightClicks.containsKey(player))
				rightClicks.put(player, 0);
			if (!suspicious.containsKey(player))
				suspicious.put(player, false);
			// A fixed limit of 15 clicks per window, separate from intSetting64, or a suspicious
			// flag that is still set raises a violation.
			if (rightClicks.get(player) > 15 || suspicious.get(player)) {
				if (!violations.containsKey(player)) {
					violations.put(player, 0);
				}
				violations.put(player, violations.get(player) + 1);
				// Ping and violation level are both narrowed to short for the record.
				ViolationRecord violation = new ViolationRecord(player.getUniqueId().toString(), checkName, System.currentTimeMillis(), (short) hawk.core.pingTracker.pings.get(player).intValue(), (short) violations.get(player).intValue());
				if (ConfigLoader.booleanSetting66) {
					hawk.punisher.punish(violation);
				}
				// Every violation is logged; punishment and staff alerts each depend on their own
				// setting.
				hawk.violationLogger.log(violation, hawk.violationLogger.mode);
				if (ConfigLoader.booleanSetting0) {
					hawk.notifications.alertSender.send(violation);
				}
				Bukkit.getServer().getPluginManager().callEvent(new HawkViolationEvent(violation));
			}
			// Reset for every online player, flagged or not, so the count always covers a single
			// 20-tick window.
			rightClicks.put(player, 0);
		}
	}

	private void updateTick() {
		tick++;
		// Trace: tick reaches 120 on the 120th call, passes this test and wraps to 0, so violation
		// levels restart every 120 ticks.
		if (tick > 119) {
			tick = 0;
			for (Player player : Bukkit.getOnlinePlayers()) {
				violations.put(player, 0);
			}
		}
	}

	private void updateSuspicion() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (!clickCounts.containsKey(player))
				clickCounts.put(player, 0);
			clickCounts.put(player, clickCounts.get(player) + 1);
			// A player flagged at count 0 reaches 1 on the next pass and 2 on the one after, when
			// the flag is cleared.
			if (clickCounts.get(player) >= 2) {
				suspicious.put(player, false);
				clickCounts.put(player, 0);
			}
		}
	}

	/**
	 * Drops the player from the four maps of this class; rodCasts in the shared player data is
	 * left unchanged.
	 */
	private void removePlayer(Player player) {
		rightClicks.remove(player);
		clickCounts.remove(player);
		suspicious.remove(player);
		violations.remove(player);
	}

	@EventHandler
	private void onQuit(PlayerQuitEvent event) {
		removePlayer(event.getPlayer());
	}

	// Checks the block at the location and the eight points 0.3 blocks around it.
	private static boolean isMaterialNearby(Location location, Material material) {
		// Each point is taken from a clone, so the caller's Location is not moved; the result is
		// true as soon as any point lies in a block of the material.
		if (location.clone().add(0.3, 0.0, 0.3).getBlock().getType() != material
				&& location.clone().add(0.3, 0.0, 0.0).getBlock().getType() != material
				&& location.clone().add(0.0, 0.0, 0.3).getBlock().getType() != material
				&& location.clone().add(-0.3, 0.0, -0.3).getBlock().getType() != material
				&& location.clone().add(0.0, 0.0, -0.3).getBlock().getType() != material
				&& location.clone().add(-0.3, 0.0, 0.0).getBlock().getType() != material
				&& location.clone().add(-0.3, 0.0, 0.3).getBlock().getType() != material
				&& location.clone().getBlock().getType() != material
				&& location.clone().add(0.3, 0.0, -0.3).getBlock().getType() != material) {
			return false;
		}
		return true;
	}

	// Same as above, matching any material whose name contains the given text.
	private static boolean isMaterialNearby(Location location, String namePart) {
		// name() gives the enum constant name, so the text must match its upper-case spelling.
		if (!location.clone().add(0.3, 0.0, 0.3).getBlock().getType().name().contains(namePart)
				&& !location.clone().add(0.3, 0.0, 0.0).getBlock().getType().name().contains(namePart)
				&& !location.clone().add(0.0, 0.0, 0.3).getBlock().getType().name().contains(namePart)
				&& !location.clone().add(-0.3, 0.0, -0.3).getBlock().getType().name().contains(namePart)
				&& !location.clone().add(0.0, 0.0, -0.3).getBlock().getType().name().contains(namePart)
				&& !location.clone().add(-0.3, 0.0, 0.0).getBlock().getType().name().contains(namePart)
				&& !location.clone().add(-0.3, 0.0, 0.3).getBlock().getType().name().contains(namePart)
				&& !location.clone().getBlock().getType().name().contains(namePart)
				&& !location.clone().add(0.3, 0.0, -0.3).getBlock().getType().name().contains(namePart)) {
			return false;
		}
		return true;
	}

	private static boolean isSolidNearby(Location location) {
		// Uses the same nine points and is true if any of them lies in a solid block.
		if (!location.clone().add(0.3, 0.0, 0.3).getBlock().getType().isSolid()
				&& !location.clone().add(0.3, 0.0, 0.0).getBlock().getType().isSolid()
				&& !location.clone().add(0.0, 0.0, 0.3).getBlock().getType().isSolid()
				&& !location.clone().add(-0.3, 0.0, -0.3).getBlock().getType().isSolid()
				&& !location.clone().add(0.0, 0.0, -0.3).getBlock().getType().isSolid()
				&& !location.clone().add(-0.3, 0.0, 0.0).getBlock().getType().isSolid()
				&& !location.clone().add(-0.3, 0.0, 0.3).getBlock().getType().isSolid()
				&& !location.clone().getBlock().getType().isSolid()
				&& !location.clone().add(0.3, 0.0, -0.3).getBlock().getType().isSolid()) {
			return false;
		}
		return true;
	}

	// Checks around the player's feet and one block above them.
	private static boolean isMaterialAround(Player player, Material material) {
		Location location = player.getLocation();
		// Samples 17 points: the eight ring points at feet level, the same eight one block higher,
		// and the centre at feet level.
		if (location.clone().add(0.3, 0.0, 0.3).getBlock().getType() != material
				&& location.clone().add(0.3, 0.0, 0.0).getBlock().getType() != material
				&& location.clone().add(0.0, 0.0, 0.3).getBlock().getType() != material
				&& location.clone().add(-0.3, 0.0, -0.3).getBlock().getType() != material
				&& location.clone().add(0.0, 0.0, -0.3).getBlock().getType() != material
				&& location.clone().add(-0.3, 0.0, 0.0).getBlock().getType() != material
				&& location.clone().add(-0.3, 0.0, 0.3).getBlock().getType() != material
				&& location.clone().add(0.3, 0.0, -0.3).getBlock().getType() != material
				&& location.clone().add(0.3, 1.0, 0.3).getBlock().getType() != material
				&& location.clone().add(0.3, 1.0, 0.0).getBlock().getType() != material
				&& location.clone().add(0.0, 1.0, 0.3).getBlock().getType() != material
				&& location.clone().add(-0.3, 1.0, -0.3).getBlock().getType() != material
				&& location.clone().add(0.0, 1.0, -0.3).getBlock().getType() != material
				&& location.clone().add(-0.3, 1.0, 0.0).getBlock().getType() != material
				&& location.clone().add(-0.3, 1.0, 0.3).getBlock().getType() != material
				&& location.clone().getBlock().getType() != material
				&& location.clone().add(0.3, 1.0, -0.3).getBlock().getType() != material) {
			return false;
		}
		return true;
	}

	// Checks the block at the location and the eight neighbouring blocks.
	private static boolean isSolidAround(Location location) {
		// Whole-block offsets put each point in a different block column, covering the 3 by 3 area
		// at this height.
		if (!location.clone().add(1.0, 0.0, 1.0).getBlock().getType().isSolid()
				&& !location.clone().add(1.0, 0.0, 0.0).getBlock().getType().isSolid()
				&& !location.clone().add(0.0, 0.0, 1.0).getBlock().getType().isSolid()
				&& !location.clone().add(-1.0, 0.0, -1.0).getBlock().getType().isSolid()
				&& !location.clone().add(0.0, 0.0, -1.0).getBlock().getType().isSolid()
				&& !location.clone().add(-1.0, 0.0, 0.0).getBlock().getType().isSolid()
				&& !location.clone().add(-1.0, 0.0, 1.0).getBlock().getType().isSolid()
				&& !location.clone().getBlock().getType().isSolid()
				&& !location.clone().add(1.0, 0.0, -1.0).getBlock().getType().isSolid()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns a constant true.
	 */
	private static boolean isEnabled() {
		return true;
	}

}
