// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class StandInBossBar implements BossBar {
    private String title;
    private BarColor color;
    private BarStyle style;
    private double progress = 1;
    private boolean visible = true;
    private final List<Player> players = new CopyOnWriteArrayList<>();

    public StandInBossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    @Override public String getTitle() { return title; }
    @Override public void setTitle(String title) { this.title = title; }
    @Override public double getProgress() { return progress; }
    @Override public void setColor(BarColor color) { this.color = color; }
    @Override public void setStyle(BarStyle style) { this.style = style; }
    @Override public void setVisible(boolean visible) { this.visible = visible; }
    @Override public List<Player> getPlayers() { return new ArrayList<>(players); }
    /**
     * A null player is added to the list here, while Bukkit throws IllegalArgumentException for
     * null; a player already present is still skipped, as in Bukkit.
     */
    @Override public void addPlayer(Player p) { if (!players.contains(p)) players.add(p); }
    @Override public void removePlayer(Player p) { players.remove(p); }
    @Override public void removeAll() { players.clear(); }

    @Override
    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    @Override
    public String toString() {
        List<String> names = new ArrayList<>();
        for (Player p : players) names.add(p.getName());
        return StandInServer.plain(title) + " | " + color + " " + style + " progress=" + progress + (visible ? "" : " hidden") + " viewers=" + names;
    }
}
