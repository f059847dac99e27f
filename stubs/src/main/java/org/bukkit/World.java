// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** A world where every block is AIR until set; only non-AIR blocks are stored. */
public class World {
    private final String name;
    private final Map<Block, Material> types = new HashMap<Block, Material>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The block containing this location (coordinates floored). */
    public Block getBlockAt(Location location) {
        return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
                (int) Math.floor(location.getZ()));
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The stored type of a block; used by Block. */
    public synchronized Material getTypeAt(Block block) {
        Material type = types.get(block);
        return type == null ? Material.AIR : type;
    }

    /** Stores the type of a block; used by Block. */
    public synchronized void setTypeAt(Block block, Material type) {
        if (type == null) {
            throw new NullPointerException("type");
        }
        if (type == Material.AIR) {
            types.remove(block);
        } else {
            types.put(block, type);
        }
    }
}
