package net.minecraft.resources;

/**
 * Stand-in for the game's ResourceLocation: an id "namespace:path", where an id written without a
 * namespace is in "minecraft".
 */
public record ResourceLocation(String namespace, String path) {

    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
