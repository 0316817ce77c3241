// Stand-in for Minecraft (Player): a player with profile, inventory, hands and chat/action-bar messages (printed and logged).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<String> chatLog = new ArrayList<>();
    public final List<String> actionBarLog = new ArrayList<>();
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);

    public Player(Level level, GameProfile profile) {
        super(level);
        this.gameProfile = profile;
        setUUID(profile.getId());
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Fixed standing value; the game lowers it while crouching or swimming.
     */
    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    /**
     * Logs and prints the text instead of sending a chat packet to the client.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        String text = message.getString();
        (actionBar ? actionBarLog : chatLog).add(text);
        System.out.println("[" + (actionBar ? "action bar " : "chat ") + gameProfile.getName() + "] " + text);
    }
}
