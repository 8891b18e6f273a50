/*
 * Helpers for inventory listeners that decide whether a view belongs to the plugin by comparing
 * its top inventory's size and title with names run through ColorUtil.getColor.
 */
package org.dorrenor.basicutils.v1_18_R2;

import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.dorrenor.basicutils.nms.IInvHandler;
import org.dorrenor.basicutils.utils.ColorUtil;

public class InvHandler implements IInvHandler {

    /**
     * インベントリのクリックチェックをする
     *
     * @param view
     * @param invName
     * @param slot
     * @param invSize
     * @return
     */
    @Override
    public boolean checkIfClickInventory(InventoryView view, String invName, int slot, int invSize) {
        // True only when all of these hold: the top inventory has exactly invSize slots, the title
        // equals the colour-translated invName, and 0 <= slot < invSize. For example, with invSize
        // 27, slot 26 passes but 27 and -1 fail.
        return (view != null
                && invName != null
                && view.getTitle() != null
                && view.getTopInventory() != null
                && view.getTopInventory().getSize() == invSize // インベントリのサイズが同じ
                && view.getTitle().equals(ColorUtil.getColor(invName)) // インベントリの名前が同じ
                && IntStream.range(0, invSize).anyMatch(i -> slot == i) // スロットが一致する
        );
    }

    /**
     * 同じタイトルのインベントリが存在するかチェックする
     *
     * @param view
     * @param titles
     * @return
     */
    @Override
    public boolean checkIfPluginInventory(InventoryView view, List<String> titles) {
        // Only the title is compared here, not the size, and an empty titles list gives false.
        return (view != null
                && view.getTitle() != null
                && view.getTopInventory() != null
                && titles.stream().anyMatch(
                        title -> view.getTitle().equals(ColorUtil.getColor(title)) // インベントリの名前が同じ
                ));
    }

    /**
     * 情報を得る(インベントリイベント)
     *
     * @param event
     * @return
     */
    @Override
    public Inventory getTopInventory(InventoryInteractEvent event) {
        return event.getView().getTopInventory();
    }

    /**
     * 情報を得る(インベントリイベント)
     *
     * @param event
     * @return
     */
    @Override
    public String getTitle(InventoryInteractEvent event) {
        // A missing view gives an empty string rather than null, so callers can compare the result
        // directly.
        if (event.getView() == null) {
            return "";
        }
        return event.getView().getTitle();
    }

}
