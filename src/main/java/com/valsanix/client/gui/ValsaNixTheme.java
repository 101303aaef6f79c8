/*
 * Holds the palette and four fill helpers used to paint the ValsaNix screens from plain
 * rectangles. Each helper paints larger rectangles first and smaller ones over them, so call order
 * inside a helper decides what stays visible.
 */
package com.valsanix.client.gui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Shared colours and flat fills for the ValsaNix screens. Colours are packed ARGB ints, as
 * GuiGraphics.fill expects.
 */
public final class ValsaNixTheme {
    public static final int BACKGROUND = 0xFF17151B;
    public static final int PANEL = 0xFF211D27;
    public static final int HEADER = 0xFF2B2430;
    public static final int CARD = 0xFF302A36;
    public static final int CARD_HOVER = 0xFF403443;
    public static final int BORDER = 0xFF51424E;
    public static final int TEXT = 0xFFF3E9DE;
    public static final int MUTED = 0xFFBDAEAA;
    public static final int AMBER = 0xFFF0B879;
    public static final int CORAL = 0xFFD88778;
    public static final int LILAC = 0xFFB7A1C8;

    private ValsaNixTheme() {
    }

    /**
     * Covers the whole screen, adds 3-pixel strips at the top and bottom, and overlays side bands
     * each a tenth of the width (at least 1 pixel) in a low-alpha tint.
     */
    public static void backdrop(GuiGraphics graphics, int width, int height) {
        graphics.fill(0, 0, width, height, BACKGROUND);
        graphics.fill(0, 0, width, 3, AMBER);
        graphics.fill(0, height - 3, width, height, 0xFF332631);
        graphics.fill(0, 0, Math.max(1, width / 10), height, 0x101F1820);
        graphics.fill(width - Math.max(1, width / 10), 0, width, height, 0x101F1820);
    }

    /**
     * Fills with the border colour and then insets the panel colour by one pixel, leaving a
     * 1-pixel outline; swapping the two fills would hide the outline.
     */
    public static void panel(GuiGraphics graphics, int left, int top, int right, int bottom) {
        graphics.fill(left, top, right, bottom, BORDER);
        graphics.fill(left + 1, top + 1, right - 1, bottom - 1, PANEL);
    }

    /**
     * Drawn inside the panel's outline on three sides, with a 4-pixel coral bar on the left and a
     * 2-pixel rule along the bottom edge.
     */
    public static void header(GuiGraphics graphics, int left, int top, int right, int bottom) {
        graphics.fill(left + 1, top + 1, right - 1, bottom, HEADER);
        graphics.fill(left + 1, top + 1, left + 5, bottom, CORAL);
        graphics.fill(left + 5, bottom - 2, right - 1, bottom, 0xFF5C3D42);
    }

    /**
     * Same outline technique as panel, with the card fill colour.
     */
    public static void card(GuiGraphics graphics, int left, int top, int right, int bottom) {
        graphics.fill(left, top, right, bottom, BORDER);
        graphics.fill(left + 1, top + 1, right - 1, bottom - 1, CARD);
    }
}
