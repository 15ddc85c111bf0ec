// Stand-in for Minecraft 1.21.1 net.minecraft.client.KeyMapping: a key the host or a test presses.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.defaultKey = keyCode;
        this.category = category;
        ALL.put(name, this);
    }

    public static Map<String, KeyMapping> all() {
        return ALL;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getDefaultKey() {
        return defaultKey;
    }

    public boolean isDown() {
        return isDown;
    }

    // A press (up to down) counts one click for consumeClick.
    public void setDown(boolean down) {
        if (down && !isDown) clickCount++;
        isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
