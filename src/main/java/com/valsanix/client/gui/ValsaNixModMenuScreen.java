/*
 * Searchable list of the loaded mods, read from ModList. Every edit to the search box calls
 * updateResults, which rebuilds the filtered, sorted display strings and resets scroll to the top.
 * The mouse wheel and arrow keys move scroll, and render draws a window of rows starting at that
 * index. Done and Escape return to the parent screen.
 */
package com.valsanix.client.gui;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModList;

import org.lwjgl.glfw.GLFW;

public final class ValsaNixModMenuScreen extends Screen {
	private final Screen parent;
	private EditBox search;
	/**
	 * Starts as an empty list so render and the scroll handlers have something to read before init
	 * first runs updateResults.
	 */
	private List<String> filteredMods = List.of();
	/**
	 * Index of the first visible row, kept within 0..size-1.
	 */
	private int scroll;

	public ValsaNixModMenuScreen(Screen parent) {
		super(Component.translatable("valsanix.screen.mods"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		int left = Math.max(16, width / 2 - 260);
		search = new EditBox(font, left + 12, 40, 280, 22,
				Component.translatable("valsanix.mods.search"));
		search.setTextColor(ValsaNixTheme.TEXT);
		search.setTextColorUneditable(ValsaNixTheme.MUTED);
		search.setHint(Component.translatable("valsanix.mods.search"));
		search.setResponder(ignored -> updateResults());
		addRenderableWidget(search);
		addRenderableWidget(new ValsaNixButton(width / 2 - 100, height - 34, 200, 26,
				Component.translatable("valsanix.button.done"), button -> minecraft.setScreen(parent)));
		updateResults();
	}

	private void updateResults() {
		// The null guard covers calls before the search box exists; an empty query matches every
		// mod, since every string contains "".
		String query = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT);
		filteredMods = ModList.get().getMods().stream()
				.filter(mod -> (mod.getModId() + " " + mod.getDisplayName() + " " + mod.getVersion())
						.toLowerCase(Locale.ROOT).contains(query))
				.map(mod -> mod.getDisplayName() + "  ·  " + mod.getModId() + "  ·  " + mod.getVersion())
				.sorted(String.CASE_INSENSITIVE_ORDER)
				.toList();
		scroll = 0;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Each wheel notch moves three rows, upward for positive scrollY. With 10 mods at scroll
		// 8, scrolling down gives 11, clamped to 9.
		scroll = Math.max(0, Math.min(Math.max(0, filteredMods.size() - 1),
				scroll - (int) Math.signum(scrollY) * 3));
		return true;
	}

	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// The backdrop drawn in render stands in for the menu background, which would cover it.
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		ValsaNixTheme.backdrop(graphics, width, height);
		int left = Math.max(16, width / 2 - 260);
		int right = Math.min(width - 16, left + 520);
		ValsaNixTheme.panel(graphics, left, 12, right, height - 14);
		ValsaNixTheme.header(graphics, left, 12, right, 34);
		graphics.drawString(font, Component.translatable("valsanix.screen.mods"),
				left + 16, 20, ValsaNixTheme.AMBER);
		ValsaNixTheme.card(graphics, left + 8, 36, right - 8, 68);
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.drawString(font, Component.translatable("valsanix.mods.count", filteredMods.size()),
				left + 310, 47, ValsaNixTheme.MUTED);

		int y = 68;
		// Visible rows are (height - 126) / 24, never negative; a 300-tall screen shows 7 rows
		// starting at scroll.
		int end = Math.min(filteredMods.size(), scroll + Math.max(0, (height - 126) / 24));
		for (int i = scroll; i < end; i++) {
			ValsaNixTheme.card(graphics, left + 8, y - 3, right - 8, y + 19);
			// The stripe colour follows the absolute index, so a mod keeps its colour while the
			// list scrolls.
			graphics.fill(left + 9, y - 2, left + 12, y + 18,
					i % 2 == 0 ? ValsaNixTheme.CORAL : ValsaNixTheme.LILAC);
			graphics.drawString(font, filteredMods.get(i), left + 18, y + 4, ValsaNixTheme.TEXT);
			y += 25;
		}
		if (filteredMods.isEmpty()) {
			graphics.drawString(font, Component.translatable("valsanix.mods.empty"),
					left + 18, y + 10, ValsaNixTheme.MUTED);
		}
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_UP) {
			// Arrow keys step one row with the same clamp as the wheel; other keys fall through to
			// the default handling, which includes Escape.
			scroll = Math.max(0, Math.min(Math.max(0, filteredMods.size() - 1),
					scroll + (keyCode == GLFW.GLFW_KEY_DOWN ? 1 : -1)));
			return true;
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public void onClose() {
		minecraft.setScreen(parent);
	}
}
