// Stand-in for Minecraft 1.21.1 net.minecraft.client.particle.TextureSheetParticle: a quad showing one sprite of a set.
package net.minecraft.client.particle;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { super(level, x, y, z, xSpeed, ySpeed, zSpeed); }
    protected void setSprite(TextureAtlasSprite sprite) { this.sprite = sprite; }
    protected void pickSprite(SpriteSet sprites) { setSprite(sprites.get(random)); }
    public void setSpriteFromAge(SpriteSet sprites) { if (!removed) setSprite(sprites.get(age, lifetime)); }
    /**
     * Fixed UVs span the whole texture, unlike Minecraft, which reads the sprite's bounds in the
     * atlas.
     */
    protected float getU0() { return 0F; }
    protected float getU1() { return 1F; }
    protected float getV0() { return 0F; }
    protected float getV1() { return 1F; }
}
