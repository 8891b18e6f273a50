/*
 * Animates particles around a boombox's location in one of five styles chosen from the box's
 * particle type. startCycle cancels any running task, picks the style (a random one for RANDOM)
 * and schedules a repeating task that calls the matching create method. Each create method draws
 * one frame and advances its own counters in the fields. removeParticles cancels the task and
 * rewinds every counter, and the task calls it itself once the box has a pocket box.
 */
package org.dorrenor.boombox.instances;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.CycleTask;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.nms.IVersionControl;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.enums.EParticles;

public class BoomboxParticle {

    private final IVersionControl versionControl = BasicUtils.getVersionControl().getVersionControl();

    /**
     * RGB components from 0 to 1, one row per rainbow ring, so the row count sets how many rings
     * are drawn.
     */
    private final float[][] COLORS = new float[][] {
            {1.0f, 0.0f, 0.0f},                // Red
            {1.0f, 0.49019608f, 0.0f},         // Orange
            {1.0f, 1.0f, 0.0f},                // Yellow
            {0.0f, 1.0f, 0.0f},                // Green
            {0.0f, 0.0f, 1.0f},                // Blue
            {0.29411766f, 0.0f, 0.50980395f},  // Indigo
            {0.5803922f, 0.0f, 0.827451f}      // Violet
    };
    /**
     * Rainbow frame index, bouncing between 0 and 158; rainbowSide is true while it counts up.
     */
    private int rainbowIndex = 0;
    private boolean rainbowSide = true;

    /**
     * Spiral state: angle in radians, height from 0 to 2, direction of the height change, and
     * colour step from 1 to 24.
     */
    private double spiralNotesAngle = 0;
    private double spiralNotesY = 0;
    private boolean spiralNotesSide = true;
    private float spiralNotesColor = 1;

    private double funnelFireAngle = 0;

    private double funnelNoteAngle = 0;
    private float funnelNoteColor = 1;

    private BoomboxInstance boomboxInstance;
    private EParticles particleStyle;
    private CycleTask cycleID;
    private final int cycleSpeed = 2;

    public BoomboxParticle(BoomboxInstance boomboxInstance) {
        this.boomboxInstance = boomboxInstance;
    }

    /**
     * Counters are rewound only when a task existed, so a restart draws each animation from its
     * first frame.
     */
    public void removeParticles() {
        if (cycleID != null) {
            cycleID.cancelTask();
            cycleID = null;
            rainbowIndex = 0;
            rainbowSide = true;
            spiralNotesAngle = 0;
            spiralNotesY = 0;
            spiralNotesSide = true;
            spiralNotesColor = 1.0f;
            funnelFireAngle = 0.0;
            funnelNoteAngle = 0.0;
            funnelNoteColor = 1.0f;
        }
    }

    public void startCycle() {
        if (ConfigData.IS_DEVELOPERS_PACK()) {
            return;
        }

        // Cancelling before the null and config checks means that clearing the particle type or
        // disabling particles also stops an animation that was already running.
        removeParticles();

        if (boomboxInstance.getParticleType() == null) {
            return;
        }
        if (!ConfigData.PARTICLES_ENABLE()) {
            return;
        }

        // The random style is drawn once per start, so the box keeps it until the next call.
        particleStyle = boomboxInstance.getParticleType().equals(EParticles.RANDOM)
                ? EParticles.values()[NumberUtil.randomInt(1, 6)]
                : boomboxInstance.getParticleType();

        if (particleStyle == null) {
            return;
        }
        // Repeats with no initial delay and a period of cycleSpeed; once the box is carried as a
        // pocket box the task cancels itself instead of drawing.
        cycleID = SchedulerAdapter.scheduleSyncRepeatingTask(boomboxInstance.getLoc(), () -> {
            if (boomboxInstance.getPocketBox() != null) {
                removeParticles();
                return;
            }
            switch (particleStyle) {
                case RAINBOW -> createRainbowAnimation();
                case SPIRAL_NOTES -> createSpiralNotesAnimation();
                case NOTES -> createNotesAnimation();
                case FUNNEL_FIRE -> createFunnelFireAnimation();
                case FUNNEL_NOTES -> createFunnelNotesAnimation();
            }
        }, 0, cycleSpeed);
    }

    /**
     * Seven rings, one per COLORS row, widen by 0.1 from radius 1.0 to 1.6, each holding five dust
     * particles 0.15 radians and 0.2 blocks apart. The arc turns 0.2 radians and rises 0.01 per
     * frame, so at index 158 it starts 1.58 above where it starts at 0.
     */
    private void createRainbowAnimation() {
        double radius = 1D;
        Location location = boomboxInstance.getLoc().clone().add(0.5, 0.5, 0.5);

        for (int j = 0; j < COLORS.length; j++) {
            for (int i = 0; i < 5; i++) {
                double angle = (rainbowSide ? rainbowIndex: -rainbowIndex) * 0.2 + i * 0.15;
                double x = location.getX() + radius * Math.cos(angle);
                double z = location.getZ() + radius * Math.sin(angle);
                versionControl.spawnParticleDust(location.getWorld(), x,
                        location.getY() + rainbowIndex * 0.01 + i * 0.2, z,
                        COLORS[j][0], COLORS[j][1], COLORS[j][2]);
            }
            radius += 0.1D;
        }

        // At 158 the direction flips so the next index is 157; at 0 it flips back so the next is
        // 1, which is also what the first frame after a reset does.
        if (rainbowIndex == 158) {
            rainbowSide = false;
        } else if (rainbowIndex == 0) {
            rainbowSide = true;
        }
        rainbowIndex += rainbowSide ? 1: -1;
    }

    /**
     * Three notes 120 degrees apart on a unit circle around the block centre, all at the spiral
     * height; the offset is added and then subtracted so one Location serves all three.
     */
    private void createSpiralNotesAnimation() {
        Location location = boomboxInstance.getLoc().clone().add(0.5, 0, 0.5);

        for (int i = 0; i < 3; i++) {
            final double offsetX = Math.cos(spiralNotesAngle + Math.toRadians(i / 3.0 * 360));
            final double offsetY = spiralNotesY;
            final double offsetZ = Math.sin(spiralNotesAngle + Math.toRadians(i / 3.0 * 360));

            location.add(offsetX, offsetY, offsetZ);
            versionControl.spawnParticleNote(location.getWorld(), location.getX(), location.getY(), location.getZ(), spiralNotesColor / 24);
            location.subtract(offsetX, offsetY, offsetZ);
        }

        // The angle grows 15 degrees per frame and resets to 0 once past 2π. The colour step runs
        // 1 to 24 and wraps, as 24 % 24 + 1 is 1, and divided by 24 gives note colours from 1/24
        // to 1.
        spiralNotesAngle = spiralNotesAngle <= Math.PI * 2 ? spiralNotesAngle + Math.PI / 12 : 0;
        spiralNotesY += spiralNotesSide ? 0.05 : -0.05;
        spiralNotesColor = spiralNotesColor % 24 + 1;

        // Height moves 0.05 per frame and turns at 2 and at 0, about 40 frames each way.
        if (spiralNotesY >= 2) {
            spiralNotesSide = false;
        } else if (spiralNotesY <= 0) {
            spiralNotesSide = true;
        }
    }

    /**
     * Two notes at random spots up to 1 block on each axis from a point 1.5 above the block
     * centre, each with a random colour.
     */
    private void createNotesAnimation() {
        Location location = boomboxInstance.getLoc().clone().add(0.5, 1.5, 0.5);
        double offset = 1;

        for (int i = 0; i < 2; i++) {
            versionControl.spawnParticleNote(location.getWorld(),
                    location.getX() + (NumberUtil.getChance(50) ? offset: -offset) *
                            NumberUtil.randomDouble(0, 1),
                    location.getY() + (NumberUtil.getChance(50) ? offset: -offset) *
                            NumberUtil.randomDouble(0, 1),
                    location.getZ() + (NumberUtil.getChance(50) ? offset: -offset) *
                            NumberUtil.randomDouble(0, 1),
                    NumberUtil.randomInt(0, 24) / 24.0f);
        }
    }

    /**
     * One flame per height step of 0.8 up to 4, pushed out by 0.6 times the step along the current
     * angle, so higher flames sit wider and form a funnel. The height offset is the step minus
     * 0.8, so the lowest flame sits 0.8 below the block base.
     */
    private void createFunnelFireAnimation() {
        Location location = boomboxInstance.getLoc().clone().add(0.5, 0, 0.5);
        for (double y = 0; y <= 4; y += 0.8) {
            final double offsetX = Math.cos(funnelFireAngle) * y * 0.6;
            final double offsetY = y - 0.8;
            final double offsetZ = Math.sin(funnelFireAngle) * y * 0.6;

            location.add(offsetX, offsetY, offsetZ);
            location.getWorld().spawnParticle(Particle.FLAME, location,
                    1, 0, 0, 0, 0);
            location.subtract(offsetX, offsetY, offsetZ);
        }
        funnelFireAngle = funnelFireAngle <= Math.PI * 2 ? funnelFireAngle + Math.PI / 12 : 0;
    }

    /**
     * The flame funnel's shape drawn in notes, with a colour step cycling 1 to 24 like the
     * spiral's.
     */
    private void createFunnelNotesAnimation() {
        Location location = boomboxInstance.getLoc().clone().add(0.5, 0, 0.5);
        for (double y = 0; y <= 4; y += 0.8) {
            final double offsetX = Math.cos(funnelNoteAngle) * y * 0.6;
            final double offsetY = y - 0.8;
            final double offsetZ = Math.sin(funnelNoteAngle) * y * 0.6;

            location.add(offsetX, offsetY, offsetZ);
            versionControl.spawnParticleNote(location.getWorld(),
                    location.getX(), location.getY(), location.getZ(), funnelNoteColor / 24);
            location.subtract(offsetX, offsetY, offsetZ);
        }
        funnelNoteAngle = funnelNoteAngle <= Math.PI * 2 ? funnelNoteAngle + Math.PI / 12 : 0;
        funnelNoteColor = funnelNoteColor % 24 + 1;
    }

}
