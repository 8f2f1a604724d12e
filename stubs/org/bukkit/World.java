package org.bukkit;

import java.util.stream.Stream;

/** Stand-in for Bukkit's world, not the real API: a name, its loaded chunks and an entity count. */
public class World {

    private final String name;
    private final Chunk[] loadedChunks;
    private final int entityCount;

    public World(String name, int loadedChunks, int entityCount) {
        this.name = name;
        this.loadedChunks = Stream.generate(Chunk::new).limit(loadedChunks).toArray(Chunk[]::new);
        this.entityCount = entityCount;
    }

    public String getName() {
        return name;
    }

    public Chunk[] getLoadedChunks() {
        return loadedChunks;
    }

    public int getEntityCount() {
        return entityCount;
    }
}
