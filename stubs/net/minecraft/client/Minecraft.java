// Stand-in for Minecraft 1.21.1 net.minecraft.client.Minecraft: the client singleton the host drives.
package net.minecraft.client;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private final ItemColors itemColors = new ItemColors();
    private final BlockColors blockColors = new BlockColors();
    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * Always false here, unlike Minecraft, which can pause in single player.
     */
    public boolean isPaused() { return false; }
    public ItemRenderer getItemRenderer() { return new ItemRenderer(); }
    public SoundManager getSoundManager() { return soundManager; }
    public ItemColors getItemColors() { return itemColors; }
    public BlockColors getBlockColors() { return blockColors; }
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        // Screens get a fixed 427 by 240 size here; Minecraft uses the window's scaled size.
        if (screen != null) screen.init(this, 427, 240);
    }
    public void tick() {
        if (player != null) player.syncFromMirror();
        if (screen != null) screen.tick();
        particleEngine.tick();
    }
}
