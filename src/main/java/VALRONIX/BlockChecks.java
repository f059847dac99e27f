/*
 * Static helpers that read the block type at a location: exact match against air or a given
 * material, or a case-sensitive substring of the material's enum name.
 */
package VALRONIX;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Block lookups at a location.
 */
public final class BlockChecks
{

    public static final class Lookup
    {

        public static boolean isAir(Location location)
        {
            return location.getBlock().getType() == Material.AIR;
        }

        public static boolean isBlock(Location location, Material material)
        {
            return location.getBlock().getType() == material;
        }

        public static boolean hasNameContaining(Location location, String text)
        {
            // For example, "WATER" matches both WATER and STATIONARY_WATER.
            return location.getBlock().getType().name().contains(text);
        }
    }
}
