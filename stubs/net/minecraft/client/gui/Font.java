// Stand-in for Minecraft (Font): the GUI font's metrics.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
}
