// Stand-in for Minecraft 1.21.1 net.minecraft.client.Camera: a fixed camera for inert rendering.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Quaternionf rotation = new Quaternionf();

    public Vec3 getPosition() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }
}
