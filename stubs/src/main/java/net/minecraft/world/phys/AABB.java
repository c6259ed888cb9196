// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB inflate(double d) { return inflate(d, d, d); }
    public AABB deflate(double x, double y, double z) { return inflate(-x, -y, -z); }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }

    public AABB expandTowards(double x, double y, double z) {
        return new AABB(minX + Math.min(x, 0), minY + Math.min(y, 0), minZ + Math.min(z, 0),
                maxX + Math.max(x, 0), maxY + Math.max(y, 0), maxZ + Math.max(z, 0));
    }

    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** How far this box may move along an axis (0 x, 1 y, 2 z) before it enters {@code o}. */
    public double clip(AABB o, int axis, double d) {
        // Minecraft's AABB.clip instead casts a ray between two points and returns an Optional
        // hit.
        double[] a = {minX, minY, minZ, maxX, maxY, maxZ};
        double[] b = {o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ};
        for (int i = 0; i < 3; i++) {
            if (i != axis && (a[i] >= b[i + 3] || a[i + 3] <= b[i])) return d;
        }
        if (d > 0 && a[axis + 3] <= b[axis]) return Math.min(d, b[axis] - a[axis + 3]);
        if (d < 0 && a[axis] >= b[axis + 3]) return Math.max(d, b[axis + 3] - a[axis]);
        return d;
    }
}
