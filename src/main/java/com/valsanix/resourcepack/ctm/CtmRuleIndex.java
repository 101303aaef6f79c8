package com.valsanix.resourcepack.ctm;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/**
 * Reads the CTM .properties files under optifine/ctm/ of the loaded resource packs on every resource
 * reload. Each file becomes a rule or a parse issue; nothing is rendered from them.
 */
public final class CtmRuleIndex implements ResourceManagerReloadListener {
    public static final CtmRuleIndex INSTANCE = new CtmRuleIndex();

    private volatile Snapshot snapshot = new Snapshot(List.of(), List.of());

    private CtmRuleIndex() {
    }

    public Snapshot snapshot() {
        return this.snapshot;
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        List<Entry> entries = new ArrayList<>();
        List<Issue> issues = new ArrayList<>();
        // Sorted by location, so entries and issues keep a stable order by source.
        new TreeMap<>(resourceManager.listResources("optifine/ctm",
                location -> location.getPath().endsWith(".properties"))).forEach((location, resource) -> {
            String source = location.toString();
            Properties properties = new Properties();
            try (InputStream stream = resource.open()) {
                properties.load(stream);
            } catch (IOException | IllegalArgumentException e) {
                issues.add(new Issue(source, "cannot be read: " + e.getMessage()));
                return;
            }
            try {
                entries.add(new Entry(source, CtmRule.parse(properties)));
            } catch (IllegalArgumentException e) {
                issues.add(new Issue(source, e.getMessage()));
            }
        });
        // Replaced whole, so a screen that is open shows the new index at its next frame.
        this.snapshot = new Snapshot(List.copyOf(entries), List.copyOf(issues));
    }

    public record Snapshot(List<Entry> entries, List<Issue> issues) {
    }

    public record Entry(String source, CtmRule rule) {
    }

    public record Issue(String source, String message) {
    }
}
