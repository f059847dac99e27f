/*
 * Watches melee hits by players and flags a hit when a solid block lies on the attacker's line of
 * sight before the victim. Each flagged hit raises the attacker's count in violationCounts, may
 * cancel the hit, and builds a ViolationRecord that is logged, may be punished on every fifth
 * count, may be sent as an alert, and is fired as a HawkViolationEvent. A repeating task started
 * in the constructor resets every online player's count to zero each 60 ticks, and quitting
 * removes the player's entry. The static helpers probe blocks at fixed offsets around a player's
 * position and do not touch instance state.
 */
package WELRINIX;

import NORDARIA.ViolationRecord;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;
import me.islandscout.hawk.api.HawkViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.Vector;

public final class BlockReachCheck implements Listener {
	
	/**
	 * Flags within the current 60-tick window, keyed by the Player object; entries exist only for
	 * players who were online at a reset or have been flagged.
	 */
	public HashMap<Player, Integer> violationCounts;
	private Hawk hawk;
	/**
	 * Counts calls of tick since the last reset; runs 1 to 60 and is then set back to 0.
	 */
	public int tickCount;
	/**
	 * Used both as the permission that exempts a player and as the check name stored in each
	 * record.
	 */
	private String checkName;
	
	public BlockReachCheck(Hawk instance){
		
		violationCounts = new HashMap<>();
		tickCount = 0;
		hawk = instance;
		checkName = hawk.stringPool.get(6);
		// Runs tick on the main thread with no delay and a one-tick period, so counts are cleared
		// on every 60th call.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(hawk, this::tick, 0L, 1L);
	}

	@EventHandler
	public final void onEntityDamage(EntityDamageByEntityEvent event){
		// A config flag turns the whole check off; projectile hits are skipped next.
		if(!NORDARIA.ConfigLoader.booleanSetting72)
			return;
		if(event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE)
			return;
		if(event.getDamager() instanceof Player){
			Player player = (Player) event.getDamager();
			Entity entity = event.getEntity();
			// Players holding the permission named by checkName are never checked.
			if(player.hasPermission(checkName))
				return;
			// Measured feet to feet, while the ray starts at the eye, so the ray is tested only as
			// far as the two players stand apart; e.g. 3 blocks apart on flat ground gives a
			// length of 3.
			double distance = Math.sqrt(player.getLocation().distanceSquared(entity.getLocation()));
			//cast a ray; see if it hits a block before reaching the victim.
			Ray ray = new Ray(player.getEyeLocation().toVector(), player.getEyeLocation().getDirection());
			// Samples points along the ray up to distance, passing 0.2 as the second argument, and
			// tests the block at each point.
			for(Vector increment : ray.traverse(distance, 0.2)){
				Location rayLoc = increment.toLocation(player.getWorld());
				Block rayBlock;
				// Air and liquid blocks never count as obstructions.
				if((rayBlock = player.getWorld().getBlockAt(rayLoc)) == null || rayBlock.getType() == Material.AIR || rayBlock.isLiquid())
					continue;
				// A block only counts when its box meets the ray within distance, so a block just
				// past the victim is not flagged.
				if(ray.intersects(new AABB(rayBlock), distance)){
					// Cancelling the hit depends on its own config flag; the violation is still
					// counted and reported either way.
					if(NORDARIA.ConfigLoader.booleanSetting73){
						event.setCancelled(true);
					}
					// A first flag seeds the entry at 0 so the increment below yields 1.
					if(!violationCounts.containsKey(player))
						violationCounts.put(player, 0);
					violationCounts.put(player, violationCounts.get(player) + 1);
					// Ping and count are narrowed to short for the record.
					ViolationRecord violation = new ViolationRecord(player.getUniqueId().toString(), checkName, System.currentTimeMillis(),
							(short) hawk.core.pingTracker.pings.get(player).intValue(),
									(short) violationCounts.get(player).intValue());
					//punish
					if(violationCounts.get(player) % 5 == 0 && NORDARIA.ConfigLoader.booleanSetting74){
						// Punishes on counts 5, 10, 15 and so on within one window, and only when
						// the punish flag is set.
						hawk.punisher.punish(violation);
					}
					//logging
					hawk.violationLogger.log(violation, hawk.violationLogger.mode);
					if(NORDARIA.ConfigLoader.booleanSetting0)
						hawk.notifications.alertSender.send(violation);
					//call events
					Bukkit.getServer().getPluginManager().callEvent(new HawkViolationEvent(violation));
					// Stops after the first obstructing block, so one hit yields at most one
					// violation.
					break;
				}
			}
		}
	}
	
	/**
	 * Once tickCount passes 59 it goes back to 0 and every online player's count is set to 0.
	 */
	private void tick() {
		tickCount++;
		if(tickCount > 59){
			tickCount = 0;
			for(Player player : Bukkit.getOnlinePlayers()){
				violationCounts.put(player, 0);
			}
		}
	}
	
	/**
	 * Drops the entry so departed players do not stay as keys in the map.
	 */
	private void removeViolations(Player player){
		violationCounts.remove(player);
	}

	@EventHandler
	private void onQuit(PlayerQuitEvent event) {
		removeViolations(event.getPlayer());
	}

	/**
	 * Leaves all fields at their defaults and schedules no reset task.
	 */
	public BlockReachCheck() {}
	
	/**
	 * Checks the blocks at the given height offset from a location.
	 * Returns false if none of the checked block types are found there,
	 * or if the player stands on a fence or wall.
	 */
	public static boolean isObstructedAbove(Player player, Location loc, double yOffset)
	{
		// Returns true only when neither branch holds: either Lookup reports down as air, water,
		// lava, snow or a skull, or a fence or wall sits 0.5 below down; and the player's own
		// block is not a fence or wall above a fence, wall or non-solid block. E.g. down reported
		// as air while the player stands in an open non-fence block gives true.
		Location down = loc.clone().add(0, yOffset, 0);
		return !((!VALRONIX.BlockChecks.Lookup.isAir(down) &&
				!VALRONIX.BlockChecks.Lookup.isBlock(down, Material.WATER) &&
				!VALRONIX.BlockChecks.Lookup.isBlock(down, Material.STATIONARY_WATER) &&
				!VALRONIX.BlockChecks.Lookup.isBlock(down, Material.LAVA) &&
				!VALRONIX.BlockChecks.Lookup.isBlock(down, Material.STATIONARY_LAVA) &&
				!VALRONIX.BlockChecks.Lookup.isBlock(down, Material.SNOW) &&
				!VALRONIX.BlockChecks.Lookup.isBlock(down, Material.SKULL) &&
				!VALRONIX.BlockChecks.Lookup.hasNameContaining(down.clone().add(0, -0.5D, 0), "FENCE") &&
				!VALRONIX.BlockChecks.Lookup.hasNameContaining(down.clone().add(0, -0.5D, 0), "WALL")) ||
				((player.getLocation().getBlock().getType().name().contains("FENCE") || player.getLocation().getBlock().getType().name().contains("WALL")) &&
				(player.getLocation().add(0, -1, 0).getBlock().getType().name().contains("FENCE") || player.getLocation().add(0, -1, 0).getBlock().getType().name().contains("WALL") || !player.getLocation().getBlock().getType().isSolid())));
	}

	/**
	 * True only when the block 1.1 below the feet is non-solid at the centre and at all eight ±0.3
	 * horizontal offsets, nine points in all.
	 */
	private static boolean isAirborne(Player player) {
		return !player.getLocation().add(0, -1.1, 0).getBlock().getType().isSolid() &&
				!player.getLocation().add(0.3, -1.1, 0).getBlock().getType().isSolid() &&
				!player.getLocation().add(0.3, -1.1, 0.3).getBlock().getType().isSolid() &&
				!player.getLocation().add(0, -1.1, 0.3).getBlock().getType().isSolid() &&
				!player.getLocation().add(-0.3, -1.1, 0).getBlock().getType().isSolid() &&
				!player.getLocation().add(0, -1.1, -0.3).getBlock().getType().isSolid() &&
				!player.getLocation().add(-0.3, -1.1, -0.3).getBlock().getType().isSolid() &&
				!player.getLocation().add(0.3, -1.1, -0.3).getBlock().getType().isSolid() &&
				!player.getLocation().add(-0.3, -1.1, 0.3).getBlock().getType().isSolid();
	}
	
	/**
	 * Checks if the player is standing in a valid position.
	 * Specifically, this method checks if the player's hitbox collides
	 * with any blocks.
	 * 
	 * @param player The player to check
	 * @return If the player is standing in a valid position.
	 */
	public static boolean isPositionValid(Player player)
	{
		// Valid when none of the eight ±0.3 offsets at feet height hits a solid block outside
		// isIgnoredBlock. Even with such a hit it stays valid if the block 0.1 below the feet is
		// solid, water or lava, or a chest lies at one of the eight ±0.237 offsets. A player
		// overlapping a stair block at +0.3 therefore counts as valid.
		return !(player.getLocation().add(0, 0, 0.3).getBlock().getType().isSolid() && !isIgnoredBlock(player, 0.0D, 0.3D) ||
				player.getLocation().add(0, 0, -0.3).getBlock().getType().isSolid() && !isIgnoredBlock(player, 0.0D, -0.3D) ||
				player.getLocation().add(-0.3, 0, 0).getBlock().getType().isSolid() && !isIgnoredBlock(player, -0.3D, 0.0D) ||
				player.getLocation().add(0.3, 0, 0.3).getBlock().getType().isSolid() && !isIgnoredBlock(player, 0.3D, 0.3D) ||
				player.getLocation().add(0.3, 0, 0).getBlock().getType().isSolid() && !isIgnoredBlock(player, 0.3D, 0.0D) ||
				player.getLocation().add(-0.3, 0, 0.3).getBlock().getType().isSolid() && !isIgnoredBlock(player, -0.3D, 0.3D) ||
				player.getLocation().add(0.3, 0, -0.3).getBlock().getType().isSolid() && !isIgnoredBlock(player, 0.3D, -0.3D) ||
				player.getLocation().add(-0.3, 0, -0.3).getBlock().getType().isSolid() && !isIgnoredBlock(player, -0.3D, -0.3D)) || 
				(player.getLocation().add(0, -0.1, 0).getBlock().getType().isSolid() ||
				player.getLocation().add(0, -0.1, 0).getBlock().getType() == Material.WATER ||
				player.getLocation().add(0, -0.1, 0).getBlock().getType() == Material.STATIONARY_WATER ||
				player.getLocation().add(0, -0.1, 0).getBlock().getType() == Material.STATIONARY_LAVA ||
				player.getLocation().add(0, -0.1, 0).getBlock().getType() == Material.LAVA ||
				(isChestAt(player, 0.0D, 0.237D) || isChestAt(player, 0.0D, -0.237D) || isChestAt(player, -0.237D, 0.0D) ||
						isChestAt(player, 0.237D, 0.237D) || isChestAt(player, 0.237D, 0.0D) || isChestAt(player, -0.237D, 0.237D) ||
						isChestAt(player, 0.237D, -0.237D) || isChestAt(player, -0.237D, -0.237D)));
	}
	
	/**
	 * Block types that the position check above does not count as colliding.
	 */
	public static boolean isIgnoredBlock(Player player, Double x, Double z) {
		// Samples the block at feet height, shifted by x and z.
		Material type = player.getLocation().add(x, 0, z).getBlock().getType();
    	// Name matches cover whole families; for instance "DOOR" also matches a name such as
    	// TRAP_DOOR, and "PLATE" matches pressure plate variants.
    	return type.name().contains("STAIRS") ||
    			type.name().contains("FENCE") ||
    			type.name().contains("PLATE") ||
    			type == Material.SAND ||
    			type == Material.GRAVEL ||
    			type == Material.STEP ||
    			type == Material.THIN_GLASS ||
    			type.name().contains("SIGN") ||
    			type.name().contains("SLAB") ||
    			type == Material.COBBLE_WALL ||
    			type == Material.PORTAL ||
    			type == Material.WOOD_STEP ||
    			type == Material.STAINED_GLASS_PANE ||
    			type.name().contains("BANNER") ||
    			type.name().contains("DOOR");
	}

	public static boolean isChestAt(Player player, Double x, Double z) {
		// Matches any material whose name contains CHEST, such as CHEST, TRAPPED_CHEST and
		// ENDER_CHEST.
		return player.getLocation().add(x, 0.0D, z).getBlock().getType().name().contains("CHEST");
	}
	
	/**
	 * Tests eight horizontal offsets of ±0.5 in turn: first +z, then -z, -x, +x, and then the four
	 * diagonals. At each offset it looks 0.1 above the feet and 1 below, and returns true at the
	 * first lily pad, carpet or step found.
	 */
	public static boolean isNearFlatBlock(Player player) {
		Block blockZOne = player.getLocation().add(0, 0.1, 0.5D).getBlock();
		Block blockzoneBelow = player.getLocation().add(0, -1, 0.5D).getBlock();
		Material zoneOneLocMaterial = blockZOne.getType();
		Material zoneTwoMaterial = blockzoneBelow.getType();
		
		if (zoneOneLocMaterial == Material.WATER_LILY || zoneOneLocMaterial == Material.CARPET || zoneOneLocMaterial == Material.STEP
				|| zoneTwoMaterial == Material.WATER_LILY || zoneTwoMaterial == Material.CARPET || zoneTwoMaterial == Material.STEP) {
			return true;
		} else
		{
			Block blockZOneb = player.getLocation().add(0, 0.1, -0.5D).getBlock();
			Block blockzoneBelowb = player.getLocation().add(0, -1, -0.5D).getBlock();
			Material zoneOneLocMaterialb = blockZOneb.getType();
			Material zoneTwoMaterialb = blockzoneBelowb.getType();
			
			if (zoneOneLocMaterialb == Material.WATER_LILY || zoneOneLocMaterialb == Material.CARPET || zoneOneLocMaterialb == Material.STEP
					|| zoneTwoMaterialb == Material.WATER_LILY || zoneTwoMaterialb == Material.CARPET || zoneTwoMaterialb == Material.STEP) {
				return true;
			} else
			{
				Block blockZOnec = player.getLocation().add(-0.5D, 0.1, 0).getBlock();
				Block blockzoneBelowc = player.getLocation().add(-0.5D, -1, 0).getBlock();
				Material zoneOneLocMaterialc = blockZOnec.getType();
				Material zoneTwoMaterialc = blockzoneBelowc.getType();
				
				if (zoneOneLocMaterialc == Material.WATER_LILY || zoneOneLocMaterialc == Material.CARPET || zoneOneLocMaterialc == Material.STEP
						|| zoneTwoMaterialc == Material.WATER_LILY || zoneTwoMaterialc == Material.CARPET || zoneTwoMaterialc == Material.STEP) {
					return true;
				} else
				{
					Block blockZOned = player.getLocation().add(0.5D, 0.1, 0).getBlock();
					Block blockzoneBelowd = player.getLocation().add(0.5D, -1, 0).getBlock();
					Material zoneOneLocMateriald = blockZOned.getType();
					Material zoneTwoMateriald = blockzoneBelowd.getType();
					
					if (zoneOneLocMateriald == Material.WATER_LILY || zoneOneLocMateriald == Material.CARPET || zoneOneLocMateriald == Material.STEP
							|| zoneTwoMateriald == Material.WATER_LILY || zoneTwoMateriald == Material.CARPET || zoneTwoMateriald == Material.STEP) {
						return true;
					} else
					{
						Block blockZOnee = player.getLocation().add(0.5D, 0.1, 0.5D).getBlock();
						Block blockzoneBelowe = player.getLocation().add(0.5D, -1, 0.5D).getBlock();
						Material zoneOneLocMateriale = blockZOnee.getType();
						Material zoneTwoMateriale = blockzoneBelowe.getType();
						
						if (zoneOneLocMateriale == Material.WATER_LILY || zoneOneLocMateriale == Material.CARPET || zoneOneLocMateriale == Material.STEP
								|| zoneTwoMateriale == Material.WATER_LILY || zoneTwoMateriale == Material.CARPET || zoneTwoMateriale == Material.STEP) {
							return true;
						} else
						{
							Block blockZOnef = player.getLocation().add(-0.5D, 0.1, 0.5D).getBlock();
							Block blockzoneBelowf = player.getLocation().add(-0.5D, -1, 0.5D).getBlock();
							Material zoneOneLocMaterialf = blockZOnef.getType();
							Material zoneTwoMaterialf = blockzoneBelowf.getType();
							
							if (zoneOneLocMaterialf == Material.WATER_LILY || zoneOneLocMaterialf == Material.CARPET || zoneOneLocMaterialf == Material.STEP
									|| zoneTwoMaterialf == Material.WATER_LILY || zoneTwoMaterialf == Material.CARPET || zoneTwoMaterialf == Material.STEP) {
								return true;
							} else
							{
								Block blockZOneg = player.getLocation().add(0.5D, 0.1, -0.5D).getBlock();
								Block blockzoneBelowg = player.getLocation().add(0.5D, -1, -0.5D).getBlock();
								Material zoneOneLocMaterialg = blockZOneg.getType();
								Material zoneTwoMaterialg = blockzoneBelowg.getType();
								
								if (zoneOneLocMaterialg == Material.WATER_LILY || zoneOneLocMaterialg == Material.CARPET || zoneOneLocMaterialg == Material.STEP
										|| zoneTwoMaterialg == Material.WATER_LILY || zoneTwoMaterialg == Material.CARPET || zoneTwoMaterialg == Material.STEP) {
									return true;
								} else
								{
									Block blockZOneh = player.getLocation().add(-0.5D, 0.1, -0.5D).getBlock();
									Block blockzoneBelowh = player.getLocation().add(-0.5D, -1, -0.5D).getBlock();
									Material zoneOneLocMateriali = blockZOneh.getType();
									Material zoneTwoMateriali = blockzoneBelowh.getType();
									
									if (zoneOneLocMateriali == Material.WATER_LILY || zoneOneLocMateriali == Material.CARPET || zoneOneLocMateriali == Material.STEP
											|| zoneTwoMateriali == Material.WATER_LILY || zoneTwoMateriali == Material.CARPET || zoneTwoMateriali == Material.STEP) {
										return true;
									}
									
								}
							}
						}
					}
				}
			}
		}
		// Reached only when all sixteen sampled blocks matched none of the three types.
		return false;
	}

}
