// Stand-in for NeoForge's ModList: the mods of every META-INF/neoforge.mods.toml on the class path.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public final class ModList {
    private static ModList instance;
    private final List<IModInfo> mods = new ArrayList<>();

    private record ModInfo(String getModId, String getDisplayName, ArtifactVersion getVersion) implements IModInfo {
    }

    private ModList() {
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader()
                    .getResources("META-INF/neoforge.mods.toml"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Config mod : new TomlParser().parse(reader).<List<Config>>get("mods")) {
                        // Fields are taken as written: a missing display name stays null and
                        // ${file.jarVersion} is not replaced. The game falls back to the mod id
                        // and fills in the jar's version.
                        mods.add(new ModInfo(mod.get("modId"), mod.get("displayName"),
                                new DefaultArtifactVersion(mod.get("version"))));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized ModList get() {
        if (instance == null) {
            instance = new ModList();
        }
        return instance;
    }

    public List<IModInfo> getMods() {
        return mods;
    }
}
