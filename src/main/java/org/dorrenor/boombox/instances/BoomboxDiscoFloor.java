package org.dorrenor.boombox.instances;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.cycles.CycleTask;
import org.dorrenor.basicutils.cycles.SchedulerAdapter;
import org.dorrenor.basicutils.cycles.TaskUtil;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.enums.EDiscoFloor;

/**
 * BoomboxDiscoFloor - Manages the animated disco floor effect that appears beneath a boombox.
 * Supports four distinct animation patterns (Rainbow, Turning, Radial, and Shuffle).
 * <p>
 * The disco floor consists of a 5x5 grid of blocks (with corner blocks excluded) positioned
 * one block below the boombox. Blocks are animated using packet-based block changes.
 *
 * @see EDiscoFloor
 * @see ConfigData#DISCO_FLOOR_MATERIALS()
 */
public class BoomboxDiscoFloor {

    /**
     * Legacy version check.
     * Affects block data API compatibility
     */
    private final boolean isLegacy = BasicUtils.getVersionControl().isLegacy();

    /**
     * Materials that cannot be used for the disco floor.
     * Locations with Air, Water, or Lava blocks are skipped.
     */
    private final Material[] DISABLED_MATERIALS = new Material[]{
            Material.AIR,
            Material.WATER,
            Material.LAVA,
    };

    /**
     * Parent boombox instance that owns this disco floor
     */
    private BoomboxInstance boomboxInstance;

    /**
     * Current animation style ID.
     * Randomized when RANDOM is configured.
     */
    private EDiscoFloor discoFloorStyle;

    /**
     * Scheduled animation task ID.
     * Null when animation is stopped.
     */
    private CycleTask cycleID;

    /**
     * Animation update interval in server ticks (1/20 second).
     * 10 ticks = 0.5 seconds between each animation frame.
     */
    private final int cycleSpeed = 10;

    /**
     * Current index in the color cycle animation.
     * Used by Rainbow, Turning, and Radial animations to track position.
     */
    private int index = 0;

    /**
     * Creates a new disco floor manager for the specified boombox.
     *
     * @param boomboxInstance The boombox instance that owns this disco floor
     */
    public BoomboxDiscoFloor(BoomboxInstance boomboxInstance){
        this.boomboxInstance = boomboxInstance;
    }

    /**
     * Removes the disco floor and restores original blocks.
     * <p>
     * Uses packet-based block updates to restore the original block states.
     * Resets the animation index and cancels the animation task.
     */
    public void removeFloor(){
        // Does nothing unless a task is running, so repeated calls are harmless. The index is
        // reset so the next start begins with the first material.
        if(cycleID != null){
            cycleID.cancelTask();
            cycleID = null;
            index = 0;

            // Cloned so the deferred task keeps the position from the moment of removal.
            Location location = boomboxInstance.getLoc().clone();

            TaskUtil.runTask(location, () -> {
                final List<Location> locations = getDiscoFloorArea(location);

                Bukkit.getOnlinePlayers().forEach(player -> {
                    // Only players in the same world get the restore; worlds are matched by UID.
                    if(!player.getWorld().getUID().equals(location.getWorld().getUID())) return;
                    locations.forEach(location1 -> {
                        if(!isLegacy){
                            // sendBlockChange only changes what the client sees. Resending the
                            // real block data from the world undoes the fake textures.
                            player.sendBlockChange(location1, location1.getBlock().getBlockData());
                        }else {
                            player.sendBlockChange(location1, location1.getBlock().getType(), location1.getBlock().getData());
                        }
                    });
                });
            });
        }
    }

    /**
     * Starts the disco floor animation.
     * <p>
     * Selects a random animation style if configured, then starts a repeating task
     * that updates the floor blocks every 10 ticks (0.5 seconds).
     * The animation automatically stops if the boombox is placed in a pocket.
     */
    public void startCycle(){
        removeFloor();

        // Clears any running animation first, so a restart restores the old floor before the new
        // style begins.
        if(boomboxInstance.getDiscoFloorStyle() == null || !ConfigData.DISCO_FLOOR_ENABLE())
            return;

        // The random pick draws ordinals starting at 1, so the first declared constant is never
        // chosen. The result depends on the declaration order of EDiscoFloor.
        discoFloorStyle = boomboxInstance.getDiscoFloorStyle().equals(EDiscoFloor.RANDOM) ? EDiscoFloor.values()[NumberUtil.randomInt(1, 5)] : boomboxInstance.getDiscoFloorStyle();
        if(discoFloorStyle == null)
            return;

        // Delay 0 draws the first frame at once; later frames follow every cycleSpeed ticks.
        cycleID = SchedulerAdapter.scheduleSyncRepeatingTask(boomboxInstance.getLoc(), () -> {
            // Stop animation if boombox is placed in a pocket
            if(boomboxInstance.getPocketBox() != null){
                // Cancels this repeating task from inside its own run and restores the floor. The
                // return skips the index advance.
                removeFloor();
                return;
            }

            // RANDOM has already been resolved to a concrete style, so no branch is needed for it.
            // Any unmatched style draws nothing, but the index still advances.
            switch (discoFloorStyle){
                case RAINBOW -> {
                    createRainbowAnimation();
                }
                case IN_TURN -> {
                    createTurningAnimation();
                }
                case RADIAL -> {
                    createRadialAnimation();
                }
                case SHUFFLE -> {
                    createShuffleAnimation();
                }
            }

            // Advance to next color in the cycle
            index++;
            // Loop back to first color after reaching the end
            if(index >= ConfigData.DISCO_FLOOR_MATERIALS().size())
                index = 0;
        }, 0, cycleSpeed);

    }

    private void createRainbowAnimation(){
        // Rainbow and Radial lower the location themselves. getDiscoFloorArea applies the -1
        // offset internally and is given the boombox position instead.
        Location location = boomboxInstance.getLoc().clone().add(0, -1, 0);

        // The four groups are diagonal stripes (z - x of 3, 1..2, 0..-1, -2..-3). Together they
        // hold all 21 cells of the cornerless 5x5 grid. Each stripe shows the next material, so
        // colours appear to slide diagonally each frame.
        final List<Location> locations = filterLocations(Arrays.asList(
                location.clone().add(-2, 0, 1),
                location.clone().add(-1, 0, 2)
        ));

        final List<Location> locations2 = filterLocations(Arrays.asList(
                location.clone().add(-2, 0, -1),
                location.clone().add(-2, 0, 0),
                location.clone().add(-1, 0, 0),
                location.clone().add(-1, 0, 1),
                location.clone().add(0, 0, 1),
                location.clone().add(0, 0, 2),
                location.clone().add(1, 0, 2)
        ));

        final List<Location> locations3 = filterLocations(Arrays.asList(
                location.clone().add(-1, 0, -2),
                location.clone().add(-1, 0, -1),
                location.clone().add(0, 0, -1),
                location.clone().add(0, 0, 0),
                location.clone().add(1, 0, 0),
                location.clone().add(1, 0, 1),
                location.clone().add(2, 0, 1)
        ));

        final List<Location> locations4 = filterLocations(Arrays.asList(
                location.clone().add(0, 0, -2),
                location.clone().add(1, 0, -2),
                location.clone().add(1, 0, -1),
                location.clone().add(2, 0, -1),
                location.clone().add(2, 0, 0)
        ));

        // A single subtraction wraps each offset once, so the material list needs at least three
        // entries. Example with 4 materials and index 3: index2 = 0, index3 = 1, index4 = 2.
        final int index2 = index + 1 >= ConfigData.DISCO_FLOOR_MATERIALS().size() ? index + 1 - ConfigData.DISCO_FLOOR_MATERIALS().size() : index + 1;
        final int index3 = index + 2 >= ConfigData.DISCO_FLOOR_MATERIALS().size() ? index + 2 - ConfigData.DISCO_FLOOR_MATERIALS().size() : index + 2;
        final int index4 = index + 3 >= ConfigData.DISCO_FLOOR_MATERIALS().size() ? index + 3 - ConfigData.DISCO_FLOOR_MATERIALS().size() : index + 3;

        for (Location location1 : locations){
            setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(index));
        }

        for (Location location1 : locations2){
            setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(index2));
        }

        for (Location location1 : locations3){
            setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(index3));
        }

        for (Location location1 : locations4){
            setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(index4));
        }

    }

    private void createTurningAnimation(){
        // Unlowered on purpose, because getDiscoFloorArea shifts down by one block.
        Location location = boomboxInstance.getLoc().clone();

        TaskUtil.runTask(location, () -> {
            final List<Location> locations = getDiscoFloorArea(location);

            for (Location location1 : locations){

                setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(index));

            }
        });

    }

    private void createRadialAnimation(){
        Location location = boomboxInstance.getLoc().clone().add(0, -1, 0);

        // These are rings around the centre: 4 cells at distance 1, then 8 and 8 further out. With
        // the centre, that makes 21 cells, each ring one material ahead of the one inside it.
        final List<Location> locations = filterLocations(Arrays.asList(
                location.clone().add(-1, 0, 0),
                location.clone().add(1, 0, 0),
                location.clone().add(0, 0, -1),
                location.clone().add(0, 0, 1)
        ));

        final List<Location> locations2 = filterLocations(Arrays.asList(
                location.clone().add(-2, 0, 0),
                location.clone().add(2, 0, 0),
                location.clone().add(0, 0, -2),
                location.clone().add(0, 0, 2),
                location.clone().add(-1, 0, 1),
                location.clone().add(-1, 0, -1),
                location.clone().add(1, 0, 1),
                location.clone().add(1, 0, -1)
        ));

        final List<Location> locations3 = filterLocations(Arrays.asList(
                location.clone().add(-2, 0, 1),
                location.clone().add(2, 0, 1),
                location.clone().add(-2, 0, -1),
                location.clone().add(2, 0, -1),
                location.clone().add(-1, 0, 2),
                location.clone().add(1, 0, 2),
                location.clone().add(-1, 0, -2),
                location.clone().add(1, 0, -2)
        ));

        final int index2 = index + 1 >= ConfigData.DISCO_FLOOR_MATERIALS().size() ? index + 1 - ConfigData.DISCO_FLOOR_MATERIALS().size() : index + 1;
        final int index3 = index + 2 >= ConfigData.DISCO_FLOOR_MATERIALS().size() ? index + 2 - ConfigData.DISCO_FLOOR_MATERIALS().size() : index + 2;
        final int index4 = index + 3 >= ConfigData.DISCO_FLOOR_MATERIALS().size() ? index + 3 - ConfigData.DISCO_FLOOR_MATERIALS().size() : index + 3;

        // The centre is sent without the disabled-material check applied to the rings.
        setTextureToBlock(location, ConfigData.DISCO_FLOOR_MATERIALS().get(index));

        for (Location location1 : locations){

            setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(index2));

        }

        for (Location location1 : locations2){

            setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(index3));

        }

        for (Location location1 : locations3){

            setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(index4));

        }

    }

    private void createShuffleAnimation(){
        Location location = boomboxInstance.getLoc().clone();

        TaskUtil.runTask(location, () -> {
            final List<Location> locations = getDiscoFloorArea(location);

            for (Location location1 : locations){

                // Each cell gets its own random material every frame, independent of the index.
                setTextureToBlock(location1, ConfigData.DISCO_FLOOR_MATERIALS().get(NumberUtil.randomInt(0, ConfigData.DISCO_FLOOR_MATERIALS().size())));

            }
        });

    }

    /**
     * Filters out locations containing disabled materials (Air, Water, Lava).
     * This prevents placing disco floor blocks in invalid positions.
     *
     * @param locations List of locations to filter
     * @return Filtered list containing only valid disco floor locations
     */
    private @NotNull List<Location> filterLocations(@NotNull List<Location> locations){
        // Reads the block type at call time, so cells whose real block is air, water or lava are
        // dropped from that frame. The floor follows current terrain.
        return locations.stream().filter(location -> Arrays.stream(DISABLED_MATERIALS).noneMatch(material -> material.equals(location.getBlock().getType()))).collect(Collectors.toList());
    }

    /**
     * Generates the standard 5x5 disco floor area (excluding 4 corners).
     * <p>
     * <b>Pattern:</b>
     * <pre>
     * . X X X .
     * X X X X X
     * X X X X X
     * X X X X X
     * . X X X .
     * </pre>
     * X = Disco floor blocks, . = Excluded corners
     * <p>
     * The area is positioned one block below the boombox and centered under it.
     * Locations with disabled materials are skipped.
     *
     * @param location Center location (boombox position)
     * @return List of locations for the disco floor
     */
    private @NotNull List<Location> getDiscoFloorArea(Location location){

        final List<Location> locations = new ArrayList<>();

        // posA is the north-west corner of the grid, two blocks out on x and z and one block below
        // the boombox.
        final Location posA = location.clone().add(-2, -1, -2);

        // Corner keys use grid coordinates 0..4 relative to posA in "x:z" form, matching the
        // string built in the loop.
        Set<String> corners = Set.of("0:0", "0:4", "4:0", "4:4");

        for (int x = 0; x < 5; x++) {
            for (int z = 0; z < 5; z++) {

                if(corners.contains(x + ":" + z))
                    continue;

                Location location1 = posA.clone().add(x, 0, z);
                Material material = location1.getBlock().getType();
                if(Arrays.stream(DISABLED_MATERIALS).anyMatch(material1 -> material1 == material))
                    continue;
                locations.add(location1);

            }
        }

        return locations;
    }

    /**
     * Sends a block change to all online players in the same world to update the block texture.
     * <p>
     * Version-aware implementation:
     * <ul>
     *   <li><b>Legacy:</b> Sends the material with its legacy data byte</li>
     *   <li><b>Modern:</b> Sends the material's block data</li>
     * </ul>
     * <p>
     * Packet-based updates do not modify the actual world.
     *
     * @param location    The location to update
     * @param itemStack   The item containing the desired block material and data
     */
    private void setTextureToBlock(@NotNull Location location, @NotNull ItemStack itemStack){

        Bukkit.getOnlinePlayers().forEach(player -> {

            // Only players in the same world get the change; worlds are matched by UID.
            if(player.getWorld().getUID().equals(location.getWorld().getUID())){
                if(!isLegacy){
                    // createBlockData yields the default state of the material, so only the item's
                    // type matters on modern versions.
                    player.sendBlockChange(location, itemStack.getType().createBlockData());
                }else {
                    // Legacy clients need the material plus its data byte, taken from the item's
                    // MaterialData.
                    player.sendBlockChange(location, itemStack.getType(), itemStack.getData().getData());
                }
            }

        });

    }

}
