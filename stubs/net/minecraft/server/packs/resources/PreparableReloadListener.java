// Stand-in for the game's PreparableReloadListener: told of each resource reload, here at once on one thread.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
