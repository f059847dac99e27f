package WELRINIX;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.util.Vector;

/**
 * A half-line from an origin along a direction.
 */
public final class Ray {

	private final Vector origin;
	private final Vector direction;

	public Ray(Vector origin, Vector direction) {
		this.origin = origin;
		this.direction = direction;
	}

	/**
	 * The points along the ray every step, from the origin up to the distance.
	 */
	public List<Vector> traverse(double distance, double step) {
		List<Vector> points = new ArrayList<>();
		// Step must be positive or the loop never ends. Distance 1 at step 0.5 gives 0, 0.5 and 1.
		// Direction is not normalised, so a length-2 direction puts the last point 2 away.
		for (double travelled = 0; travelled <= distance; travelled += step)
			points.add(origin.clone().add(direction.clone().multiply(travelled)));
		return points;
	}

	/**
	 * True when the ray meets the box within the distance (slab test).
	 */
	public boolean intersects(AABB box, double distance) {
		double[] origins = {origin.getX(), origin.getY(), origin.getZ()};
		double[] directions = {direction.getX(), direction.getY(), direction.getZ()};
		double[] mins = {box.minX, box.minY, box.minZ};
		double[] maxes = {box.maxX, box.maxY, box.maxZ};
		// Starting at 0 ignores any part of the box behind the origin.
		double near = 0;
		// The distance is in multiples of the direction's length, as in traverse.
		double far = distance;
		for (int axis = 0; axis < 3; axis++) {
			// Parallel to this slab: the ray is inside it everywhere or nowhere, and a ray on an
			// edge counts as inside.
			if (directions[axis] == 0) {
				if (origins[axis] < mins[axis] || origins[axis] > maxes[axis])
					return false;
				continue;
			}
			double t1 = (mins[axis] - origins[axis]) / directions[axis];
			double t2 = (maxes[axis] - origins[axis]) / directions[axis];
			near = Math.max(near, Math.min(t1, t2));
			far = Math.min(far, Math.max(t1, t2));
			// The slab intervals no longer overlap, so no point lies in all three.
			if (near > far)
				return false;
		}
		return true;
	}
}
