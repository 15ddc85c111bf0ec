// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.CommonComponents: shared constant components.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component EMPTY = Component.empty();
    public static final Component SPACE = Component.literal(" ");
    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");

    private CommonComponents() {}
}
