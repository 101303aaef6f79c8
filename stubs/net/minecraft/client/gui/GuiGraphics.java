// Stand-in for the game's GuiGraphics: renders nothing, records each fill and string at its screen position.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphics {
    public record Text(int x, int y, String text) {
        @Override
        public String toString() {
            return "(" + x + ", " + y + ") " + text;
        }
    }

    private final PoseStack pose = new PoseStack();
    public final List<Text> texts = new ArrayList<>();
    /** Each fill as {minX, minY, maxX, maxY, colour} on screen. */
    public final List<int[]> fills = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        int[] min = pose.apply(minX, minY);
        int[] max = pose.apply(maxX, maxY);
        fills.add(new int[] {min[0], min[1], max[0], max[1], color});
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * The colour and drop-shadow arguments are ignored here and only the position and text are
     * kept, unlike the game, which draws the text in that colour.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int[] at = pose.apply(x, y);
        texts.add(new Text(at[0], at[1], text));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        drawString(font, string, x - font.width(string) / 2, y, color);
    }
}
