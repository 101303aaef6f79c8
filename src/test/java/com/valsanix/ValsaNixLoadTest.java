/*
 * Starts the client with System.err captured, then checks three things: the init log line, that
 * the client config spec is registered, and that the CTM index is the only reload listener. It
 * then probes the title-screen button at its pixel edges and checks that the ValsaNix screen
 * returns on escape to whichever screen opened it.
 */
package com.valsanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valsanix.client.gui.ValsaNixScreen;
import com.valsanix.config.ValsaNixConfig;
import com.valsanix.resourcepack.ctm.CtmRuleIndex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.main.Main;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ValsaNixLoadTest {
    @Test
    void loadsAndTheButtonOpensTheValsaNixScreenOverTitleAndOptions() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        Minecraft minecraft;
        try {
            minecraft = Main.start(List.of());
        } finally {
            // Restored in finally, so a failing start does not leave later output captured.
            System.setErr(err);
        }
        assertTrue(log.toString().contains("ValsaNix initialized"));
        assertSame(ValsaNixConfig.SPEC, Main.CONTAINER.configs.get(ModConfig.Type.CLIENT));
        assertEquals(List.of(CtmRuleIndex.INSTANCE), minecraft.reloadListeners);

        // The 108×24 button spans x 738..845 and y 8..31.
        TitleScreen title = assertInstanceOf(TitleScreen.class, Host.screen());
        // 737 and 32 lie one pixel outside the button, so nothing opens.
        Host.input("click 737 20", "click 792 32");
        assertSame(title, Host.screen());
        assertTrue(Host.input("click 738 8").contains("Show FPS  ·  Off"));
        assertInstanceOf(ValsaNixScreen.class, Host.screen());
        // The corner 845, 31 lies inside the button's span, but on the ValsaNix screen no such
        // button is drawn.
        assertFalse(Host.input("click 845 31").contains("ValsaNix"), "no button on other screens");
        Host.input("key 256");
        assertSame(title, Host.screen());

        // options opens the options screen, where the same button is found, and escape returns
        // there.
        Host.input("options", "click 845 31");
        assertInstanceOf(ValsaNixScreen.class, Host.screen());
        Host.input("key 256");
        assertInstanceOf(OptionsScreen.class, Host.screen());
    }
}
