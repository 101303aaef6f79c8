// Stand-in for the game client: the open screen, the window, resource reloads, and one frame at a time of either the
// open screen or the in-game HUD, whose end posts RenderGuiEvent.Post.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    public Screen screen;
    private final Window window = new Window();
    private final List<Path> resourcePacks;
    private final Deque<Long> frameTimes = new ArrayDeque<>();

    public Minecraft(List<Path> resourcePacks) {
        this.resourcePacks = resourcePacks;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** The frames rendered in the last second. */
    public int getFps() {
        // Counts the frames within one second of the latest render, whereas the game's own getFps
        // gives a figure refreshed once a second.
        return frameTimes.size();
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void reloadResourcePacks() {
        ResourceManager resourceManager = new ResourceManager(resourcePacks);
        reloadListeners.forEach(listener -> listener.reload(resourceManager));
    }

    public GuiGraphics render(int mouseX, int mouseY) {
        long now = System.nanoTime();
        frameTimes.addLast(now);
        while (frameTimes.peekFirst() <= now - 1_000_000_000L) {
            frameTimes.removeFirst();
        }
        GuiGraphics graphics = new GuiGraphics();
        // Draws the screen or the HUD event, never both, unlike the game, which draws the HUD
        // beneath a screen while in a world.
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, 0.0F);
        } else {
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        }
        return graphics;
    }
}
