package org.bukkit;

/** Stand-in for Bukkit's chunk, not the real API: the project only counts loaded chunks. */
public class Chunk {
}
