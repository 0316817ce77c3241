// Stand-in for Blaze3D (InputConstants): key input types and the key codes the mod binds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_H = 72;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
