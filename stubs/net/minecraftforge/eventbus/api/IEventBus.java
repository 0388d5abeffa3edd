package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Forge's mod event bus: the listeners that mods add run when the host posts the
 * registration.
 */
public final class IEventBus {
    private final List<Runnable> listeners = new ArrayList<>();

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void post() {
        listeners.forEach(Runnable::run);
    }
}
