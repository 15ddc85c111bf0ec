// Stand-in for Minecraft 1.21.1 net.minecraft.client.Camera: a fixed camera for inert rendering.
package net.minecraft.client;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
public class Camera {
    public Vec3 getPosition() { return Vec3.ZERO; }
    public Quaternionf rotation() { return new Quaternionf(); }
}
