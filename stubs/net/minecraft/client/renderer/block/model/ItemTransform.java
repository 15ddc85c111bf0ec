// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.block.model.ItemTransform: one display transform (identity).
package net.minecraft.client.renderer.block.model;
import org.joml.Vector3f;
public class ItemTransform {
    public final Vector3f rotation = new Vector3f(), translation = new Vector3f(), scale = new Vector3f(1F, 1F, 1F), rightRotation = new Vector3f();
}
