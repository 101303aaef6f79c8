// Stand-in for the game's launcher. It does the host's part: loads ValsaNix as NeoForge would, reloads the
// resource packs named as arguments, opens the title screen, then takes one input a line from standard input and
// prints every string that the next frame draws, with its x and y:
//   click X Y | scroll DELTA | key CODE | type TEXT | options | play | frames N | reload
package net.minecraft.client.main;

import com.valsanix.ValsaNix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

public final class Main {
    public static final ModContainer CONTAINER = new ModContainer();
    private static int mouseX;
    private static int mouseY;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        print(start(Arrays.stream(args).map(Path::of).toList()).render(mouseX, mouseY));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            System.out.println("> " + line);
            print(input(line));
        }
    }

    public static Minecraft start(List<Path> resourcePacks) {
        IEventBus modBus = BusBuilder.builder().build();
        Minecraft minecraft = new Minecraft(resourcePacks);
        new ValsaNix(modBus, CONTAINER);
        modBus.post(new RegisterClientReloadListenersEvent(minecraft.reloadListeners));
        minecraft.reloadResourcePacks();
        minecraft.setScreen(new TitleScreen());
        return minecraft;
    }

    /** Carries out one input line, then renders and returns the next frame. */
    public static GuiGraphics input(String line) throws InterruptedException {
        Minecraft minecraft = Minecraft.getInstance();
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        // The game tracks the cursor all the time, but here the mouse position changes only on a
        // click and is reused for later scrolls and frames; keys and typed characters carry no
        // scan code or modifiers.
        switch (words[0]) {
            case "click" -> {
                String[] at = rest.trim().split("\\s+");
                mouseX = Integer.parseInt(at[0]);
                mouseY = Integer.parseInt(at[1]);
                if (minecraft.screen != null) {
                    minecraft.screen.mouseClicked(mouseX, mouseY, 0);
                }
            }
            case "scroll" -> {
                if (minecraft.screen != null) {
                    minecraft.screen.mouseScrolled(mouseX, mouseY, 0.0D, Double.parseDouble(rest));
                }
            }
            case "key" -> {
                if (minecraft.screen != null) {
                    minecraft.screen.keyPressed(Integer.parseInt(rest.trim()), 0, 0);
                }
            }
            case "type" -> {
                for (char c : rest.toCharArray()) {
                    if (minecraft.screen != null) {
                        minecraft.screen.charTyped(c, 0);
                    }
                }
            }
            case "options" -> minecraft.setScreen(new OptionsScreen(minecraft.screen));
            case "play" -> minecraft.setScreen(null);
            case "frames" -> {
                for (int i = Integer.parseInt(rest.trim()); i > 0; i--) {
                    minecraft.render(mouseX, mouseY);
                    Thread.sleep(16);
                }
            }
            case "reload" -> minecraft.reloadResourcePacks();
            default -> System.out.println("unknown input: " + line);
        }
        return minecraft.render(mouseX, mouseY);
    }

    private static void print(GuiGraphics frame) {
        Minecraft minecraft = Minecraft.getInstance();
        System.out.println("-- " + (minecraft.screen == null ? "HUD" : minecraft.screen.getClass().getSimpleName()));
        frame.texts.forEach(System.out::println);
    }
}
