// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.event.block;

import java.util.List;
import org.bukkit.block.Block;

public class BlockPistonRetractEvent extends BlockEvent {
    private final List<Block> blocks;

    public BlockPistonRetractEvent(Block piston, List<Block> blocks) {
        super(piston);
        this.blocks = blocks;
    }

    public List<Block> getBlocks() { return blocks; }
}
