// Stand-in for Minecraft 1.21.1 net.minecraft.client.particle.SingleQuadParticle: a sized quad; rendering draws nothing.
package net.minecraft.client.particle;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
public abstract class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F;
    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { super(level, x, y, z, xSpeed, ySpeed, zSpeed); }
    @Override public Particle scale(float scale) {
        quadSize *= scale;
        return this;
    }
    /**
     * Emits no vertices, unlike Minecraft, which builds a camera-facing quad.
     */
    @Override public void render(VertexConsumer buffer, Camera camera, float partialTicks) {}
}
