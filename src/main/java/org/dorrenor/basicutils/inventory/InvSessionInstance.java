/*
 * Two plain mutable fields start as null and false. InvSessionManager creates instances of this
 * class or a subclass by reflection, and InventoryUtil.createGUI sets both fields.
 */
package org.dorrenor.basicutils.inventory;

import org.bukkit.inventory.Inventory;

/**
 * One player's GUI state: the screen last built for the session and whether a screen switch is
 * running.
 */
public class InvSessionInstance {

    private Inventory inv;
    private boolean changingPage;

    public Inventory getInv(){
        return inv;
    }

    public void setInv(Inventory inv){
        this.inv = inv;
    }

    /**
     * True while InventoryUtil.createGUI opens a new screen, so the close of the old one is not
     * taken as the player leaving.
     */
    public boolean isChangingPage(){
        return changingPage;
    }

    public void setChangingPage(boolean changingPage){
        this.changingPage = changingPage;
    }
}
