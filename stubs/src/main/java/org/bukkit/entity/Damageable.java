// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.entity;

public interface Damageable extends Entity {
    void damage(double amount);
    double getHealth();
}
