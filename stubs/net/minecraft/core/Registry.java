package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game's registries: each one, found by its name, maps ids to entries. The mods
 * fill them at start and the game reads them afterwards.
 */
public final class Registry<T> {
    private static final Map<ResourceLocation, Registry<?>> REGISTRIES = new HashMap<>();

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> named(ResourceLocation name) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(name, unused -> new Registry<>());
    }

    public void register(ResourceLocation id, T entry) {
        entries.put(id, entry);
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public ResourceLocation getKey(T entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Set<ResourceLocation> keySet() {
        return entries.keySet();
    }
}
