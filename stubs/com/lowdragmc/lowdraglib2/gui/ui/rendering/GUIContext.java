// Stand-in for LDLib2 (GUIContext): per-render state handed to elements (graphics, pose, mouse, post-render queue).
// Everything drawn is recorded on `graphics` (see GuiGraphics.record); Cobblemon model draws are collected by UIElement.draw.
package com.lowdragmc.lowdraglib2.gui.ui.rendering;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class GUIContext {
    public final Minecraft mc;
    public final GuiGraphics graphics;
    public final Pose pose;
    public final int mouseX;
    public final int mouseY;
    public final float partialTick;
    private final List<Runnable> postRendering = new ArrayList<>();

    public GUIContext(Minecraft mc, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.mc = mc;
        this.graphics = graphics;
        this.pose = new Pose(graphics.pose());
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.partialTick = partialTick;
    }

    public void drawTexture(IGuiTexture texture, float x, float y, float width, float height) {
        texture.draw(graphics, x, y, width, height);
    }

    /** Queues drawing that runs after the whole tree (tooltips, overlays), keeping the queuing element as owner. */
    public void postRendering(Consumer<GUIContext> renderer) {
        Object owner = graphics.owner;
        int depth = graphics.depth;
        postRendering.add(() -> {
            graphics.owner = owner;
            graphics.depth = depth;
            renderer.accept(this);
        });
    }

    /** Runs the queued post-rendering (called by ModularUI after the tree is drawn). */
    public void runPostRendering() {
        for (int i = 0; i < postRendering.size(); i++) {
            postRendering.get(i).run();
        }
        postRendering.clear();
    }

    /** The GUI pose: a PoseStack (`pose`) with the stack operations the widgets call. */
    public static final class Pose {
        public final PoseStack pose;

        public Pose(PoseStack pose) {
            this.pose = pose;
        }

        public void pushPose() {
            pose.pushPose();
        }

        public void popPose() {
            pose.popPose();
        }

        public void translate(float x, float y, float z) {
            pose.translate(x, y, z);
        }
    }
}
