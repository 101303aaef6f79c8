/*
 * Turns the properties of one CTM file into an immutable rule. parse checks matchBlocks first,
 * then the method, then the tiles, and stops at the first problem with an IllegalArgumentException
 * whose message names it; CtmRuleIndex records that message as an issue for the file. The method
 * is matched by its lower-cased id against the enum. In the whitespace-separated tiles list, plain
 * names are kept as written and each numeric range is written out one number at a time.
 */
package com.valsanix.resourcepack.ctm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * One connected-texture rule read from a CTM .properties file: the blocks it matches, its method and
 * its tiles, with every number range spelled out.
 */
public record CtmRule(String block, Method method, List<String> tiles) {
    public enum Method {
        CTM("ctm"),
        CTM_COMPACT("ctm_compact"),
        HORIZONTAL("horizontal"),
        VERTICAL("vertical"),
        HORIZONTAL_VERTICAL("horizontal+vertical"),
        VERTICAL_HORIZONTAL("vertical+horizontal"),
        TOP("top"),
        RANDOM("random"),
        REPEAT("repeat"),
        FIXED("fixed"),
        OVERLAY("overlay");

        /**
         * The spelling the method key must have after trimming and lower-casing, for example
         * horizontal+vertical for HORIZONTAL_VERTICAL.
         */
        private final String id;

        Method(String id) {
            this.id = id;
        }
    }

    /**
     * Reads a rule from the file's properties.
     *
     * @throws IllegalArgumentException with a short message saying what is wrong
     */
    public static CtmRule parse(Properties properties) {
        String block = properties.getProperty("matchBlocks", "").trim();
        if (block.isEmpty()) {
            throw new IllegalArgumentException("no matchBlocks");
        }
        String methodName = properties.getProperty("method", "").trim().toLowerCase(Locale.ROOT);
        if (methodName.isEmpty()) {
            throw new IllegalArgumentException("no method");
        }
        Method method = Arrays.stream(Method.values()).filter(candidate -> candidate.id.equals(methodName))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("unknown method: " + methodName));
        List<String> tiles = new ArrayList<>();
        // Splitting a blank value yields a single empty token, which is skipped, so a file without
        // tiles ends in the no tiles error.
        for (String tile : properties.getProperty("tiles", "").trim().split("\\s+")) {
            if (!tile.contains("-")) {
                if (!tile.isEmpty()) {
                    tiles.add(tile);
                }
                continue;
            }
            // An inclusive range: 0-3 stands for 0, 1, 2 and 3.
            String[] bounds = tile.split("-", -1);
            if (bounds.length != 2 || !bounds[0].matches("\\d+") || !bounds[1].matches("\\d+")) {
                throw new IllegalArgumentException("tile range is not two numbers: " + tile);
            }
            // Digits too many for an int make parseInt throw NumberFormatException, which is
            // itself an IllegalArgumentException.
            int first = Integer.parseInt(bounds[0]);
            int last = Integer.parseInt(bounds[1]);
            if (last < first) {
                throw new IllegalArgumentException("tile range runs backwards: " + tile);
            }
            // For 0-46 this adds 47 names, 0 through 46, while 2-2 adds only 2.
            for (int number = first; number <= last; number++) {
                tiles.add(Integer.toString(number));
            }
        }
        if (tiles.isEmpty()) {
            throw new IllegalArgumentException("no tiles");
        }
        return new CtmRule(block, method, List.copyOf(tiles));
    }
}
