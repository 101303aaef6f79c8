/*
 * Builds a resource pack on disk with CTM files, starts the client on it and reads the resource
 * pack screen's summary and rows. One file is then rewritten and the client reloaded, to see the
 * index rebuilt. A second test feeds CtmRule.parse hand-written properties and checks each result
 * or error message.
 */
package com.valsanix.resourcepack.ctm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CtmRuleIndexTest {
    @Test
    void resourcePacksScreenShowsTheIndexOfEachReload(@TempDir Path pack) throws Exception {
        Path ctm = pack.resolve("assets/minecraft/optifine/ctm");
        Files.createDirectories(ctm.resolve("glass"));
        Files.writeString(ctm.resolve("glass/glass.properties"), "matchBlocks=minecraft:glass\nmethod=ctm\ntiles=0-46\n");
        Files.writeString(ctm.resolve("bookshelf.properties"), "matchBlocks=minecraft:bookshelf\nmethod=top\ntiles=a-\\u00zz\n");
        // Not a .properties file, so it becomes neither a rule nor an issue.
        Files.writeString(ctm.resolve("notes.txt"), "not a rule");
        Main.start(List.of(pack));
        // 792, 20 opens the ValsaNix screen, and 200, 200 its resource pack screen.
        Main.input("click 792 20");
        List<GuiGraphics.Text> shown = Main.input("click 200 200").texts;
        // Only the glass file counts as a rule, and its 0-46 expands to 47 tiles.
        assertTrue(shown.contains(new GuiGraphics.Text(183, 62, "1 rules, 1 files with issues")), shown::toString);
        assertTrue(shown.contains(new GuiGraphics.Text(184, 112,
                "minecraft:optifine/ctm/glass/glass.properties  →  minecraft:glass  /  ctm  /  47 tiles")));
        assertTrue(shown.contains(new GuiGraphics.Text(183, 151,
                "minecraft:optifine/ctm/bookshelf.properties  —  cannot be read: Malformed \\uxxxx encoding.")));

        // Made valid, then reloaded while the screen is still open.
        Files.writeString(ctm.resolve("bookshelf.properties"), "matchBlocks=minecraft:bookshelf\nmethod=top\ntiles=1\n");
        shown = Main.input("reload").texts;
        assertTrue(shown.contains(new GuiGraphics.Text(183, 62, "2 rules, 0 files with issues")));
        // Sources sort by location, and bookshelf.properties comes before glass/, so the bookshelf
        // rule is now listed first.
        assertTrue(shown.contains(new GuiGraphics.Text(184, 112,
                "minecraft:optifine/ctm/bookshelf.properties  →  minecraft:bookshelf  /  top  /  1 tiles")));
        assertTrue(shown.contains(new GuiGraphics.Text(184, 134,
                "minecraft:optifine/ctm/glass/glass.properties  →  minecraft:glass  /  ctm  /  47 tiles")));
    }

    @Test
    void rulesReadTheirBlockMethodAndTilesOrSayWhatIsWrong() throws Exception {
        // Properties.load drops the space before stone but not the one after it, which parse
        // trims. The method matches regardless of case, and the double space between tiles splits
        // like a single one.
        CtmRule rule = CtmRule.parse(properties("matchBlocks= stone \nmethod=Horizontal+Vertical\ntiles=0-3  7 glass_top"));
        assertEquals(new CtmRule("stone", CtmRule.Method.HORIZONTAL_VERTICAL, List.of("0", "1", "2", "3", "7", "glass_top")), rule);
        assertEquals(CtmRule.Method.CTM_COMPACT, CtmRule.parse(properties("matchBlocks=a\nmethod=ctm_compact\ntiles=2-2")).method());
        // Map.of iterates in no set order, but each file is checked on its own.
        Map<String, String> wrong = Map.of(
                "method=ctm\ntiles=1", "no matchBlocks",
                "matchBlocks=a\ntiles=1", "no method",
                "matchBlocks=a\nmethod=spiral\ntiles=1", "unknown method: spiral",
                "matchBlocks=a\nmethod=ctm\ntiles= ", "no tiles",
                "matchBlocks=a\nmethod=ctm\ntiles=1-x", "tile range is not two numbers: 1-x",
                "matchBlocks=a\nmethod=ctm\ntiles=1-2-3", "tile range is not two numbers: 1-2-3",
                "matchBlocks=a\nmethod=ctm\ntiles=5-2", "tile range runs backwards: 5-2");
        wrong.forEach((file, message) -> assertEquals(message,
                assertThrows(IllegalArgumentException.class, () -> CtmRule.parse(properties(file))).getMessage()));
    }

    private static Properties properties(String file) throws Exception {
        Properties properties = new Properties();
        properties.load(new StringReader(file));
        return properties;
    }
}
