package com.valsanix.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Flat button in the ValsaNix colours, used by every ValsaNix screen and the title-screen hook.
 */
public final class ValsaNixButton extends Button {
    public ValsaNixButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Hover or focus lights the outline and the face, as on the scale slider.
        boolean selected = isHoveredOrFocused();
        graphics.fill(getX(), getY(), getX() + width, getY() + height,
                selected ? ValsaNixTheme.LILAC : ValsaNixTheme.BORDER);
        graphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1,
                selected ? ValsaNixTheme.CARD_HOVER : ValsaNixTheme.CARD);
        graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(),
                getX() + width / 2, getY() + (height - 8) / 2, ValsaNixTheme.TEXT);
    }
}
