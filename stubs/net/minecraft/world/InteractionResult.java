// Stand-in for Minecraft (InteractionResult): outcome of using a block or item.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, SUCCESS_NO_ITEM_USED, CONSUME, CONSUME_PARTIAL, PASS, FAIL;

    public boolean consumesAction() {
        return this != PASS && this != FAIL;
    }
}
