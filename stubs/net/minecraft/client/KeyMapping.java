// Stand-in for Minecraft 1.21.1 net.minecraft.client.KeyMapping: a key the host or a test presses.
package net.minecraft.client;
public class KeyMapping {
    private final String name;
    private boolean isDown;
    public KeyMapping(String name, int keyCode, String category) { this.name = name; }
    public String getName() { return name; }
    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
}
