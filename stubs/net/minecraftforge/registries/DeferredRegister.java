package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for Forge's DeferredRegister: collects a mod's entries and puts them into the named
 * registry, under the mod's namespace, when the mod event bus posts the registration.
 */
public final class DeferredRegister<T> {
    private final ResourceLocation registryName;
    private final String modid;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceLocation registryName, String modid) {
        this.registryName = registryName;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(registryName, modid);
    }

    public void register(String name, Supplier<? extends T> supplier) {
        entries.put(name, supplier);
    }

    public void register(IEventBus bus) {
        bus.addListener(() -> {
            Registry<T> registry = Registry.named(registryName);
            entries.forEach((name, supplier) -> registry.register(new ResourceLocation(modid, name), supplier.get()));
        });
    }
}
