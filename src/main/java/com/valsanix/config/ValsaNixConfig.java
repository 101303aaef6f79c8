/*
 * Declares the mod's NeoForge config spec in a static initializer and exposes each value as a
 * static field that other code reads and writes with get and set. Values are grouped into a
 * performance section and an interface section, and SPEC is built only after every value is
 * defined.
 */
package com.valsanix.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ValsaNixConfig {
    public enum DashboardAnchor {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * Shared builder whose push and pop calls set the section each following define lands in.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue PERFORMANCE_MODE;
    public static final ModConfigSpec.BooleanValue SHOW_FPS;
    public static final ModConfigSpec.BooleanValue SHOW_PERFORMANCE_DASHBOARD;
    public static final ModConfigSpec.BooleanValue SHOW_FRAME_GRAPH;
    public static final ModConfigSpec.EnumValue<DashboardAnchor> DASHBOARD_ANCHOR;
    public static final ModConfigSpec.DoubleValue DASHBOARD_SCALE;
    public static final ModConfigSpec SPEC;

    static {
        // Each push must be matched by a pop before the next section starts or before build.
        BUILDER.push("performance");
        PERFORMANCE_MODE = BUILDER.define("performanceMode", false);
        BUILDER.pop();

        BUILDER.push("interface");
        SHOW_FPS = BUILDER.define("showFps", false);
        SHOW_PERFORMANCE_DASHBOARD = BUILDER.define("showPerformanceDashboard", false);
        SHOW_FRAME_GRAPH = BUILDER.define("showFrameGraph", true);
        DASHBOARD_ANCHOR = BUILDER.defineEnum("dashboardAnchor", DashboardAnchor.TOP_LEFT);
        // Scale defaults to 1.0 and is limited by the spec to the range 0.75 to 1.5.
        DASHBOARD_SCALE = BUILDER.defineInRange("dashboardScale", 1.0D, 0.75D, 1.5D);
        BUILDER.pop();

        // Built last, so SPEC covers every value defined above.
        SPEC = BUILDER.build();
    }

    private ValsaNixConfig() {
    }
}
