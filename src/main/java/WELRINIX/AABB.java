package WELRINIX;

import org.bukkit.block.Block;

/**
 * An axis-aligned box; built from a block it is that block's unit cube.
 */
public final class AABB {

	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(Block block) {
		// Block coordinates are whole numbers, so the box spans one block, e.g. (2, 64, 3) to (3,
		// 65, 4).
		minX = block.getLocation().getX();
		minY = block.getLocation().getY();
		minZ = block.getLocation().getZ();
		maxX = minX + 1;
		maxY = minY + 1;
		maxZ = minZ + 1;
	}
}
