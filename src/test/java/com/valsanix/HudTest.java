/*
 * Checks the in-game HUD: the FPS line, rebuilt at most every 250 ms, the performance dashboard's
 * lines, graph bars, anchoring and scale, and FrameTimeMonitor's 120-frame window on its own. play
 * starts one client for all tests and sends it the play input, and the tests then expect render to
 * post the HUD event. The config values are shared static state, so each rendering test sets the
 * ones it depends on. Frame gaps come from real sleeps, so the timing checks test ranges.
 */
package com.valsanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valsanix.config.ValsaNixConfig;
import com.valsanix.config.ValsaNixConfig.DashboardAnchor;
import com.valsanix.performance.FrameTimeMonitor;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HudTest {
    private static Minecraft minecraft;

    @BeforeAll
    static void play() throws Exception {
        minecraft = Main.start(List.of());
        Host.input("play");
    }

    /** Renders frames apart, then after the 250 ms refresh one more. */
    private static GuiGraphics frames(int count, long gapMillis) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            minecraft.render(0, 0);
            Thread.sleep(gapMillis);
        }
        // 260 ms is past the 250 ms refresh, so the frame returned below carries freshly rebuilt
        // text.
        Thread.sleep(260);
        return minecraft.render(0, 0);
    }

    @Test
    void fpsLineShowsTheGameFpsRebuiltEvery250Milliseconds() throws Exception {
        ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.set(false);
        ValsaNixConfig.SHOW_FPS.set(true);
        GuiGraphics frame = frames(5, 16);
        // getFps counts the frames of the last second, the one just rendered included, so the line
        // must show the count read right after it.
        assertEquals(List.of(new Text(8, 8, "VALSANIX  |  FPS: " + minecraft.getFps())), frame.texts);
        assertEquals(frame.texts, minecraft.render(0, 0).texts, "cached until 250 ms have passed");
        ValsaNixConfig.SHOW_FPS.set(false);
        assertEquals(List.of(), minecraft.render(0, 0).texts);
    }

    @Test
    void dashboardDrawsItsLinesAndGraphAtTheAnchorAndScale() throws Exception {
        ValsaNixConfig.SHOW_FPS.set(true);
        ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.set(true);
        ValsaNixConfig.SHOW_FRAME_GRAPH.set(true);
        ValsaNixConfig.DASHBOARD_ANCHOR.set(DashboardAnchor.TOP_LEFT);
        ValsaNixConfig.DASHBOARD_SCALE.set(1.0D);
        // The last frame, 260 ms after the one before, is the current and the slowest frame.
        List<String> lines = frames(3, 10).texts.stream().map(Text::text).toList();
        GuiGraphics frame = minecraft.render(0, 0);
        assertEquals(List.of(new Text(11, 9, "ValsaNix performance"), new Text(11, 22, lines.get(1)),
                new Text(11, 34, lines.get(2)), new Text(11, 46, lines.get(3))), frame.texts);
        Matcher fps = match("FPS  avg (\\d+)  ·  min (\\d+)  ·  max (\\d+)", lines.get(1));
        Matcher frameTime = match("Frame (\\d+)\\.(\\d) ms  ·  1% low (\\d+) FPS", lines.get(2));
        Matcher memory = match("Memory (\\d+) / (\\d+) MiB", lines.get(3));
        // Frame time in tenths of a millisecond: Frame 263.4 ms gives 2634, which is at least 2600
        // because the last gap includes the 260 ms sleep.
        int tenths = Integer.parseInt(frameTime.group(1)) * 10 + Integer.parseInt(frameTime.group(2));
        assertTrue(tenths >= 2600 && tenths < 5000, lines.get(2));
        // The 1% low comes from the slowest frame, which is the current one, so it is about 10000
        // divided by the tenths; 2634 gives 3.
        assertTrue(Math.abs(10_000 / tenths - Integer.parseInt(frameTime.group(3))) <= 1, lines.get(2));
        // The minimum FPS comes from that same slowest frame, so it equals the 1% low.
        assertEquals(frameTime.group(3), fps.group(2));
        // The 10 ms gaps give a maximum far above the average, which the long gap pulls down.
        assertTrue(Integer.parseInt(fps.group(3)) > Integer.parseInt(fps.group(1)));
        long used = Long.parseLong(memory.group(1));
        long allocated = Long.parseLong(memory.group(2));
        assertTrue(used > 0 && used <= allocated && allocated <= Runtime.getRuntime().maxMemory() >> 20);
        assertEquals(4 + 4, frame.fills.size(), "panel, and a bar for each gap between the 5 frames");

        // 130 more frames exceed the 120-sample window, so the graph stops at 120 bars.
        for (int i = 0; i < 130; i++) {
            minecraft.render(0, 0);
        }
        assertEquals(4 + 120, minecraft.render(0, 0).fills.size());
        ValsaNixConfig.SHOW_FRAME_GRAPH.set(false);
        assertEquals(4, minecraft.render(0, 0).fills.size());

        // 380×60 at scale 1.5 takes 570×90 at the bottom-right corner: 854 - 570 - 4, 480 - 90 - 4.
        ValsaNixConfig.DASHBOARD_ANCHOR.set(DashboardAnchor.BOTTOM_RIGHT);
        ValsaNixConfig.DASHBOARD_SCALE.set(1.5D);
        // The heading sits 7 and 5 units inside the panel, as at 11, 9 above. At scale 1.5 it
        // lands at 280 + 10.5 and 386 + 7.5, which round to 291 and 394.
        assertEquals(new Text(291, 394, "ValsaNix performance"), minecraft.render(0, 0).texts.get(0));
        ValsaNixConfig.SHOW_FRAME_GRAPH.set(true);
        // With the graph shown, the heading rises by 48 pixels, so the graph adds 32 units of
        // panel height at scale 1.5.
        assertEquals(new Text(291, 346, "ValsaNix performance"), minecraft.render(0, 0).texts.get(0));
        ValsaNixConfig.DASHBOARD_ANCHOR.set(DashboardAnchor.BOTTOM_LEFT);
        // Bottom-left keeps the same y and takes x as 4 + 10.5, rounded to 15.
        assertEquals(new Text(15, 346, "ValsaNix performance"), minecraft.render(0, 0).texts.get(0));

        // Off, the window is paused and cleared: on again, the first frame is only a baseline.
        ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.set(false);
        assertFalse(minecraft.render(0, 0).texts.get(0).text().startsWith("ValsaNix"));
        ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.set(true);
        assertEquals(4, minecraft.render(0, 0).fills.size());
    }

    private static Matcher match(String pattern, String text) {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        assertTrue(matcher.matches(), text);
        return matcher;
    }

    @Test
    void frameTimeMonitorKeepsAWindowOfTheLast120Frames() {
        FrameTimeMonitor monitor = new FrameTimeMonitor();
        // The first call only sets the baseline, the same time again is a zero gap, and the third
        // gap is one nanosecond over a second, so none of the three is kept.
        monitor.recordFrame(1_000L);
        monitor.recordFrame(1_000L);
        monitor.recordFrame(1_000_001_001L);
        assertEquals(0, monitor.sampleCount(), "baseline, a zero gap and a gap over one second");
        long now = 2_000_001_001L;
        monitor.recordFrame(now);
        assertEquals(1_000_000_000L, monitor.sampleOldestFirst(0), "exactly one second is kept");
        // Gaps of 1 ms to 120 ms make 121 samples in all, one more than the window holds.
        for (int i = 1; i <= 120; i++) {
            now += i * 1_000_000L;
            monitor.recordFrame(now);
        }
        assertEquals(120, monitor.sampleCount());
        assertEquals(1_000_000L, monitor.sampleOldestFirst(0), "the one-second frame is overwritten");
        assertEquals(120_000_000L, monitor.sampleOldestFirst(119));
        assertEquals(0L, monitor.sampleOldestFirst(120));
        assertEquals(120_000_000L, monitor.currentFrameNanos());
        // The mean of 1 to 120 ms is 60.5 ms, and one second over that is 16.5 frames, truncated
        // to 16. The slowest frame, 120 ms, gives 8.33, truncated to 8, and the fastest, 1 ms,
        // gives 1000.
        assertEquals(60_500_000L, monitor.averageFrameNanos());
        assertEquals(16, monitor.averageFps());
        assertEquals(8, monitor.minimumFps());
        assertEquals(1000, monitor.maximumFps());
        assertEquals(8, monitor.approximateOnePercentLowFps());

        // After pause, the next frame is only a baseline and the earlier samples are gone.
        monitor.pause();
        monitor.recordFrame(now + 5_000_000L);
        assertEquals(0, monitor.sampleCount());
        assertEquals(0, monitor.averageFps());
    }
}
