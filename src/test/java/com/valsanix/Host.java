package com.valsanix;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/** Drives the stand-in host with the start's input lines. */
final class Host {
    static GuiGraphics frame;

    private Host() {
    }

    /** Carries out the lines and returns the strings that the last frame drew. */
    static List<String> input(String... lines) throws InterruptedException {
        for (String line : lines) {
            frame = Main.input(line);
        }
        return frame.texts.stream().map(GuiGraphics.Text::text).toList();
    }

    static Screen screen() {
        return Minecraft.getInstance().screen;
    }
}
