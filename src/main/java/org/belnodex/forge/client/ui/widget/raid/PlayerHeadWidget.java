package org.belnodex.forge.client.ui.widget.raid;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;
import com.mojang.authlib.GameProfile;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.PlayerSkin;

/**
 * LDLib2 player-head element.
 *
 * <p>The skin is taken from the connection's player list when the player is known,
 * otherwise from the skin manager using a profile built from the UUID and name.</p>
 */
public final class PlayerHeadWidget extends UIElement {

    /** Rendered head size in scaled GUI pixels. */
    public static final int SIZE = 18;

    private final UUID playerUuid;
    private final String playerName;

    /**
     * Player UUID must be non-null; a null name becomes an empty string so the fallback profile
     * never receives a null name.
     */
    public PlayerHeadWidget(UUID playerUuid, String playerName) {
        this.playerUuid = Objects.requireNonNull(playerUuid, "playerUuid");
        this.playerName = Objects.requireNonNullElse(playerName, "");
        // flexShrink 0 keeps the head at SIZE by SIZE even when the surrounding row runs short of
        // space.
        layout(layout -> layout.width(SIZE).height(SIZE).flexShrink(0.0f));
    }

    @Override
    public void drawBackgroundAdditional(GUIContext context) {
        super.drawBackgroundAdditional(context);
        // Position is read during the normal pass and captured by the deferred callback; it is
        // rounded because the face renderer takes integer pixels.
        int x = Math.round(getContentX());
        int y = Math.round(getContentY());
        // Deferred drawing puts the head over elements drawn after it in the main pass. The skin
        // is resolved inside the callback, so each frame picks up whatever skin is currently
        // available.
        context.postRendering(renderContext -> {
            PlayerSkin skin = resolvePlayerSkin();
            if (skin == null) {
                return;
            }

            renderContext.pose.pushPose();
            // Raise the head above the geometry drawn before it.
            renderContext.pose.translate(0f, 0f, 300f);
            // true draws the hat layer and false keeps the face upright.
            PlayerFaceRenderer.draw(
                    renderContext.graphics,
                    skin.texture(),
                    x,
                    y,
                    SIZE,
                    true,
                    false
            );
            // Flushing before popPose submits the buffered quads while the raised translation
            // still applies.
            renderContext.graphics.flush();
            renderContext.pose.popPose();
        });
    }

    /**
     * Prefers the skin from the player list; falls back to a skin-manager lookup when there is no
     * connection or the player is not listed.
     */
    private PlayerSkin resolvePlayerSkin() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.getConnection() != null) {
            PlayerInfo playerInfo = minecraft.getConnection().getPlayerInfo(playerUuid);
            if (playerInfo != null) {
                return playerInfo.getSkin();
            }
        }

        GameProfile fallbackProfile = new GameProfile(playerUuid, playerName);
        return minecraft.getSkinManager().getInsecureSkin(fallbackProfile);
    }
}
