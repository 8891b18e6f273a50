// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.util;

import java.util.Objects;

public class Vector implements Cloneable {
    private double x, y, z;

    public Vector() {}

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
    public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public Vector normalize() { return multiply(1 / Math.sqrt(x * x + y * y + z * z)); }

    /** Rotates around the y axis by the angle in radians. */
    public Vector rotateAroundY(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle), nx = cos * x + sin * z, nz = -sin * x + cos * z;
        x = nx; z = nz;
        return this;
    }

    @Override
    public Vector clone() {
        try { return (Vector) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); }
    }

    @Override
    public boolean equals(Object o) { return o instanceof Vector v && v.x == x && v.y == y && v.z == z; }
    @Override
    public int hashCode() { return Objects.hash(x, y, z); }
    @Override
    public String toString() { return x + "," + y + "," + z; }
}
