/*
 * Settings screen that edits the dashboard anchor, the frame-graph toggle and the scale in local
 * fields, and writes them to ValsaNixConfig only when Apply or Reset is pressed. init loads the
 * current config into those fields and builds the widgets. The anchor and graph buttons change
 * their field and relabel themselves, while the slider holds the scale as a 0..1 position. Done
 * and Escape both return to the parent screen without saving. render paints the themed panel and
 * cards before super.render draws the widgets over them.
 */
package com.valsanix.client.gui;

import com.valsanix.config.ValsaNixConfig;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ValsaNixGraphicsScreen extends Screen {
	private final Screen parent;
	/**
	 * Working copies of the config values; they differ from the config until saveSettings runs.
	 */
	private ValsaNixConfig.DashboardAnchor anchor;
	private boolean graphEnabled;
	private ScaleSlider scaleSlider;
	private ValsaNixButton anchorButton;
	private ValsaNixButton graphButton;

	public ValsaNixGraphicsScreen(Screen parent) {
		super(Component.translatable("valsanix.graphics.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// Because init reloads from config and reruns on a resize, a resize discards unsaved
		// edits.
		anchor = ValsaNixConfig.DASHBOARD_ANCHOR.get();
		graphEnabled = ValsaNixConfig.SHOW_FRAME_GRAPH.get();
		int center = width / 2;
		anchorButton = addRenderableWidget(new ValsaNixButton(
				center - 120, 76, 240, 28, anchorLabel(), button -> {
			ValsaNixConfig.DashboardAnchor[] values = ValsaNixConfig.DashboardAnchor.values();
			// Cycles through the enum in declaration order, wrapping from the last constant back
			// to the first.
			anchor = values[(anchor.ordinal() + 1) % values.length];
			// The callback reads anchorButton, which is already assigned by the time a click can
			// happen.
			anchorButton.setMessage(anchorLabel());
		}
		));
		graphButton = addRenderableWidget(new ValsaNixButton(
				center - 120, 112, 240, 28, graphLabel(), button -> {
			graphEnabled = !graphEnabled;
			graphButton.setMessage(graphLabel());
		}
		));
		scaleSlider = addRenderableWidget(new ScaleSlider(
				center - 120, 148, 240, 30, scaleToSlider(ValsaNixConfig.DASHBOARD_SCALE.get())
		));
		addRenderableWidget(new ValsaNixButton(
				center - 206, height - 36, 100, 26,
				Component.translatable("valsanix.button.apply"), button -> saveSettings()
		));
		addRenderableWidget(new ValsaNixButton(
				center - 50, height - 36, 100, 26,
				Component.translatable("valsanix.button.reset"), button -> {
			// Reset puts defaults into the fields and slider (top-left, graph on, scale 1.0),
			// relabels, and saves at once instead of waiting for Apply.
			anchor = ValsaNixConfig.DashboardAnchor.TOP_LEFT;
			graphEnabled = true;
			scaleSlider.setValueFromScale(1.0D);
			updateButtonLabels();
			saveSettings();
		}
		));
		addRenderableWidget(new ValsaNixButton(
				center + 106, height - 36, 100, 26,
				Component.translatable("valsanix.button.done"), button -> minecraft.setScreen(parent)
		));
	}

	private void saveSettings() {
		ValsaNixConfig.DASHBOARD_ANCHOR.set(anchor);
		ValsaNixConfig.SHOW_FRAME_GRAPH.set(graphEnabled);
		// The scale is read from the slider here because applyValue does nothing, so dragging
		// alone never touches the config.
		ValsaNixConfig.DASHBOARD_SCALE.set(scaleSlider.scale());
	}

	private void updateButtonLabels() {
		anchorButton.setMessage(anchorLabel());
		graphButton.setMessage(graphLabel());
	}

	private Component anchorLabel() {
		return Component.translatable("valsanix.graphics.anchor",
				Component.translatable("valsanix.graphics.anchor." + anchor.name().toLowerCase(Locale.ROOT))
		);
	}

	private Component graphLabel() {
		return Component.translatable("valsanix.graphics.graph",
				Component.translatable(graphEnabled ? "valsanix.state.on" : "valsanix.state.off")
		);
	}

	// Slider position 0..1 maps linearly to a dashboard scale of 0.75..1.5.
	private static double scaleToSlider(double scale) { return (scale - 0.75D) / 0.75D; }

	/**
	 * This is the inverse of scaleToSlider: slider 0.5 yields 1.125, and scale 1.0 sits at
	 * position 1/3.
	 */
	private static double sliderToScale(double value) { return 0.75D + value * 0.75D; }

	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// The backdrop drawn in render stands in for the menu background, which would cover it.
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		ValsaNixTheme.backdrop(graphics, width, height);
		// The panel spans up to 260 px on each side of centre, but keeps a 12 px margin on narrow
		// windows.
		int panelLeft = Math.max(12, width / 2 - 260);
		int panelRight = Math.min(width - 12, width / 2 + 260);
		ValsaNixTheme.panel(graphics, panelLeft, 18, panelRight, height - 18);
		ValsaNixTheme.header(graphics, panelLeft, 18, panelRight, 58);
		graphics.drawString(font, Component.translatable("valsanix.graphics.title"),
				panelLeft + 16, 25, ValsaNixTheme.AMBER);
		graphics.drawString(font, Component.translatable("valsanix.graphics.description"),
				panelLeft + 16, 41, ValsaNixTheme.TEXT);
		// The 256-wide cards frame the 240-wide widgets with 8 px on each side; the section labels
		// at y 64, 100 and 136 sit just above them.
		ValsaNixTheme.card(graphics, width / 2 - 128, 72, width / 2 + 128, 105);
		ValsaNixTheme.card(graphics, width / 2 - 128, 108, width / 2 + 128, 141);
		ValsaNixTheme.card(graphics, width / 2 - 128, 144, width / 2 + 128, 181);
		graphics.drawString(font, Component.translatable("valsanix.graphics.position_label"),
				width / 2 - 120, 64, ValsaNixTheme.CORAL);
		graphics.drawString(font, Component.translatable("valsanix.graphics.graph_label"),
				width / 2 - 120, 100, ValsaNixTheme.CORAL);
		graphics.drawString(font, Component.translatable("valsanix.graphics.scale_label"),
				width / 2 - 120, 136, ValsaNixTheme.CORAL);
		graphics.drawString(font, Component.translatable("valsanix.graphics.planned"),
				panelLeft + 16, 193, ValsaNixTheme.MUTED);
		// Widgets are drawn last so they appear on top of the themed backdrop and cards.
		super.render(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void onClose() {
		minecraft.setScreen(parent);
	}

	private static final class ScaleSlider extends AbstractSliderButton {
		private ScaleSlider(int x, int y, int width, int height, double value) {
			super(x, y, width, height, Component.empty(), value);
			// Run once here so the label shows the starting percentage before any drag.
			updateMessage();
		}

		private double scale() { return sliderToScale(value); }

		private void setValueFromScale(double scale) {
			// Writes the slider position directly and relabels; applyValue is not involved.
			value = scaleToSlider(scale);
			updateMessage();
		}

		@Override
		protected void updateMessage() {
			// The label is the scale as a rounded percentage: position 0.5 gives 1.125, shown as
			// 113.
			setMessage(Component.translatable("valsanix.graphics.scale", Math.round(scale() * 100.0D)));
		}

		/**
		 * Left empty: the value stays in the slider until saveSettings reads it through scale().
		 */
		@Override
		protected void applyValue() {
		}

		@Override
		public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			boolean selected = isHoveredOrFocused();
			int outline = selected ? ValsaNixTheme.AMBER : ValsaNixTheme.BORDER;
			graphics.fill(getX(), getY(), getX() + width, getY() + height, outline);
			graphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1,
					ValsaNixTheme.CARD);
			graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(),
					getX() + width / 2, getY() + 3, ValsaNixTheme.TEXT);
			int trackLeft = getX() + 9;
			int trackRight = getX() + width - 9;
			int trackY = getY() + height - 6;
			graphics.fill(trackLeft, trackY, trackRight, trackY + 2, ValsaNixTheme.BORDER);
			// The knob moves linearly across a track inset 9 px on each side: a 240-wide slider
			// has a 222 px track, so value 0.5 puts the knob 111 px in.
			int knobX = trackLeft + (int) ((trackRight - trackLeft) * value);
			graphics.fill(trackLeft, trackY, knobX, trackY + 2, ValsaNixTheme.AMBER);
			graphics.fill(knobX - 3, trackY - 3, knobX + 4, trackY + 5, ValsaNixTheme.CORAL);
		}
	}
}
