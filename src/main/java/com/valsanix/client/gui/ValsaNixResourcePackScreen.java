/*
 * Read-only report of the CTM rule index. Each frame it takes a snapshot from
 * CtmRuleIndex.INSTANCE, prints entry and issue counts, lists one card per rule, then lists parse
 * issues while vertical space remains. There is no scrolling: entries or issues past the available
 * space are not drawn. Done and Escape return to the parent.
 */
package com.valsanix.client.gui;

import com.valsanix.resourcepack.ctm.CtmRuleIndex;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ValsaNixResourcePackScreen extends Screen {
	private final Screen parent;

	public ValsaNixResourcePackScreen(Screen parent) {
		super(Component.translatable("valsanix.resourcepacks.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		addRenderableWidget(new ValsaNixButton(width / 2 - 100, height - 34, 200, 26,
				Component.translatable("valsanix.button.done"), button -> minecraft.setScreen(parent)));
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
		ValsaNixTheme.header(graphics, left, 12, right, 52);
		graphics.drawString(font, Component.translatable("valsanix.resourcepacks.title"),
				left + 16, 18, ValsaNixTheme.AMBER);
		graphics.drawString(font, Component.translatable("valsanix.resourcepacks.parser_only"),
				left + 16, 34, ValsaNixTheme.MUTED);
		// The snapshot is fetched on every render, so a newer snapshot appears without reopening
		// the screen.
		CtmRuleIndex.Snapshot snapshot = CtmRuleIndex.INSTANCE.snapshot();
		graphics.drawString(font, Component.translatable("valsanix.resourcepacks.summary",
				snapshot.entries().size(), snapshot.issues().size()), left + 16, 62,
				ValsaNixTheme.TEXT);

		int y = 91;
		graphics.drawString(font, Component.translatable("valsanix.resourcepacks.rules"),
				left + 16, y, ValsaNixTheme.CORAL);
		y += 20;
		// Rule rows fit (height - 158) / 22, floored at zero; a 300-tall screen lists 6 rules.
		int rows = Math.max(0, (height - 158) / 22);
		int rendered = 0;
		for (CtmRuleIndex.Entry entry : snapshot.entries()) {
			// The post-increment counts the row before the check, so the loop stops at the first
			// entry beyond rows.
			if (rendered++ >= rows) break;
			ValsaNixTheme.card(graphics, left + 10, y - 4, right - 10, y + 15);
			// Each row shows the source, the block, the lower-cased method name and the tile
			// count.
			graphics.drawString(font, entry.source() + "  →  " + entry.rule().block() + "  /  "
					+ entry.rule().method().name().toLowerCase(Locale.ROOT) + "  /  "
					+ entry.rule().tiles().size() + " tiles", left + 17, y + 1, ValsaNixTheme.TEXT);
			y += 22;
		}
		if (snapshot.entries().isEmpty()) {
			graphics.drawString(font, Component.translatable("valsanix.resourcepacks.none"),
					left + 16, y, ValsaNixTheme.MUTED);
			y += 20;
		}

		// The issue section appears only if y is still above height - 58, and issue lines stop
		// before the last 48 px, keeping clear of the Done button.
		if (!snapshot.issues().isEmpty() && y < height - 58) {
			graphics.drawString(font, Component.translatable("valsanix.resourcepacks.invalid"),
					left + 16, y, ValsaNixTheme.AMBER);
			y += 18;
			for (CtmRuleIndex.Issue issue : snapshot.issues()) {
				if (y >= height - 48) break;
				String message = issue.source() + "  —  " + issue.message();
				// Long messages are cut to 97 characters plus "...", exactly 100 characters in
				// all.
				if (message.length() > 100) message = message.substring(0, 97) + "...";
				graphics.drawString(font, message, left + 16, y, ValsaNixTheme.CORAL);
				y += 16;
			}
		}
		// Widgets are drawn last, so the Done button lies above any text.
		super.render(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void onClose() {
		minecraft.setScreen(parent);
	}
}
