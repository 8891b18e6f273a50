// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent {
    private final Player player;
    private final ItemStack itemInHand;

    public BlockPlaceEvent(Block placed, Player player, ItemStack itemInHand) {
        super(placed);
        this.player = player;
        this.itemInHand = itemInHand;
    }

    public Player getPlayer() { return player; }
    /** The live stack in the player's hand. */
    public ItemStack getItemInHand() { return itemInHand; }
}
