// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.block.model.ItemTransform: one display transform.
package net.minecraft.client.renderer.block.model;

import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1F, 1F, 1F), new Vector3f());
    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;
    public final Vector3f rightRotation;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale, Vector3f rightRotation) {
        this.rotation = rotation;
        this.translation = translation;
        this.scale = scale;
        this.rightRotation = rightRotation;
    }
}
