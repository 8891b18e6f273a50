/*
 * Spins a decorated armor stand above a placed boombox and sprays colored dust and end rod
 * particles around it. startCycle spawns the stand with a head item chosen from the disco ball
 * config, then runs a repeating task every two ticks that rotates it and emits particles.
 * removeStand cancels that task and removes the entity; startCycle calls it first, and the task
 * calls it itself when the boombox becomes a pocket box. spawnArmorStandToPlayer resends the
 * current stand to players who arrive later.
 */
package org.dorrenor.boombox.instances;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.CycleTask;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.instances.Pair;
import org.dorrenor.basicutils.nms.IVersionControl;
import org.dorrenor.basicutils.utils.CreateItemUtil;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.boombox.configs.ConfigData;

public class BoomboxDiscoBall {

    private final IVersionControl versionControl = BasicUtils.getVersionControl().getVersionControl();
    /**
     * RGB triples with components from 0 to 1; one is picked at random for each particle streak.
     */
    private final float[][] COLORS = {
            {0.9490196f, 0, 1},
            {1,1,1},
            {0.19215687f, 0.58431375f, 0.8784314f},
            {0.85490197f, 0.6039216f, 0.9882353f}
    };

    private BoomboxInstance boomboxInstance;
    /**
     * Stand and packet metadata are opaque objects from the version layer, set together in
     * startCycle and cleared together in removeStand.
     */
    private Object stand;
    private Object packetMeta;
    private ItemStack itemHead;
    /**
     * Degrees of rotation, kept across restarts, so a restarted ball resumes at its last angle.
     */
    private int angle = 0;
    private CycleTask cycleID;
    /**
     * Repeating task period in ticks.
     */
    private final int cycleSpeed = 2;

    public BoomboxDiscoBall(BoomboxInstance boomboxInstance) {
        this.boomboxInstance = boomboxInstance;
    }

    public void spawnArmorStandToPlayer(@NotNull Player player) {
        // Does nothing until startCycle has spawned a stand, or after removeStand.
        if (stand != null) {
            versionControl.spawnArmorStandToPlayer(player, stand, itemHead, packetMeta);
        }
    }

    public void removeStand() {
        // The task is cancelled before the entity goes so no later run touches a removed stand.
        if (cycleID != null) {
            cycleID.cancelTask();
            cycleID = null;
        }

        if (stand != null) {
            versionControl.removeEntity(stand);
            stand = null;
            packetMeta = null;
        }
    }

    private void setHeadItem(@NotNull String discoBallID) {
        String textures = null;
        int customModel = 0;

        // Each entry holds: [disco ball id, head texture, custom model data]
        for (Map.Entry<?, ? extends List<?>> entry : ConfigData.DISCO_BALL_LIST().entrySet()) {
            // Matches on the first element of each list; the third must be an Integer for the cast
            // to work.
            if (entry.getValue().get(0).equals(discoBallID)) {
                textures = (String) entry.getValue().get(1);
                customModel = (int) entry.getValue().get(2);
                break;
            }
        }

        // With no matching entry itemHead stays null, which makes startCycle stop before spawning.
        itemHead = textures == null ? null : CreateItemUtil.create(
                textures,
                " ",
                new ArrayList<>(),
                false,
                customModel,
                true
        );
    }

    public void startCycle() {
        // Clearing first means repeated calls never leave an old stand or task behind.
        removeStand();
        if (boomboxInstance.getDiscoBallID() == null || !ConfigData.DISCO_BALL_ENABLE()) {
            return;
        }
        setHeadItem(boomboxInstance.getDiscoBallID());
        if (itemHead == null) {
            return;
        }
        // Centered on the block and raised 1.5; a boombox at (10, 64, -3) gets its stand at (10.5,
        // 65.5, -2.5).
        Pair stands = versionControl.spawnArmorStandByLocation(boomboxInstance.getLoc().clone().add(.5, 1.5, .5), itemHead, false, 0.0f, angle, 0.0f);
        stand = stands.getLeft();
        packetMeta = stands.getRight();

        cycleID = SchedulerAdapter.scheduleSyncRepeatingTask(boomboxInstance.getLoc(), () -> {
            // Once the boombox becomes a pocket box, the ball removes its own stand and task.
            if (boomboxInstance.getPocketBox() != null) {
                removeStand();
                return;
            }

            moveStand();
            spawnParticles();
        }, 0, cycleSpeed);
    }

    private void moveStand() {
        if (stand == null) {
            return;
        }

        // Five degrees per run gives 72 runs per turn, 144 ticks at two ticks per run; starting
        // from 0 in steps of 5 always hits 360 exactly, so the reset fires.
        angle = angle + 5;
        versionControl.rotateStand(stand, angle);

        if (angle == 360) {
            angle = 0;
        }
    }

    private void spawnParticles() {
        if (!ConfigData.DISCO_BALL_PARTICLES_ENABLE()) {
            return;
        }
        // Particle center is 3.3 blocks above the block, centered on it.
        Location center = boomboxInstance.getLoc().clone().add(0.5, 3.3, 0.5);
        double radius = 2;

        for (int i = 0; i < 2; i++) {
            // Random point in a cube extending 2 blocks each way from the center; only its
            // direction from the center and its world are used.
            Location newLoc = center.clone().add(
                    NumberUtil.randomDouble(-radius, radius),
                    NumberUtil.randomDouble(-radius, radius),
                    NumberUtil.randomDouble(-radius, radius));

            Vector vector = center.toVector();
            // Direction scaled to length 0.5, so the five dust particles below sit 0, 0.5, 1, 1.5
            // and 2 blocks out from the center.
            Vector direction = newLoc.toVector().clone().subtract(vector).normalize().multiply(.5);

            float[] rgb = COLORS[NumberUtil.randomInt(0, COLORS.length)];

            for (int f = 0; f < 5; f++) {
                versionControl.spawnParticleDust(
                        newLoc.getWorld(), vector.getX(), vector.getY(), vector.getZ(),
                        rgb[0], rgb[1], rgb[2]
                );
                // Vector.add changes vector in place; vector is a new copy from toVector, so
                // center is not affected.
                vector = vector.add(direction);
            }
        }

        // A smaller cube, 1 block each way, for the occasional end rod particle, whose spawn
        // depends on NumberUtil.getChance(30).
        radius = 1;
        if (NumberUtil.getChance(30)) {
            boomboxInstance.getLoc().getWorld().spawnParticle(
                    Particle.END_ROD,
                    center.clone().add(
                            NumberUtil.randomDouble(-radius, radius),
                            NumberUtil.randomDouble(-radius, radius),
                            NumberUtil.randomDouble(-radius, radius)
                    ),
                    0
            );
        }
    }
}
