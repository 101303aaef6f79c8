/*
 * Hooks the mod into the client. initialize adds screen-init and GUI-render listeners on the game
 * bus and the CTM reload listener on the mod bus. Each GUI frame either feeds a timestamp to the
 * shared frame monitor and redraws the cached dashboard text, or pauses the monitor and refreshes
 * a single FPS string. Both branches read and advance one shared refresh deadline, so at most one
 * text rebuild happens per 250 ms window, whichever mode is active.
 */
package com.valsanix.client;

import com.valsanix.client.gui.ValsaNixButton;
import com.valsanix.client.gui.ValsaNixScreen;
import com.valsanix.client.gui.ValsaNixTheme;
import com.valsanix.config.ValsaNixConfig;
import com.valsanix.performance.FrameTimeMonitor;
import com.valsanix.resourcepack.ctm.CtmRuleIndex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client hooks. Adds a ValsaNix button to the title and options screens, and each GUI frame draws
 * either the full dashboard or a single FPS line. Overlay text is rebuilt at most every 250 ms and
 * cached in between.
 */
public final class ValsaNixClient {
	/**
	 * One frame-time history shared by every render call; its samples feed both the text lines and
	 * the graph.
	 */
	private static final FrameTimeMonitor FRAME_TIMES = new FrameTimeMonitor();
	private static final long METRIC_REFRESH_NANOS = 250_000_000L;
	/**
	 * The overlay text is cached between refreshes so the components and strings are rebuilt at
	 * most four times a second rather than every frame.
	 */
	private static String cachedFpsText = "VALSANIX  |  FPS: 0";
	private static Component cachedDashboardLineOne = Component.empty();
	private static Component cachedDashboardLineTwo = Component.empty();
	private static Component cachedDashboardMemory = Component.empty();
	/**
	 * Deadline in System.nanoTime units; the dashboard and FPS-only branches both compare against
	 * it and push it forward.
	 */
	private static long nextMetricRefresh;

	private ValsaNixClient() {
	}

	public static void initialize(IEventBus modEventBus) {
		NeoForge.EVENT_BUS.addListener(ValsaNixClient::onScreenInit);
		NeoForge.EVENT_BUS.addListener(ValsaNixClient::onGuiRender);
		modEventBus.addListener(ValsaNixClient::registerReloadListeners);
	}

	private static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
		event.registerReloadListener(CtmRuleIndex.INSTANCE);
	}

	private static void onScreenInit(ScreenEvent.Init.Post event) {
		// The screen being initialised is passed as parent so ValsaNixScreen can return to it; x =
		// width - 116 with a 108-wide button leaves an 8 px right margin.
		if (event.getScreen() instanceof TitleScreen || event.getScreen() instanceof OptionsScreen) {
			int x = event.getScreen().width - 116;
			event.addListener(new ValsaNixButton(x, 8, 108, 24, Component.literal("ValsaNix"), button ->
					Minecraft.getInstance().setScreen(new ValsaNixScreen(event.getScreen()))
			));
		}
	}

	private static void onGuiRender(RenderGuiEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.get()) {
			// The frame is recorded before the refresh check, so freshly computed averages already
			// include it.
			FRAME_TIMES.recordFrame(System.nanoTime());
			long now = System.nanoTime();
			if (now >= nextMetricRefresh) {
				refreshDashboardText(minecraft, now);
			}
			drawDashboard(event, minecraft);
			return;
		}

		// With the dashboard off, the monitor is paused instead of fed, and only the optional
		// single FPS line remains.
		FRAME_TIMES.pause();
		if (ValsaNixConfig.SHOW_FPS.get()) {
			long now = System.nanoTime();
			if (now >= nextMetricRefresh) {
				cachedFpsText = "VALSANIX  |  FPS: " + minecraft.getFps();
				nextMetricRefresh = now + METRIC_REFRESH_NANOS;
			}
			event.getGuiGraphics().drawString(minecraft.font, cachedFpsText, 8, 8, ValsaNixTheme.TEXT, true);
		}
	}

	private static void refreshDashboardText(Minecraft minecraft, long now) {
		cachedFpsText = "VALSANIX  |  FPS: " + minecraft.getFps();
		cachedDashboardLineOne = Component.translatable(
				"valsanix.dashboard.fps",
				FRAME_TIMES.averageFps(),
				FRAME_TIMES.minimumFps(),
				FRAME_TIMES.maximumFps()
		);
		// Frame time is carried as tenths of a millisecond so one decimal prints from integer
		// arguments: 16,666,667 ns becomes 167, passed as 16 and 7.
		int frameTimeTenths = tenthsOfMilliseconds(FRAME_TIMES.currentFrameNanos());
		cachedDashboardLineTwo = Component.translatable(
				"valsanix.dashboard.frame_time",
				frameTimeTenths / 10,
				frameTimeTenths % 10,
				FRAME_TIMES.approximateOnePercentLowFps()
		);
		Runtime runtime = Runtime.getRuntime();
		// Shifting by 20 converts bytes to MiB, truncating; "used" is allocated heap minus its
		// free part, and "allocated" is totalMemory, not the maximum heap.
		long usedMemoryMiB = (runtime.totalMemory() - runtime.freeMemory()) >> 20;
		long allocatedMemoryMiB = runtime.totalMemory() >> 20;
		cachedDashboardMemory = Component.translatable(
				"valsanix.dashboard.memory",
				usedMemoryMiB,
				allocatedMemoryMiB
		);
		nextMetricRefresh = now + METRIC_REFRESH_NANOS;
	}

	private static void drawDashboard(RenderGuiEvent.Post event, Minecraft minecraft) {
		GuiGraphics graphics = event.getGuiGraphics();
		int guiWidth = minecraft.getWindow().getGuiScaledWidth();
		int guiHeight = minecraft.getWindow().getGuiScaledHeight();
		// Panel width is GUI width minus 20, clamped to 180..380: a 427-wide GUI gives 380, and a
		// 150-wide GUI still gives 180.
		int panelWidth = Math.max(180, Math.min(380, guiWidth - 20));
		boolean graphEnabled = ValsaNixConfig.SHOW_FRAME_GRAPH.get();
		int panelHeight = graphEnabled ? 92 : 60;
		float scale = ValsaNixConfig.DASHBOARD_SCALE.get().floatValue();
		// The scaled size is used only to place the panel against the right or bottom edge;
		// drawing uses unscaled coordinates under the pose scale below.
		int visualWidth = Math.round(panelWidth * scale);
		int visualHeight = Math.round(panelHeight * scale);

		ValsaNixConfig.DashboardAnchor anchor = ValsaNixConfig.DASHBOARD_ANCHOR.get();
		int originX = anchor == ValsaNixConfig.DashboardAnchor.TOP_RIGHT
				|| anchor == ValsaNixConfig.DashboardAnchor.BOTTOM_RIGHT
				? guiWidth - visualWidth - 4
				: 4;
		int originY = anchor == ValsaNixConfig.DashboardAnchor.BOTTOM_LEFT
				|| anchor == ValsaNixConfig.DashboardAnchor.BOTTOM_RIGHT
				? guiHeight - visualHeight - 4
				: 4;

		// Push and pop bracket the translate and scale so the rest of the GUI is drawn with the
		// untouched pose.
		graphics.pose().pushPose();
		graphics.pose().translate(originX, originY, 0.0F);
		graphics.pose().scale(scale, scale, 1.0F);
		graphics.fill(1, 1, panelWidth - 1, panelHeight - 1, 0xE8221D27);
		graphics.fill(0, 0, panelWidth, 1, ValsaNixTheme.AMBER);
		graphics.fill(0, 0, 2, panelHeight, ValsaNixTheme.CORAL);
		graphics.fill(2, panelHeight - 1, panelWidth, panelHeight, ValsaNixTheme.BORDER);

		graphics.drawString(minecraft.font, Component.translatable("valsanix.dashboard.title"),
				7, 5, ValsaNixTheme.AMBER, true);
		graphics.drawString(minecraft.font, cachedDashboardLineOne,
				7, 18, ValsaNixTheme.TEXT, true);
		graphics.drawString(minecraft.font, cachedDashboardLineTwo,
				7, 30, ValsaNixTheme.MUTED, true);
		graphics.drawString(minecraft.font, cachedDashboardMemory,
				7, 42, ValsaNixTheme.MUTED, true);

		if (graphEnabled) {
			int graphWidth = panelWidth - 16;
			int graphX = 8;
			int graphY = panelHeight - 5;
			int graphHeight = 29;
			int samples = FRAME_TIMES.sampleCount();
			// A 50 ms frame fills the full graph height; frames within 60 FPS get a distinct colour.
			for (int i = 0; i < samples; i++) {
				// Bars are spaced by HISTORY_SIZE, not by the current sample count, so a partly
				// filled history occupies only the left part of the graph.
				int x = graphX + i * graphWidth / FrameTimeMonitor.HISTORY_SIZE;
				long sample = FRAME_TIMES.sampleOldestFirst(i);
				// Height is clamped to 1..29. A 25 ms sample gives 25e6 × 29 / 50e6 = 14 px, and
				// anything at 50 ms or slower is full height.
				int height = (int) Math.max(1L, Math.min(graphHeight,
						sample * graphHeight / 50_000_000L));
				// Each bar is 2 px wide but clipped at the graph's right edge.
				graphics.fill(x, graphY - height, Math.min(graphX + graphWidth, x + 2), graphY,
						sample <= 16_666_667L ? ValsaNixTheme.LILAC : ValsaNixTheme.AMBER);
			}
		}
		graphics.pose().popPose();
	}

	private static int tenthsOfMilliseconds(long nanos) {
		// Zero or negative durations map to 0. Otherwise the value is divided by 100,000 ns per
		// tenth and rounded, so 1,250,000 ns becomes 13.
		return nanos <= 0L ? 0 : (int) Math.round(nanos / 100_000.0);
	}
}
