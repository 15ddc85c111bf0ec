// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.texture.TextureAtlasSprite: a named full-texture sprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }

    public float getU0() {
        return 0F;
    }

    public float getU1() {
        return 1F;
    }

    public float getV0() {
        return 0F;
    }

    public float getV1() {
        return 1F;
    }
}
