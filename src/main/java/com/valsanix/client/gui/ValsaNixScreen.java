/*
 * Builds the ValsaNix main settings screen: three on/off toggles bound to ValsaNixConfig, a search
 * box that hides toggles whose translated name does not contain the query, and buttons that open
 * sub-screens, reset the toggles or go back. init creates the widgets and render paints the themed
 * panel and cards behind them, so both must compute the same layout. Each toggle press flips its
 * config value and then relabels every toggle from the config. The search responder and init both
 * call updateSearch, which only acts once all three toggles exist.
 */
package com.valsanix.client.gui;

import com.valsanix.config.ValsaNixConfig;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ValsaNixScreen extends Screen {
    /**
     * Screen that Done and onClose return to; sub-screens receive this screen as their parent
     * instead.
     */
    private final Screen parent;
    /**
     * Fields are assigned in init; before init runs they are null, which refreshToggleLabels and
     * updateSearch check for.
     */
    private EditBox search;
    private ValsaNixButton performanceToggle;
    private ValsaNixButton fpsToggle;
    private ValsaNixButton dashboardToggle;

    public ValsaNixScreen(Screen parent) {
        super(Component.translatable("valsanix.screen.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The panel is at most 680 wide with at least 16 pixels of margin per side; for a width of
        // 400, panelWidth is 368 and left is 16.
        int panelWidth = Math.min(680, this.width - 32);
        int left = (this.width - panelWidth) / 2;
        // Right-aligned in the header: with left 16 and panelWidth 368 the box starts at x 152 and
        // ends 22 pixels short of the panel's right edge.
        this.search = new EditBox(this.font, left + panelWidth - 232, 24, 210, 22, Component.translatable("valsanix.mods.search"));
        this.search.setHint(Component.translatable("valsanix.mods.search"));
        // The responder is set before the toggles exist, so updateSearch must tolerate them being
        // null if it fires early.
        this.search.setResponder(ignored -> updateSearch());
        addRenderableWidget(this.search);

        // Two columns with 16 pixels between them and 16 pixels of padding on each side; for
        // panelWidth 368, columnWidth is (368 - 48) / 2 = 160 and secondX is 32 + 160 + 16 = 208.
        int columnWidth = Math.min(300, (panelWidth - 48) / 2);
        int gap = 16;
        int firstX = left + 16;
        int secondX = firstX + columnWidth + gap;
        int top = 84;
        // Each toggle's initial label comes from the config value read now, and its press handler
        // writes the inverted value back before refreshing labels.
        this.performanceToggle = addRenderableWidget(toggle(firstX, top, columnWidth, "valsanix.option.performance_mode",
                ValsaNixConfig.PERFORMANCE_MODE.get(), button -> {
                    ValsaNixConfig.PERFORMANCE_MODE.set(!ValsaNixConfig.PERFORMANCE_MODE.get());
                    refreshToggleLabels();
                }));
        this.fpsToggle = addRenderableWidget(toggle(secondX, top, columnWidth, "valsanix.option.show_fps",
                ValsaNixConfig.SHOW_FPS.get(), button -> {
                    ValsaNixConfig.SHOW_FPS.set(!ValsaNixConfig.SHOW_FPS.get());
                    refreshToggleLabels();
                }));
        this.dashboardToggle = addRenderableWidget(toggle(firstX, top + 32, columnWidth, "valsanix.option.show_dashboard",
                ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.get(), button -> {
                    ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.set(!ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.get());
                    refreshToggleLabels();
                }));

        addRenderableWidget(new ValsaNixButton(firstX, top + 76, columnWidth, 25, Component.translatable("valsanix.button.mods"),
                button -> this.minecraft.setScreen(new ValsaNixModMenuScreen(this))));
        addRenderableWidget(new ValsaNixButton(firstX, top + 108, columnWidth, 25, Component.translatable("valsanix.button.resourcepacks"),
                button -> this.minecraft.setScreen(new ValsaNixResourcePackScreen(this))));
        addRenderableWidget(new ValsaNixButton(secondX, top + 108, columnWidth, 25, Component.translatable("valsanix.button.graphics"),
                button -> this.minecraft.setScreen(new ValsaNixGraphicsScreen(this))));
        // Reset turns all three toggles off but leaves frame graph, anchor and scale settings as
        // they are.
        addRenderableWidget(new ValsaNixButton(secondX, top + 76, columnWidth, 25, Component.translatable("valsanix.button.reset"),
                button -> {
                    ValsaNixConfig.PERFORMANCE_MODE.set(false);
                    ValsaNixConfig.SHOW_FPS.set(false);
                    ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.set(false);
                    refreshToggleLabels();
                }));
        addRenderableWidget(new ValsaNixButton(this.width / 2 - 100, this.height - 40, 200, 26,
                Component.translatable("valsanix.button.done"), button -> this.minecraft.setScreen(this.parent)));
        // Applies the current query so the toggles' visibility matches the search box once init
        // finishes.
        updateSearch();
    }

    private ValsaNixButton toggle(int x, int y, int width, String key, boolean enabled, Button.OnPress press) {
        return new ValsaNixButton(x, y, width, 28, toggleLabel(key, enabled), press);
    }

    /**
     * Label reads as the option name, a separator, then the on or off state text.
     */
    private Component toggleLabel(String key, boolean enabled) {
        return Component.translatable(key).append("  ·  ")
                .append(Component.translatable(enabled ? "valsanix.state.on" : "valsanix.state.off"));
    }

    /**
     * Labels are rebuilt from ValsaNixConfig, not from button state, so after Reset each toggle
     * shows the stored value.
     */
    private void refreshToggleLabels() {
        if (this.performanceToggle != null) {
            this.performanceToggle.setMessage(toggleLabel("valsanix.option.performance_mode", ValsaNixConfig.PERFORMANCE_MODE.get()));
        }
        if (this.fpsToggle != null) {
            this.fpsToggle.setMessage(toggleLabel("valsanix.option.show_fps", ValsaNixConfig.SHOW_FPS.get()));
        }
        if (this.dashboardToggle != null) {
            this.dashboardToggle.setMessage(toggleLabel("valsanix.option.show_dashboard", ValsaNixConfig.SHOW_PERFORMANCE_DASHBOARD.get()));
        }
    }

    /**
     * Only the three toggles are filtered; the navigation, Reset and Done buttons stay visible for
     * any query.
     */
    private void updateSearch() {
        if (this.performanceToggle == null || this.fpsToggle == null || this.dashboardToggle == null) {
            return;
        }
        // Matching is a case-insensitive substring test against the translated option names; an
        // empty query shows every toggle.
        String query = this.search.getValue().toLowerCase(Locale.ROOT);
        this.performanceToggle.visible = query.isEmpty() || Component.translatable("valsanix.option.performance_mode").getString().toLowerCase(Locale.ROOT).contains(query);
        this.fpsToggle.visible = query.isEmpty() || Component.translatable("valsanix.option.show_fps").getString().toLowerCase(Locale.ROOT).contains(query);
        this.dashboardToggle.visible = query.isEmpty() || Component.translatable("valsanix.option.show_dashboard").getString().toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The backdrop drawn in render stands in for the menu background, which would cover it.
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ValsaNixTheme.backdrop(graphics, this.width, this.height);
        // Repeats the layout arithmetic from init; changing one without the other misaligns the
        // cards and the widgets drawn over them.
        int panelWidth = Math.min(680, this.width - 32);
        int left = (this.width - panelWidth) / 2;
        ValsaNixTheme.panel(graphics, left, 14, left + panelWidth, this.height - 16);
        ValsaNixTheme.header(graphics, left, 14, left + panelWidth, 62);
        graphics.drawString(this.font, "VALSANIX", left + 20, 22, ValsaNixTheme.AMBER, false);
        graphics.drawString(this.font, Component.translatable("valsanix.brand.tagline"), left + 20, 40, ValsaNixTheme.TEXT, false);

        graphics.fill(left + 16, 72, left + panelWidth - 16, 73, ValsaNixTheme.BORDER);
        graphics.drawString(this.font, Component.translatable("valsanix.screen.performance"), left + 18, 78, ValsaNixTheme.CORAL, false);

        int columnWidth = Math.min(300, (panelWidth - 48) / 2);
        int firstX = left + 16;
        int secondX = firstX + columnWidth + 16;
        // Cards sit two pixels around each 28-high toggle: toggles at y 84 and 116 are framed by
        // the 82 to 114 and 114 to 146 cards.
        ValsaNixTheme.card(graphics, firstX, 82, firstX + columnWidth, 114);
        ValsaNixTheme.card(graphics, secondX, 82, secondX + columnWidth, 114);
        ValsaNixTheme.card(graphics, firstX, 114, firstX + columnWidth, 146);

        graphics.drawString(this.font, Component.translatable("valsanix.brand.version"), left + panelWidth - 74, 45, ValsaNixTheme.MUTED, false);
        // The empty-result message is drawn only when the query contains non-whitespace text and
        // all three toggles are hidden.
        if (!this.search.getValue().isBlank() && !this.performanceToggle.visible && !this.fpsToggle.visible && !this.dashboardToggle.visible) {
            graphics.drawString(this.font, Component.translatable("valsanix.search.empty"), left + 18, 102, ValsaNixTheme.MUTED, false);
        }
        // Called last so the widgets draw over the backdrop, panel and cards.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Escape returns to the parent screen, the same as the Done button.
     */
    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }
}
