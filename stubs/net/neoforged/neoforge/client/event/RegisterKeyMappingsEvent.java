// Stand-in for NeoForge 21.1 net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent: adds key mappings to the options.
package net.neoforged.neoforge.client.event;
import net.minecraft.client.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void register(KeyMapping key) { Minecraft.getInstance().options.keyMappings.add(key); }
}
