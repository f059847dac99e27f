/*
 * Reacts to each player move. When a player reported as on the ground, and not obstructed per
 * WELRINIX.BlockReachCheck, rises from a spot with a solid block below, the player is teleported
 * to a location stored per player in Hawk's data. The static helpers each read block types at
 * fixed offsets around the player's current location and return a yes/no answer. They share no
 * state with each other or with the listener, and checkMove calls none of them.
 */
package VALRONIX;

import me.islandscout.hawk.Hawk;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class GroundMoveCheck implements Listener
{

    //returns false and sends the player back when an upward move from solid ground is not allowed
    @EventHandler
    private boolean checkMove(PlayerMoveEvent moveEvent)
    {
        // Only moves by players the server reports as on the ground are examined; any other move
        // returns true at once.
        Player p = moveEvent.getPlayer();
        if(p.isOnGround())
        {
            // The -0.3 offset is passed through unchanged, and the branch continues only when that
            // call reports no obstruction at the move's start point.
            if(!WELRINIX.BlockReachCheck.isObstructedAbove(moveEvent.getPlayer(), moveEvent.getFrom(), -0.3))
            {
                // Both parts must hold: Y must rise (for example 64.0 to 64.42), and the block one
                // below the start point must be solid. The clone matters because Location.add
                // changes the Location it is called on, which would otherwise shift the event's
                // from point.
                if (moveEvent.getTo().getY() > moveEvent.getFrom().getY() && moveEvent.getFrom().clone().add(0, -1, 0).getBlock().getType().isSolid()) {
                    // The target is looked up by the player's UUID in
                    // hawk.core.playerData.teleportLocations, so this line needs the hawk set by
                    // the one-argument constructor.
                    p.teleport(hawk.core.playerData.teleportLocations.get(p.getUniqueId()), PlayerTeleportEvent.TeleportCause.PLUGIN);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Read only in checkMove, to reach the stored teleport locations.
     */
    private Hawk hawk;

    public GroundMoveCheck(Hawk hawk)
    {
        this.hawk = hawk;
    }

    /**
     * Leaves hawk unset, so the teleport branch of checkMove depends on the one-argument
     * constructor having been used instead.
     */
    public GroundMoveCheck()
    {
    }

    private static boolean isFreeAt(Player p, Location location, double yOffset)
    {
        //the offset location must hold none of these blocks, unless the player stands in a fence or wall
        Location test = location.clone().add(0, yOffset, 0);
        // Returns true only when both sides fail. The first side fails when the test point is air,
        // water, lava, snow or a skull, or when half a block below it has FENCE or WALL in its
        // name. The second side fails unless the feet block is a fence or wall whose block beneath
        // is also a fence or wall, or that is not solid. For example, stone at the test point with
        // dirt half a block below gives false.
        if((!BlockChecks.Lookup.isAir(test) && !BlockChecks.Lookup.isBlock(test, Material.WATER) && !BlockChecks.Lookup.isBlock(test, Material.STATIONARY_WATER) && !BlockChecks.Lookup.isBlock(test, Material.LAVA) && !BlockChecks.Lookup.isBlock(test, Material.STATIONARY_LAVA) && !BlockChecks.Lookup.isBlock(test, Material.SNOW) && !BlockChecks.Lookup.isBlock(test, Material.SKULL) && !BlockChecks.Lookup.hasNameContaining(test.clone().add(0, -0.5, 0), "FENCE") && !BlockChecks.Lookup.hasNameContaining(test.clone().add(0, -0.5, 0), "WALL"))
                || ((p.getLocation().getBlock().getType().name().contains("FENCE") || p.getLocation().getBlock().getType().name().contains("WALL")) && (p.getLocation().add(0, -1, 0).getBlock().getType().name().contains("FENCE") || p.getLocation().add(0, -1, 0).getBlock().getType().name().contains("WALL") || !p.getLocation().getBlock().getType().isSolid())))
        {
            return false;
        }
        return true;
    }

    /**
     * Samples nine points, the centre and the eight around it at ±0.3, all 1.1 below the feet, and
     * returns true only if every one is non-solid. With feet at Y 64.0 the samples lie at Y 62.9,
     * which is block layer 62.
     */
    private static boolean hasNoSolidBelow(Player p)
    {
        final double offset = -1.1;
        return (!p.getLocation().add(0, offset, 0).getBlock().getType().isSolid() &&
                !p.getLocation().add(0.3, offset, 0).getBlock().getType().isSolid() &&
                !p.getLocation().add(0.3, offset, 0.3).getBlock().getType().isSolid() &&
                !p.getLocation().add(0, offset, 0.3).getBlock().getType().isSolid() &&
                !p.getLocation().add(-.3, offset, 0).getBlock().getType().isSolid() &&
                !p.getLocation().add(0, offset, -0.3).getBlock().getType().isSolid() &&
                !p.getLocation().add(-0.3, offset, -0.3).getBlock().getType().isSolid() &&
                !p.getLocation().add(0.3, offset, -0.3).getBlock().getType().isSolid() &&
                !p.getLocation().add(-0.3, offset, 0.3).getBlock().getType().isSolid());
    }

    //false only when beside a plain solid block, with nothing solid or liquid below and no chest around
    private static boolean isPositionValid(Player p)
    {
        // Tests all eight horizontal neighbours at ±0.3 at feet height. A neighbour counts only if
        // it is solid and isIgnoredBlock, given the same offsets, does not excuse it; with no such
        // neighbour the method returns true.
        if((p.getLocation().add(0, 0, 0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(p, 0.0, 0.3)) || (p.getLocation().add(0, 0, -0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(p, 0.0, -0.3)) ||
                (p.getLocation().add(-0.3, 0, 0).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(p, -0.3, 0.0)) || (p.getLocation().add(0.3, 0, 0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(p, 0.3, 0.3))
                || (p.getLocation().add(0.3, 0, 0).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(p, 0.3, 0.0)) || (p.getLocation().add(-0.3, 0, 0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(p, -0.3, 0.3))
                || (p.getLocation().add(0.3, 0, -0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(p, 0.3, -0.3)) || (p.getLocation().add(-0.3, 0, -0.3).getBlock().getType().isSolid() && !WELRINIX.BlockReachCheck.isIgnoredBlock(p, -0.3, -0.3)))
        {
            // The block 0.1 below the feet must be neither solid nor water or lava. Standing on
            // solid ground or in liquid falls through to true even beside a wall.
            if(!p.getLocation().add(0, -0.1, 0).getBlock().getType().isSolid() && p.getLocation().add(0, -0.1, 0).getBlock().getType() != Material.WATER && p.getLocation().add(0, -0.1, 0).getBlock().getType() != Material.STATIONARY_WATER && p.getLocation().add(0, -0.1, 0).getBlock().getType() != Material.STATIONARY_LAVA && p.getLocation().add(0, -0.1, 0).getBlock().getType() != Material.LAVA)
            {
                // Chests are probed at ±0.237, nearer to the player than the 0.3 used for the
                // solid test above.
                double maxDist = 0.237;
                // Gives false only when none of the eight chest probes hits; a single chest makes
                // the position count as valid.
                if(!(WELRINIX.BlockReachCheck.isChestAt(p, 0.0, maxDist) || WELRINIX.BlockReachCheck.isChestAt(p, 0.0, -maxDist) || WELRINIX.BlockReachCheck.isChestAt(p, -maxDist, 0.0) || WELRINIX.BlockReachCheck.isChestAt(p, maxDist, maxDist)
                        || WELRINIX.BlockReachCheck.isChestAt(p, maxDist, 0.0) || WELRINIX.BlockReachCheck.isChestAt(p, -maxDist, maxDist) || WELRINIX.BlockReachCheck.isChestAt(p, maxDist, -maxDist) || WELRINIX.BlockReachCheck.isChestAt(p, -maxDist, -maxDist)))
                    return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Reads the one block at feet height shifted by x and z. Names are matched by substring, so
     * any Material whose name holds DOOR, SIGN and so on qualifies. x and z are boxed Doubles and
     * unbox in add, so they must not be null.
     */
    private static boolean isStepLikeAt(Player p, Double x, Double z)
    {
        Material m = p.getLocation().add(x, 0, z).getBlock().getType();
        if(m.name().contains("STAIRS") || m.name().contains("FENCE") || m.name().contains("PLATE") || m == Material.SAND || m == Material.GRAVEL || m == Material.STEP || m == Material.THIN_GLASS || m.name().contains("SIGN") || m.name().contains("SLAB") || m == Material.COBBLE_WALL || m == Material.PORTAL || m == Material.WOOD_STEP || m == Material.STAINED_GLASS_PANE || m.name().contains("BANNER") || m.name().contains("DOOR"))
            return true;
        return false;
    }

    /**
     * Matches any Material whose name contains CHEST, which covers variants such as TRAPPED_CHEST
     * and ENDER_CHEST, not only the plain chest.
     */
    private static boolean isChestAt(Player p, Double x, Double z)
    {
        Material m = p.getLocation().add(x, 0, z).getBlock().getType();
        if(m.name().contains("CHEST"))
            return true;
        return false;
    }

    /**
     * A 0.5 offset reaches the neighbouring block only when the position's fraction on that axis
     * is at least 0.5. For example, x 10.7 + 0.5 = 11.2 lands in block 11, while x 10.2 + 0.5 =
     * 10.7 stays in block 10.
     */
    private static boolean isOnLilyOrCarpet(Player p)
    {
        //samples eight points around the player, just above the feet and one block below
        Material zPos = p.getLocation().add(0, 0.1, 0.5).getBlock().getType();
        // Each point is checked at two heights: 0.1 up, which is still the feet block, and one
        // full block down. A lily, carpet or STEP at either height returns true, so the order of
        // the points only decides how soon it stops.
        Material zPosBelow = p.getLocation().add(0, -1, 0.5).getBlock().getType();
        if(zPos == Material.WATER_LILY || zPos == Material.CARPET || zPos == Material.STEP || zPosBelow == Material.WATER_LILY || zPosBelow == Material.CARPET || zPosBelow == Material.STEP) {
            return true;
        }
        Material zNeg = p.getLocation().add(0, 0.1, -0.5).getBlock().getType();
        Material zNegBelow = p.getLocation().add(0, -1, -0.5).getBlock().getType();
        if(zNeg == Material.WATER_LILY || zNeg == Material.CARPET || zNeg == Material.STEP || zNegBelow == Material.WATER_LILY || zNegBelow == Material.CARPET || zNegBelow == Material.STEP) {
            return true;
        }
        Material xNeg = p.getLocation().add(-0.5, 0.1, 0).getBlock().getType();
        Material xNegBelow = p.getLocation().add(-0.5, -1, 0).getBlock().getType();
        if(xNeg == Material.WATER_LILY || xNeg == Material.CARPET || xNeg == Material.STEP || xNegBelow == Material.WATER_LILY || xNegBelow == Material.CARPET || xNegBelow == Material.STEP) {
            return true;
        }
        Material xPos = p.getLocation().add(0.5, 0.1, 0).getBlock().getType();
        Material xPosBelow = p.getLocation().add(0.5, -1, 0).getBlock().getType();
        if(xPos == Material.WATER_LILY || xPos == Material.CARPET || xPos == Material.STEP || xPosBelow == Material.WATER_LILY || xPosBelow == Material.CARPET || xPosBelow == Material.STEP) {
            return true;
        }
        Material xPosZPos = p.getLocation().add(0.5, 0.1, 0.5).getBlock().getType();
        Material xPosZPosBelow = p.getLocation().add(0.5, -1, 0.5).getBlock().getType();
        if(xPosZPos == Material.WATER_LILY || xPosZPos == Material.CARPET || xPosZPos == Material.STEP || xPosZPosBelow == Material.WATER_LILY || xPosZPosBelow == Material.CARPET || xPosZPosBelow == Material.STEP) {
            return true;
        }
        Material xNegZPos = p.getLocation().add(-0.5, 0.1, 0.5).getBlock().getType();
        Material xNegZPosBelow = p.getLocation().add(-0.5, -1, 0.5).getBlock().getType();
        if(xNegZPos == Material.WATER_LILY || xNegZPos == Material.CARPET || xNegZPos == Material.STEP || xNegZPosBelow == Material.WATER_LILY || xNegZPosBelow == Material.CARPET || xNegZPosBelow == Material.STEP) {
            return true;
        }
        Material xPosZNeg = p.getLocation().add(0.5, 0.1, -0.5).getBlock().getType();
        Material xPosZNegBelow = p.getLocation().add(0.5, -1, -0.5).getBlock().getType();
        if(xPosZNeg == Material.WATER_LILY || xPosZNeg == Material.CARPET || xPosZNeg == Material.STEP || xPosZNegBelow == Material.WATER_LILY || xPosZNegBelow == Material.CARPET || xPosZNegBelow == Material.STEP) {
            return true;
        }
        Material xNegZNeg = p.getLocation().add(-0.5, 0.1, -0.5).getBlock().getType();
        Material xNegZNegBelow = p.getLocation().add(-0.5, -1, -0.5).getBlock().getType();
        if(xNegZNeg == Material.WATER_LILY || xNegZNeg == Material.CARPET || xNegZNeg == Material.STEP || xNegZNegBelow == Material.WATER_LILY || xNegZNegBelow == Material.CARPET || xNegZNegBelow == Material.STEP) {
            return true;
        }
        // Reached only when all sixteen samples, eight points at two heights, matched none of the
        // three materials.
        return false;
    }

}
