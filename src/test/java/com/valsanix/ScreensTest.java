/*
 * Drives the ValsaNix screens with click, type, key and scroll input lines in the 854×480 GUI
 * space, checking both the drawn strings and the config values they change. start puts one extra
 * mod on the context class loader before the client starts, so the mods list holds four entries.
 * Before each test, the title screen is set afresh and its ValsaNix button at 792, 20 is clicked.
 * The config values are shared static state, so the tests that change them set their starting
 * values first.
 */
package com.valsanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valsanix.client.gui.ValsaNixGraphicsScreen;
import com.valsanix.client.gui.ValsaNixModMenuScreen;
import com.valsanix.client.gui.ValsaNixResourcePackScreen;
import com.valsanix.client.gui.ValsaNixScreen;
import com.valsanix.config.ValsaNixConfig;
import com.valsanix.config.ValsaNixConfig.DashboardAnchor;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest {
    /**
     * The dashboard toggle, below the performance mode toggle at 200, 95.
     */
    private static final String ON = "click 200 127";

    @BeforeAll
    static void start(@TempDir Path extraMod) throws Exception {
        // One more mod on the class path, whose lower-case name sorts first only without regard to case.
        Files.createDirectories(extraMod.resolve("META-INF"));
        Files.writeString(extraMod.resolve("META-INF/neoforge.mods.toml"),
                "[[mods]]\nmodId=\"zeta\"\nversion=\"2.0.1\"\ndisplayName=\"alpha tools\"\n");
        // Set before Main.start, so the client starts with the extra mod's directory on the
        // context class loader.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {extraMod.toUri().toURL()},
                Thread.currentThread().getContextClassLoader()));
        Main.start(List.of());
    }

    @BeforeEach
    void openValsaNixScreen() throws Exception {
        Minecraft.getInstance().setScreen(new TitleScreen());
        Host.input("click 792 20");
    }

    @Test
    void valsaNixScreenTogglesSearchesResetsAndNavigates() throws Exception {
        ValsaNixConfig.PERFORMANCE_MODE.set(false);
        // 200, 95 is the performance mode toggle and 500, 95 the Show FPS toggle; each click flips
        // the stored value at once.
        assertTrue(Host.input("click 200 95").contains("Performance mode  ·  On"));
        assertTrue(ValsaNixConfig.PERFORMANCE_MODE.get());
        assertTrue(Host.input("click 200 95").contains("Performance mode  ·  Off"));
        assertFalse(ValsaNixConfig.PERFORMANCE_MODE.get());
        ValsaNixConfig.SHOW_FPS.set(true);
        assertTrue(Host.input("click 500 95").contains("Show FPS  ·  Off"));
        assertFalse(ValsaNixConfig.SHOW_FPS.get());
        ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.set(false);
        assertTrue(Host.input(ON).contains("Show dashboard  ·  On"));
        assertTrue(ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.get());

        // 600, 35 focuses the search box. The upper-case MODE still finds Performance mode, so
        // matching ignores case.
        List<String> shown = Host.input("click 600 35", "type MODE");
        assertTrue(shown.contains("Performance mode  ·  Off"));
        assertFalse(shown.contains("Show FPS  ·  On") || shown.contains("Show dashboard  ·  On")
                || shown.contains("No options match the search."));
        // The query is now MODEz, which matches nothing.
        Host.input("type z");
        assertTrue(Host.frame.texts.contains(new Text(105, 102, "No options match the search.")));
        Host.input(ON, "click 200 95");
        assertTrue(ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.get() && !ValsaNixConfig.PERFORMANCE_MODE.get(),
                "hidden toggles take no clicks");

        // Five key 259 presses empty the five-character query, and the next two clicks turn
        // performance mode and Show FPS on. 500, 170 then resets all three toggles to their false
        // defaults.
        Host.input("click 600 35", "key 259", "key 259", "key 259", "key 259", "key 259", "click 200 95", "click 500 95");
        assertTrue(Host.input("click 500 170").contains("Show FPS  ·  Off"));
        assertFalse(ValsaNixConfig.PERFORMANCE_MODE.get() || ValsaNixConfig.SHOW_FPS.get()
                || ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.get());

        // 200, 170 opens the mods screen, 200, 200 the resource pack screen and 500, 200 the
        // graphics screen; key 256 returns from each one to the ValsaNix screen.
        Host.input("click 200 170");
        assertInstanceOf(ValsaNixModMenuScreen.class, Host.screen());
        Host.input("key 256", "click 200 200");
        assertInstanceOf(ValsaNixResourcePackScreen.class, Host.screen());
        Host.input("key 256", "click 500 200");
        assertInstanceOf(ValsaNixGraphicsScreen.class, Host.screen());
        Host.input("key 256");
        assertInstanceOf(ValsaNixScreen.class, Host.screen());
        // 427, 450 leaves for the title screen the ValsaNix screen was opened over, as key 256
        // does below.
        Host.input("click 427 450");
        assertInstanceOf(TitleScreen.class, Host.screen());
        Host.input("click 792 20", "key 256");
        assertInstanceOf(TitleScreen.class, Host.screen());
    }

    @Test
    void modsScreenListsSortsSearchesAndScrolls() throws Exception {
        String alpha = "alpha tools  ·  zeta  ·  2.0.1";
        String minecraft = "Minecraft  ·  minecraft  ·  1.21.1";
        String neoForge = "NeoForge  ·  neoforge  ·  21.1.0";
        String valsaNix = "ValsaNix  ·  valsanix  ·  1.0.0";
        // Rows are sorted by display name regardless of case, so alpha tools comes first; the
        // leading entry is the count.
        assertEquals(List.of("4 mods", alpha, minecraft, neoForge, valsaNix), rows("click 200 170"));
        assertEquals("Mods", Host.frame.texts.get(0).text());
        // 250, 50 focuses the mods search. ZETA finds the mod by its id, tools by its display name
        // and 1.0.0 by its version; before each new query, one key 259 per character empties the
        // old one.
        assertEquals(List.of("1 mods", alpha), rows("click 250 50", "type ZETA"));
        assertEquals(List.of("1 mods", alpha), rows("key 259", "key 259", "key 259", "key 259", "type tools"));
        assertEquals(List.of("1 mods", valsaNix), rows("key 259", "key 259", "key 259", "key 259", "key 259", "type 1.0.0"));
        // The count follows the filter, and 1.0.0q matches nothing.
        assertEquals(List.of("0 mods", "No mods match the search."), rows("type q"));

        Host.input("key 259", "key 259", "key 259", "key 259", "key 259", "key 259");
        // One scroll step down already leaves only the last row, so a second step and key 264
        // change nothing, while key 265 brings one row back.
        assertEquals(List.of("4 mods", valsaNix), rows("scroll -1"));
        assertEquals(List.of("4 mods", valsaNix), rows("scroll -1", "key 264"));
        assertEquals(List.of("4 mods", neoForge, valsaNix), rows("key 265"));
        // Scrolling up returns to the top, where key 265 does nothing and key 264 hides the first
        // row.
        assertEquals(List.of("4 mods", alpha, minecraft, neoForge, valsaNix), rows("scroll 1"));
        assertEquals(List.of("4 mods", alpha, minecraft, neoForge, valsaNix), rows("key 265"));
        assertEquals(List.of("4 mods", minecraft, neoForge, valsaNix), rows("key 264"));
        Host.input("click 427 455");
        assertInstanceOf(ValsaNixScreen.class, Host.screen());
    }

    /** The count and the rows below the search box, top to bottom. */
    private static List<String> rows(String... lines) throws Exception {
        // The count is the text drawn at x 477, and everything drawn after it belongs to the list.
        return Host.input(lines).subList(Host.frame.texts.indexOf(
                Host.frame.texts.stream().filter(text -> text.x() == 477).findFirst().orElseThrow()),
                Host.frame.texts.size());
    }

    @Test
    void graphicsScreenStoresOnApplyAndResetOnly() throws Exception {
        ValsaNixConfig.DASHBOARD_ANCHOR.set(DashboardAnchor.TOP_LEFT);
        ValsaNixConfig.SHOW_FRAME_GRAPH.set(true);
        ValsaNixConfig.DASHBOARD_SCALE.set(1.0D);
        // 500, 200 opens the graphics screen, whose 427, 90 button cycles the position through top
        // left, top right, bottom left and bottom right.
        assertTrue(Host.input("click 500 200").contains("Frame graph"));
        assertTrue(Host.input("click 427 90").contains("Position: Top right"));
        assertTrue(Host.input("click 427 90").contains("Position: Bottom left"));
        assertTrue(Host.input("click 427 90").contains("Position: Bottom right"));
        assertTrue(Host.input("click 427 90").contains("Position: Top left"));
        // One position step, a frame graph toggle and one scale step, which moves 100% to 113%,
        // the display of 1.125.
        String[] edits = {"click 427 90", "click 427 125", "click 427 160"};
        List<String> shown = Host.input(edits);
        assertTrue(shown.containsAll(List.of("Position: Top right", "Frame graph: Off", "Scale: 113%")), shown::toString);

        // Both key 256 and 580, 455 leave without storing, and the reopened screen shows the
        // stored values again. The edits are then repeated for the next pass.
        for (String leave : new String[] {"key 256", "click 580 455"}) {
            Host.input(leave);
            assertInstanceOf(ValsaNixScreen.class, Host.screen());
            assertEquals(DashboardAnchor.TOP_LEFT, ValsaNixConfig.DASHBOARD_ANCHOR.get());
            assertTrue(ValsaNixConfig.SHOW_FRAME_GRAPH.get());
            assertEquals(1.0D, ValsaNixConfig.DASHBOARD_SCALE.get());
            assertTrue(Host.input("click 500 200").contains("Scale: 100%"));
            Host.input(edits);
        }
        // 270, 455 stores the edits made just before.
        Host.input("click 270 455");
        assertEquals(DashboardAnchor.TOP_RIGHT, ValsaNixConfig.DASHBOARD_ANCHOR.get());
        assertFalse(ValsaNixConfig.SHOW_FRAME_GRAPH.get());
        assertEquals(1.125D, ValsaNixConfig.DASHBOARD_SCALE.get());

        Host.input(edits);
        // 427, 455 resets: the screen shows the defaults, and the config holds them at once,
        // without an apply.
        assertTrue(Host.input("click 427 455").containsAll(List.of("Position: Top left", "Frame graph: On", "Scale: 100%")));
        assertEquals(DashboardAnchor.TOP_LEFT, ValsaNixConfig.DASHBOARD_ANCHOR.get());
        assertTrue(ValsaNixConfig.SHOW_FRAME_GRAPH.get());
        assertEquals(1.0D, ValsaNixConfig.DASHBOARD_SCALE.get());
    }

    @Test
    void clientConfigHasItsSectionsDefaultsAndScaleRange() {
        assertEquals(List.of("performance", "performanceMode"), ValsaNixConfig.PERFORMANCE_MODE.getPath());
        assertEquals(List.of("interface", "showFps"), ValsaNixConfig.SHOW_FPS.getPath());
        assertEquals(List.of("interface", "dashboardScale"), ValsaNixConfig.DASHBOARD_SCALE.getPath());
        assertEquals(List.of(false, false, false, true, DashboardAnchor.TOP_LEFT, 1.0D),
                List.of(ValsaNixConfig.PERFORMANCE_MODE.getDefault(), ValsaNixConfig.SHOW_FPS.getDefault(),
                        ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.getDefault(), ValsaNixConfig.SHOW_FRAME_GRAPH.getDefault(),
                        ValsaNixConfig.DASHBOARD_ANCHOR.getDefault(), ValsaNixConfig.DASHBOARD_SCALE.getDefault()));
        // Scale values outside 0.75 to 1.5 are clamped to the nearer end.
        ValsaNixConfig.DASHBOARD_SCALE.set(3.0D);
        assertEquals(1.5D, ValsaNixConfig.DASHBOARD_SCALE.get());
        ValsaNixConfig.DASHBOARD_SCALE.set(0.1D);
        assertEquals(0.75D, ValsaNixConfig.DASHBOARD_SCALE.get());
    }
}
