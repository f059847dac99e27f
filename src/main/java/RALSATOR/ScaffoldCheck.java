/*
 * Flags block placing, breaking and right-clicking on a block when the player's yaw points too far
 * away from that block. Each handler records the player's position and yaw, works out the compass
 * angle from the player to the block's centre in the same 0..360 convention as yaw, and compares
 * the shorter gap between the two against a tolerance that grows with lag and shrinks with
 * distance. On a miss it may cancel the event, raises a per-player count shared by all three
 * handlers, and passes a ViolationRecord to punishment, logging, alerts and a HawkViolationEvent.
 * A repeating task zeroes the counts every 60 ticks, and quitting drops the player's entries. The
 * static helpers at the end test the blocks around a player's feet at fixed offsets.
 */
package RALSATOR;

import NORDARIA.ViolationRecord;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;
import me.islandscout.hawk.api.HawkViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class ScaffoldCheck implements Listener {
	
	public Hawk hawk;
	public String checkName; //permission to bypass
	/**
	 * The Player-keyed maps each hold only the value from that player's latest checked event, and
	 * the next event overwrites it, so a handler reads them back only within its own run.
	 */
	public HashMap<Player, Float> lastYaw;
	public HashMap<Player, Double> lastPlayerX;
	/**
	 * Keyed by Block, not Player, so each handler drops its block's entries once the angle is
	 * worked out. Every handler stores the block centre (corner + 0.5).
	 */
	public HashMap<Block, Double> blockX;
	public HashMap<Player, Double> lastPlayerZ;
	public HashMap<Block, Double> blockZ;
	public HashMap<Player, Double> slope;
	public HashMap<Player, Double> negatedSlope;
	public HashMap<Player, Float> angle;
	public HashMap<Player, Double> distance;
	public HashMap<Player, Float> angleDiff;
	/**
	 * Counts flagged events per player across place, break and interact alike; tick zeroes it for
	 * online players every 60 ticks, so it measures violations within the current window.
	 */
	public HashMap<Player, Integer> violationCounts;
	/**
	 * Ticks since the last reset of violationCounts, running from 0 up to 59 before it wraps.
	 */
	public int tickCounter;
	
	/**
	 * Builds every map and starts the per-tick task that resets the violation counts; registering
	 * this object as a listener happens outside this constructor.
	 */
	public ScaffoldCheck(Hawk hawk) {
		
		lastYaw = new HashMap<Player, Float>();
		lastPlayerX = new HashMap<Player, Double>();
		blockX = new HashMap<Block, Double>();
		lastPlayerZ = new HashMap<Player, Double>();
		blockZ = new HashMap<Block, Double>();
		slope = new HashMap<Player, Double>();
		negatedSlope = new HashMap<Player, Double>();
		angle = new HashMap<Player, Float>();
		distance = new HashMap<Player, Double>();
		angleDiff = new HashMap<Player, Float>();
		violationCounts = new HashMap<Player, Integer>();
		
		tickCounter = 0;

		this.hawk = hawk;
		// The pooled string does two jobs: it is the permission tested in each handler and the
		// check name stored in every ViolationRecord.
		checkName = hawk.stringPool.get(13);
		// Delay 0 and period 1, so tick runs once per server tick from the next tick on.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::tick, 0L, 1L);
	}
	
	@EventHandler
	private void onBlockPlace(BlockPlaceEvent event){
		
		Player player = event.getPlayer();
		Block block = event.getBlock();
		
		// Players holding the checkName permission skip the whole check.
		if(!player.hasPermission(checkName)) {
			// This setting switches the check on or off for place, break and interact alike.
			if(NORDARIA.ConfigLoader.booleanSetting67) {
				// Horizontal distance to the block's corner; a block near the feet is skipped,
				// e.g. player at x 10.3, z 20.7 and block corner 10, 20 gives sqrt(0.09 + 0.49) =
				// 0.76, which is not above 1.5.
				if(Math.sqrt(Math.pow(player.getLocation().getX() - block.getLocation().getX(), 2) + Math.pow(player.getLocation().getZ() - block.getLocation().getZ(), 2)) > 1.5) {
					
					lastYaw.put(player, player.getLocation().getYaw());
					lastPlayerX.put(player, player.getLocation().getX());
					blockX.put(block, (block.getLocation().getX() + 0.5));
					lastPlayerZ.put(player, player.getLocation().getZ());
					blockZ.put(block, (block.getLocation().getZ() + 0.5));
					// slope is dx/dz from player to block centre; if dz is exactly 0 the double
					// division gives plus or minus infinity, atan returns plus or minus 90, and
					// none of the Z corrections below apply, so a block due +X gives -90, which
					// matches yaw 270 after the modulo.
					slope.put(player, (blockX.get(block) - lastPlayerX.get(player)) / (blockZ.get(block) - lastPlayerZ.get(player)));
					negatedSlope.put(player, -slope.get(player));
					// The factor converts radians to degrees, so angle starts in -90..90.
					angle.put(player, (float) (Math.atan(negatedSlope.get(player)) * 57.29577951));
					
					//trig correction stuff
					if(lastPlayerX.get(player) > blockX.get(block) && lastPlayerZ.get(player) < blockZ.get(block)) {
						// Player east of and north of the block gives dx negative and dz positive,
						// so atan is already in 0..90, the yaw range for facing +Z and -X.
						angle.put(player, angle.get(player));
					}
					// Player at x 0, z 0 and block centre 0.5, 5.5 gives slope 0.0909, atan -5.19,
					// and adding 360 gives 354.8, the yaw for facing almost straight along +Z.
					if(lastPlayerX.get(player) < blockX.get(block) && lastPlayerZ.get(player) < blockZ.get(block)) {
						angle.put(player, angle.get(player) + 360.0f);
					}
					// Player X at or above and Z above the block's gives a negative dz, so atan points
					// the opposite way; adding 180 turns -90..0 into 90..180.
					if(lastPlayerZ.get(player) > blockZ.get(block) && lastPlayerX.get(player) >= blockX.get(block)) {
						angle.put(player, angle.get(player) + 180.0f);
					}
					// Player X below and Z above the block gives a positive atan in 0..90, and
					// adding 180 moves it to 180..270, the yaw range for facing -Z and +X.
					if(lastPlayerZ.get(player) > blockZ.get(block) && lastPlayerX.get(player) < blockX.get(block)) {
						angle.put(player, angle.get(player) + 180.0f);
					}
					// The block maps are read only above; dropping this block's entries keeps them from
					// piling up.
					blockX.remove(block);
					blockZ.remove(block);
					
					// Three-dimensional distance to the block's corner; the horizontal cut-off
					// above already keeps it above 1.5, so the division in the tolerance test
					// never divides by zero.
					distance.put(player, Math.sqrt(Math.pow(player.getLocation().getX() - block.getLocation().getX(), 2) + Math.pow(player.getLocation().getY() - block.getLocation().getY(), 2)+ Math.pow(player.getLocation().getZ() - block.getLocation().getZ(), 2)));
					// Yaw is not wrapped into 0..360 here, so the modulo carries the wrapping and
					// leaves a gap in 0..360.
					angleDiff.put(player, Math.abs(lastYaw.get(player) - angle.get(player)) % 360.0f);
					
					// Drops whole turns first, so yaw -405 against angle 315 gives 0. Then takes
					// the short way round the circle: yaw 350 against 10 gives 340, which folds to
					// 20.
					if(angleDiff.get(player) > 180.0f) {
						angleDiff.put(player, Math.abs(angleDiff.get(player) - 360.0f));
					}

					//lenience corrections
					if(angleDiff.get(player) > (NORDARIA.ConfigLoader.doubleSetting68 + NORDARIA.ConfigLoader.doubleSetting68 * hawk.core.getLagFactor()) / distance.get(player)){
						
						//rubberband player
						if(NORDARIA.ConfigLoader.booleanSetting69) {
							// Cancelling is separate from counting: the violation below is
							// recorded whether or not the event is cancelled.
							event.setCancelled(true);
						}
						
						// Seeds a first violation at 0 so the increment below yields 1.
						if(!violationCounts.containsKey(player)) {
							violationCounts.put(player, 0);
						}
						violationCounts.put(player, violationCounts.get(player) + 1);
						
						// Ping and the violation count are both narrowed to short for the record;
						// the ping lookup expects the ping tracker to already hold an entry for
						// this player.
						ViolationRecord violation = new ViolationRecord(player.getUniqueId().toString(), checkName, System.currentTimeMillis(), (short)hawk.core.pingTracker.pings.get(player).intValue(), (short)(int)violationCounts.get(player));
						
						// Punishes only on every Nth violation within the current count window,
						// and only when the punish setting is on.
						if((violationCounts.get(player) % NORDARIA.ConfigLoader.intSetting71) == 0 && NORDARIA.ConfigLoader.booleanSetting70) {
							// The angle gap goes along as the measured value for the punishment.
							hawk.punisher.punish(violation, angleDiff.get(player));
						}
						
						// Logging happens for every flagged event, whether or not punishment
						// fired.
						hawk.violationLogger.log(violation, hawk.violationLogger.mode);
						
						if(NORDARIA.ConfigLoader.booleanSetting0){
							hawk.notifications.alertSender.send(violation);
						}
						// The API event is fired for every violation, independent of the alert
						// setting.
						Bukkit.getServer().getPluginManager().callEvent(new HawkViolationEvent(violation));
					}
				}
			}
		}
	}
	
	/**
	 * Runs the same angle pipeline as placing and feeds the same violationCounts, so breaking and
	 * placing misses add up toward one punishment threshold.
	 */
	@EventHandler
	private void onBlockBreak(BlockBreakEvent event){
		
		Player player = event.getPlayer();
		Block block = event.getBlock();
		if(!player.hasPermission(checkName)) {
			if(NORDARIA.ConfigLoader.booleanSetting67) {
				// Breaking uses a 1.0 horizontal cut-off where placing uses 1.5; both measure the
				// cut-off to the block's corner and the angle to its centre.
				if(Math.sqrt(Math.pow(player.getLocation().getX() - block.getLocation().getX(), 2) + Math.pow(player.getLocation().getZ() - block.getLocation().getZ(), 2)) > 1.0) {
					
					lastYaw.put(player,player.getLocation().getYaw());
					lastPlayerX.put(player, player.getLocation().getX());
					blockX.put(block, (block.getLocation().getX() + 0.5));
					lastPlayerZ.put(player, player.getLocation().getZ());
					blockZ.put(block, (block.getLocation().getZ() + 0.5));
					slope.put(player, (blockX.get(block) - lastPlayerX.get(player))/(blockZ.get(block) - lastPlayerZ.get(player)));
					negatedSlope.put(player, -slope.get(player));
					angle.put(player, (float) (Math.atan(negatedSlope.get(player)) * 57.29577951));
					
					//trig correction stuff
					if(lastPlayerX.get(player) > blockX.get(block) && lastPlayerZ.get(player) < blockZ.get(block)) {
						// As in placing, dx negative and dz positive already put atan in the 0..90
						// yaw range.
						angle.put(player, angle.get(player));
					}
					if(lastPlayerX.get(player) < blockX.get(block) && lastPlayerZ.get(player) < blockZ.get(block)) {
						angle.put(player, angle.get(player) + 360.0f);
					}
					if(lastPlayerZ.get(player) > blockZ.get(block) && lastPlayerX.get(player) >= blockX.get(block)) {
						angle.put(player, angle.get(player) + 180.0f);
					}
					if(lastPlayerZ.get(player) > blockZ.get(block) && lastPlayerX.get(player) < blockX.get(block)) {
						angle.put(player, angle.get(player) + 180.0f);
					}
					blockX.remove(block);
					blockZ.remove(block);
					
					distance.put(player, Math.sqrt(Math.pow(player.getLocation().getX() - block.getLocation().getX(), 2) + Math.pow(player.getLocation().getY() - block.getLocation().getY(), 2)+ Math.pow(player.getLocation().getZ() - block.getLocation().getZ(), 2)));
					angleDiff.put(player, Math.abs(lastYaw.get(player) - angle.get(player)) % 360.0f);
					if(angleDiff.get(player) > 180.0f) {
						angleDiff.put(player, Math.abs(angleDiff.get(player) - 360.0f));
					}

					//lenience applied to total angle change and distance between player and block
					if(angleDiff.get(player) > (NORDARIA.ConfigLoader.doubleSetting68 + NORDARIA.ConfigLoader.doubleSetting68 * hawk.core.getLagFactor()) / distance.get(player)){
						
						//rubberband
						if(NORDARIA.ConfigLoader.booleanSetting69) {
							// Cancelling a break event keeps the block in place.
							event.setCancelled(true);
						}
					
						if(!violationCounts.containsKey(player)) {
							violationCounts.put(player, 0);
						}
						violationCounts.put(player, violationCounts.get(player) + 1);
						
						ViolationRecord violation = new ViolationRecord(player.getUniqueId().toString(), checkName, System.currentTimeMillis(), (short)hawk.core.pingTracker.pings.get(player).intValue(), (short)(int)violationCounts.get(player));
					
						if((violationCounts.get(player) % NORDARIA.ConfigLoader.intSetting71) == 0 && NORDARIA.ConfigLoader.booleanSetting70) {
							hawk.punisher.punish(violation, angleDiff.get(player));
						}
						
						hawk.violationLogger.log(violation, hawk.violationLogger.mode);
						
						if(NORDARIA.ConfigLoader.booleanSetting0){
							hawk.notifications.alertSender.send(violation);
						}
						Bukkit.getServer().getPluginManager().callEvent(new HawkViolationEvent(violation));
					}
				}
			}
		}
	}

	/**
	 * Checks right-clicks on blocks with the same angle pipeline and shared count as placing and
	 * breaking; other actions pass through untouched.
	 */
	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		Action action = event.getAction();
		if(!player.hasPermission(checkName)) {
			if(NORDARIA.ConfigLoader.booleanSetting67) {
				// Only RIGHT_CLICK_BLOCK reaches the block lookup, which is where Bukkit supplies
				// a clicked block.
				if(action.equals(Action.RIGHT_CLICK_BLOCK)) {
					Block block = event.getClickedBlock();
					// Same 1.0 cut-off and coordinates as breaking.
					if(Math.sqrt(Math.pow(player.getLocation().getX() - block.getLocation().getX(), 2) + Math.pow(player.getLocation().getZ() - block.getLocation().getZ(), 2)) > 1.0) {
						
						lastYaw.put(player, player.getLocation().getYaw());
						lastPlayerX.put(player, player.getLocation().getX());
						blockX.put(block, (block.getLocation().getX() + 0.5));
						lastPlayerZ.put(player, player.getLocation().getZ());
						blockZ.put(block, (block.getLocation().getZ() + 0.5));
						slope.put(player, (blockX.get(block) - lastPlayerX.get(player))/(blockZ.get(block) - lastPlayerZ.get(player)));
						negatedSlope.put(player, -slope.get(player));
						angle.put(player, (float) (Math.atan(negatedSlope.get(player)) * 57.29577951));
						
						//trig correction stuff
						if(lastPlayerX.get(player) > blockX.get(block) && lastPlayerZ.get(player) < blockZ.get(block)) {
							angle.put(player, angle.get(player));
						}
						if(lastPlayerX.get(player) < blockX.get(block) && lastPlayerZ.get(player) < blockZ.get(block)) {
							angle.put(player, angle.get(player) + 360.0f);
						}
						if(lastPlayerZ.get(player) > blockZ.get(block) && lastPlayerX.get(player) >= blockX.get(block)) {
							angle.put(player, angle.get(player) + 180.0f);
						}
						if(lastPlayerZ.get(player) > blockZ.get(block) && lastPlayerX.get(player) < blockX.get(block)) {
							angle.put(player, angle.get(player) + 180.0f);
						}
						blockX.remove(block);
						blockZ.remove(block);
						
						distance.put(player, Math.sqrt(Math.pow(player.getLocation().getX() - block.getLocation().getX(), 2) + Math.pow(player.getLocation().getY() - block.getLocation().getY(), 2)+ Math.pow(player.getLocation().getZ() - block.getLocation().getZ(), 2)));
						angleDiff.put(player, Math.abs(lastYaw.get(player) - angle.get(player)) % 360.0f);
						if(angleDiff.get(player) > 180.0f) {
							angleDiff.put(player, Math.abs(angleDiff.get(player) - 360.0f));
						}
	
						//lenience applied to total angle change and distance between player and block
						if(angleDiff.get(player) > (NORDARIA.ConfigLoader.doubleSetting68 + NORDARIA.ConfigLoader.doubleSetting68 * hawk.core.getLagFactor()) / distance.get(player)){
							//rubberband
							if(NORDARIA.ConfigLoader.booleanSetting69) {
								// Cancelling stops the interaction from taking effect for this
								// click.
								event.setCancelled(true);
							}
							
							if(!violationCounts.containsKey(player)) {
								violationCounts.put(player, 0);
							}
							violationCounts.put(player, violationCounts.get(player) + 1);
							
							ViolationRecord violation = new ViolationRecord(player.getUniqueId().toString(), checkName, System.currentTimeMillis(), (short)hawk.core.pingTracker.pings.get(player).intValue(), (short)(int)violationCounts.get(player));
							
							if((violationCounts.get(player) % NORDARIA.ConfigLoader.intSetting71) == 0 && NORDARIA.ConfigLoader.booleanSetting70) {
								hawk.punisher.punish(violation, angleDiff.get(player));
							}
							
							hawk.violationLogger.log(violation, hawk.violationLogger.mode);
							
							if(NORDARIA.ConfigLoader.booleanSetting0){
								hawk.notifications.alertSender.send(violation);
							}
							Bukkit.getServer().getPluginManager().callEvent(new HawkViolationEvent(violation));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Called once per tick by the task scheduled in the constructor; on the 60th call it wraps the
	 * counter and clears every online player's count.
	 */
	private void tick() {
		tickCounter++;
		
		// The counter reaches 60 only after 60 increments from 0, so the reset happens every 60
		// ticks.
		if(tickCounter > 59) {
			tickCounter = 0;
			
			// Only players online at the reset are zeroed; a player who quit already had the entry
			// removed on quit.
			for(Player player : Bukkit.getOnlinePlayers()) {
				
				// Putting 0 rather than removing keeps an entry for every online player, so the
				// containsKey seed in the handlers matters mainly for players who join between
				// resets.
				violationCounts.put(player, 0);
			}
		}
	}
	/**
	 * Drops a departing player's entries from the maps so the Player keys do not outlive the
	 * session.
	 */
	private void removePlayer(Player player) {
		lastYaw.remove(player);
		lastPlayerX.remove(player);
		blockX.remove(player);
		lastPlayerZ.remove(player);
		blockZ.remove(player);
		slope.remove(player);
		negatedSlope.remove(player);
		angle.remove(player);
		distance.remove(player);
		angleDiff.remove(player);
		violationCounts.remove(player);
	}

	@EventHandler
	private void onQuit(PlayerQuitEvent event) {
		// Quitting is the only path to removePlayer here.
		removePlayer(event.getPlayer());
	}

	/**
	 * Leaves hawk, checkName and every map null and schedules no tick, so the handlers, which read
	 * all of these, can only serve an instance built with the Hawk constructor.
	 */
	public ScaffoldCheck() {}

    /**
     * Returns false when the block yOffset above location is anything but air, water, lava, snow
     * or a skull and has no fence or wall half a block under it; it also returns false when the
     * player stands in a fence or wall block and either a fence or wall lies one block lower or
     * the player's own block is not solid. Otherwise it returns true, as the && terms bind tighter
     * than the single ||.
     */
    private static boolean isClearSpace(Player player, Location location,
            double yOffset) {
        Location checked;
        if (!VALRONIX.BlockChecks.Lookup.isAir(checked = location.clone().add(0.0D, yOffset, 0.0D))
                && !VALRONIX.BlockChecks.Lookup.isBlock(checked, Material.WATER)
                && !VALRONIX.BlockChecks.Lookup.isBlock(checked, Material.STATIONARY_WATER)
                && !VALRONIX.BlockChecks.Lookup.isBlock(checked, Material.LAVA)
                && !VALRONIX.BlockChecks.Lookup.isBlock(checked, Material.STATIONARY_LAVA)
                && !VALRONIX.BlockChecks.Lookup.isBlock(checked, Material.SNOW)
                && !VALRONIX.BlockChecks.Lookup.isBlock(checked, Material.SKULL)
                && !VALRONIX.BlockChecks.Lookup.hasNameContaining(checked.clone().add(0.0D, -0.5D, 0.0D), "FENCE")
                && !VALRONIX.BlockChecks.Lookup.hasNameContaining(checked.clone().add(0.0D, -0.5D, 0.0D), "WALL")
                || (player.getLocation().getBlock().getType().name().contains("FENCE")
                || player.getLocation().getBlock().getType().name().contains("WALL"))
                && (player.getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType().name().contains("FENCE")
                || player.getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType().name().contains("WALL")
                || !player.getLocation().getBlock().getType().isSolid())) {
            return false;
        }
        return true;
    }

    //true when no solid block lies under any point of the player's footprint
    private static boolean isOverAir(Player player) {
        // Nine points at x and z offsets of 0 and plus or minus 0.3, all 1.1 below the feet; the
        // chain stops at the first solid block found.
        if (!player.getLocation().add(0.0D, -1.1D, 0.0D).getBlock().getType().isSolid()
                && !player.getLocation().add(0.3D, -1.1D, 0.0D).getBlock().getType().isSolid()
                && !player.getLocation().add(0.3D, -1.1D, 0.3D).getBlock().getType().isSolid()
                && !player.getLocation().add(0.0D, -1.1D, 0.3D).getBlock().getType().isSolid()
                && !player.getLocation().add(-0.3D, -1.1D, 0.0D).getBlock().getType().isSolid()
                && !player.getLocation().add(0.0D, -1.1D, -0.3D).getBlock().getType().isSolid()
                && !player.getLocation().add(-0.3D, -1.1D, -0.3D).getBlock().getType().isSolid()
                && !player.getLocation().add(0.3D, -1.1D, -0.3D).getBlock().getType().isSolid()
                && !player.getLocation().add(-0.3D, -1.1D, 0.3D).getBlock().getType().isSolid()) {
            return true;
        }
        return false;
    }

    //checks solid blocks around the player's position
    private static boolean isPositionValid(Player player) {
        if (player.getLocation().add(0.0D, 0.0D, 0.3D).getBlock().getType().isSolid()
                && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.0D, 0.3D)
                || player.getLocation().add(0.0D, 0.0D, -0.3D).getBlock().getType().isSolid()
                && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.0D, -0.3D)
                || player.getLocation().add(-0.3D, 0.0D, 0.0D).getBlock().getType().isSolid()
                && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, -0.3D, 0.0D)
                || player.getLocation().add(0.3D, 0.0D, 0.3D).getBlock().getType().isSolid()
                && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.3D, 0.3D)
                || player.getLocation().add(0.3D, 0.0D, 0.0D).getBlock().getType().isSolid()
                && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.3D, 0.0D)
                || player.getLocation().add(-0.3D, 0.0D, 0.3D).getBlock().getType().isSolid()
                && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, -0.3D, 0.3D)
                || player.getLocation().add(0.3D, 0.0D, -0.3D).getBlock().getType().isSolid()
                && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, 0.3D, -0.3D)
                || player.getLocation().add(-0.3D, 0.0D, -0.3D).getBlock().getType().isSolid()
                && !WELRINIX.BlockReachCheck.isIgnoredBlock(player, -0.3D, -0.3D)) {
            // This inner test is reached only after a solid, non-ignored block was found beside
            // the player.
            if (!player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType().isSolid() && player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType() != Material.WATER
                    && player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType() != Material.STATIONARY_WATER
                    && player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType() != Material.STATIONARY_LAVA
                    && player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType() != Material.LAVA
                    && !WELRINIX.BlockReachCheck.isChestAt(player, 0.0D, 0.237D)
                    && !WELRINIX.BlockReachCheck.isChestAt(player, 0.0D, -0.237D)
                    && !WELRINIX.BlockReachCheck.isChestAt(player, -0.237D, 0.0D)
                    && !WELRINIX.BlockReachCheck.isChestAt(player, 0.237D, 0.237D)
                    && !WELRINIX.BlockReachCheck.isChestAt(player, 0.237D, 0.0D)
                    && !WELRINIX.BlockReachCheck.isChestAt(player, -0.237D, 0.237D)
                    && !WELRINIX.BlockReachCheck.isChestAt(player, 0.237D, -0.237D)
                    && !WELRINIX.BlockReachCheck.isChestAt(player, -0.237D, -0.237D)) {
                return false;
            }
            return true;
        }
        return true;
    }

    //stairs, fences, plates, slabs, panes, signs, doors and similar blocks at the offset
    private static boolean isStepLikeAt(Player player, Double xOffset, Double zOffset) {
        Material type;
        if (!(type = player.getLocation().add(xOffset, 0.0D, zOffset).getBlock()
                .getType()).name().contains("STAIRS") && !type.name().contains("FENCE")
                && !type.name().contains("PLATE") && type != Material.SAND && type != Material.GRAVEL
                && type != Material.STEP && type != Material.THIN_GLASS && !type.name().contains("SIGN")
                && !type.name().contains("SLAB") && type != Material.COBBLE_WALL && type != Material.PORTAL
                && type != Material.WOOD_STEP && type != Material.STAINED_GLASS_PANE && !type.name().contains("BANNER")
                && !type.name().contains("DOOR")) {
            return false;
        }
        return true;
    }

    /**
     * Matches any material whose name contains CHEST, so chest variants sharing that name count as
     * well.
     */
    private static boolean isChestAt(Player player, Double xOffset, Double zOffset) {
        return player.getLocation().add(xOffset, 0.0D, zOffset).getBlock().getType().name().contains("CHEST");
    }

    /**
     * Returns true if any of sixteen probes holds a lily pad, a carpet or a STEP slab: eight
     * horizontal points at offsets of 0 and plus or minus 0.5, each tested 0.1 above and 1.0 below
     * the feet. The chain stops at the first match, so later probes are read only while every
     * earlier one misses.
     */
    private static boolean isNearCarpetOrLily(Player player) {
        Material upperType;
        Material lowerType;
        if ((upperType = player.getLocation().add(0.0D, 0.1D, 0.5D).getBlock().getType()) != Material.WATER_LILY
                && upperType != Material.CARPET && upperType != Material.STEP
                && (lowerType = player.getLocation().add(0.0D, -1.0D, 0.5D).getBlock().getType()) != Material.WATER_LILY
                && lowerType != Material.CARPET && lowerType != Material.STEP
                && (upperType = player.getLocation().add(0.0D, 0.1D, -0.5D).getBlock().getType()) != Material.WATER_LILY
                && upperType != Material.CARPET && upperType != Material.STEP
                && (lowerType = player.getLocation().add(0.0D, -1.0D, -0.5D).getBlock().getType()) != Material.WATER_LILY
                && lowerType != Material.CARPET && lowerType != Material.STEP
                && (upperType = player.getLocation().add(-0.5D, 0.1D, 0.0D).getBlock().getType()) != Material.WATER_LILY
                && upperType != Material.CARPET && upperType != Material.STEP
                && (lowerType = player.getLocation().add(-0.5D, -1.0D, 0.0D).getBlock().getType()) != Material.WATER_LILY
                && lowerType != Material.CARPET && lowerType != Material.STEP
                && (upperType = player.getLocation().add(0.5D, 0.1D, 0.0D).getBlock().getType()) != Material.WATER_LILY
                && upperType != Material.CARPET && upperType != Material.STEP
                && (lowerType = player.getLocation().add(0.5D, -1.0D, 0.0D).getBlock().getType()) != Material.WATER_LILY
                && lowerType != Material.CARPET && lowerType != Material.STEP
                && (upperType = player.getLocation().add(0.5D, 0.1D, 0.5D).getBlock().getType()) != Material.WATER_LILY
                && upperType != Material.CARPET && upperType != Material.STEP
                && (lowerType = player.getLocation().add(0.5D, -1.0D, 0.5D).getBlock().getType()) != Material.WATER_LILY
                && lowerType != Material.CARPET && lowerType != Material.STEP
                && (upperType = player.getLocation().add(-0.5D, 0.1D, 0.5D).getBlock().getType()) != Material.WATER_LILY
                && upperType != Material.CARPET && upperType != Material.STEP
                && (lowerType = player.getLocation().add(-0.5D, -1.0D, 0.5D).getBlock().getType()) != Material.WATER_LILY
                && lowerType != Material.CARPET && lowerType != Material.STEP
                && (upperType = player.getLocation().add(0.5D, 0.1D, -0.5D).getBlock().getType()) != Material.WATER_LILY
                && upperType != Material.CARPET && upperType != Material.STEP
                && (lowerType = player.getLocation().add(0.5D, -1.0D, -0.5D).getBlock().getType()) != Material.WATER_LILY
                && lowerType != Material.CARPET && lowerType != Material.STEP
                && (upperType = player.getLocation().add(-0.5D, 0.1D, -0.5D).getBlock().getType()) != Material.WATER_LILY
                && upperType != Material.CARPET && upperType != Material.STEP
                && (lowerType = player.getLocation().add(-0.5D, -1.0D, -0.5D).getBlock().getType()) != Material.WATER_LILY
                && lowerType != Material.CARPET && lowerType != Material.STEP) {
            return false;
        }
        return true;
    }
}
