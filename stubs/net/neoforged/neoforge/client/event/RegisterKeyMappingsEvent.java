// Stand-in for NeoForge (RegisterKeyMappingsEvent): mod-bus event collecting the key mappings to bind.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    public void register(KeyMapping mapping) {
        keyMappings.add(mapping);
    }

    public List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }
}
