// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A block position in a world; equal when world and coordinates are equal. */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getTypeAt(this);
    }

    /**
     * Bukkit also applies physics updates; this stub only stores the type.
     */
    public void setType(Material type) {
        world.setTypeAt(this, type);
    }

    /** The block's corner. */
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public boolean isLiquid() {
        Material type = getType();
        return type == Material.WATER || type == Material.STATIONARY_WATER
                || type == Material.LAVA || type == Material.STATIONARY_LAVA;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) {
            return false;
        }
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return ((System.identityHashCode(world) * 31 + x) * 31 + y) * 31 + z;
    }
}
