// Stand-in for Minecraft 1.21.1 net.minecraft.client.particle.CampfireSmokeParticle: slow rising smoke.
package net.minecraft.client.particle;
import net.minecraft.client.multiplayer.ClientLevel;
public class CampfireSmokeParticle extends TextureSheetParticle {
    protected CampfireSmokeParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, boolean signal) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        scale(3.0F);
        lifetime = (signal ? 280 : 80) + random.nextInt(50); gravity = 3.0E-6F; hasPhysics = false;
    }
    // Smoke drifts with a small random sideways wobble and ends when its life or alpha runs out.
    @Override public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime || alpha <= 0F) {
            remove();
            return;
        }
        xd += random.nextFloat() / 5000F * (random.nextBoolean() ? 1 : -1);
        zd += random.nextFloat() / 5000F * (random.nextBoolean() ? 1 : -1); yd -= gravity;
        move(xd, yd, zd);
    }
    @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }
}
