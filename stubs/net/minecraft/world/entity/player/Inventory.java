// Stand-in for Minecraft (Inventory): 36 main slots (0-8 hotbar), 4 armour slots and the offhand slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = Arrays.asList(filled(36));
    public final List<ItemStack> armor = Arrays.asList(filled(4));
    public final List<ItemStack> offhand = Arrays.asList(filled(1));
    public final Player player;
    public int selected;
    private int changes;

    public Inventory(Player player) {
        this.player = player;
    }

    private static ItemStack[] filled(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
        return stacks;
    }

    private List<ItemStack> listFor(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private static int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    /**
     * A slot of 41 or more throws here, where the game returns an empty stack.
     */
    public ItemStack getItem(int slot) {
        return listFor(slot).get(indexIn(slot));
    }

    /**
     * Out-of-range slots throw here; the game ignores them.
     */
    public void setItem(int slot, ItemStack stack) {
        listFor(slot).set(indexIn(slot), stack);
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public void setChanged() {
        changes++;
    }

    public int getTimesChanged() {
        return changes;
    }
}
