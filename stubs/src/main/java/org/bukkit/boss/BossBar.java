// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.boss;

import java.util.List;
import org.bukkit.entity.Player;

public interface BossBar {
    String getTitle();
    void setTitle(String title);
    double getProgress();
    void setProgress(double progress);
    void setColor(BarColor color);
    void setStyle(BarStyle style);
    void setVisible(boolean visible);
    List<Player> getPlayers();
    void addPlayer(Player player);
    void removePlayer(Player player);
    void removeAll();
}
