// Stand-in for Minecraft 1.21.1 net.minecraft.core.RegistrationInfo: extra data of a registration (none here).
package net.minecraft.core;

public record RegistrationInfo() {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo();
}
