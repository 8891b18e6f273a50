// Stand-in for the Bukkit server (CraftBukkit side), written for this project's tests and start; not the real server.
package standin;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Slots of items with a title. setItem stores a copy; getItem returns the stored stack itself, so
 * changing it changes the slot (a stack of amount 0 or air counts as empty). A player's inventory
 * has 36 slots (0-8 the hotbar) and a held slot.
 */
public class StandInInventory implements PlayerInventory {
    private final ItemStack[] items;
    private final String title;
    private int held;

    public StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }
    @Override public int getSize() { return items.length; }

    @Override
    public ItemStack getItem(int index) {
        ItemStack i = items[index];
        return i == null || i.getType() == Material.AIR || i.getAmount() <= 0 ? null : i;
    }

    @Override
    public void setItem(int index, ItemStack item) { items[index] = item == null ? null : item.clone(); }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int a = 0; a < add.length; a++) {
            ItemStack item = add[a];
            int max = item.getMaxStackSize();
            for (int i = 0; i < items.length && item.getAmount() > 0; i++) {
                ItemStack s = getItem(i);
                if (s != null && s.isSimilar(item) && s.getAmount() < max) {
                    int n = Math.min(max - s.getAmount(), item.getAmount());
                    s.setAmount(s.getAmount() + n);
                    item.setAmount(item.getAmount() - n);
                }
            }
            for (int i = 0; i < items.length && item.getAmount() > 0; i++) {
                if (getItem(i) == null) {
                    int n = Math.min(max, item.getAmount());
                    ItemStack c = item.clone();
                    c.setAmount(n);
                    items[i] = c;
                    item.setAmount(item.getAmount() - n);
                }
            }
            if (item.getAmount() > 0) left.put(a, item);
        }
        return left;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int a = 0; a < remove.length; a++) {
            ItemStack item = remove[a];
            int todo = item.getAmount();
            for (int i = 0; i < items.length && todo > 0; i++) {
                ItemStack s = getItem(i);
                if (s == null || !s.isSimilar(item)) continue;
                int n = Math.min(todo, s.getAmount());
                s.setAmount(s.getAmount() - n);
                if (s.getAmount() <= 0) items[i] = null;
                todo -= n;
            }
            if (todo > 0) {
                ItemStack c = item.clone();
                c.setAmount(todo);
                left.put(a, c);
            }
        }
        return left;
    }

    public int getHeldItemSlot() { return held; }
    /**
     * Any number is taken here, while Bukkit rejects slots outside 0 to 8 with an
     * IllegalArgumentException.
     */
    public void setHeldItemSlot(int slot) { held = slot; }

    public ItemStack getItemInMainHand() {
        ItemStack i = getItem(held);
        return i == null ? new ItemStack(Material.AIR) : i;
    }

}
