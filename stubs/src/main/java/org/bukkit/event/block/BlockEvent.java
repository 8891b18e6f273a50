// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in base of the block events here; all of them can be cancelled. */
public abstract class BlockEvent extends Event implements Cancellable {
    protected final Block block;
    private boolean cancelled;

    protected BlockEvent(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    /**
     * Bukkit's BlockEvent is not Cancellable; there each subclass adds the flag on its own.
     */
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
