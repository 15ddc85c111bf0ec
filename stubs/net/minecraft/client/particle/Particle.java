// Stand-in for Minecraft 1.21.1 net.minecraft.client.particle.Particle: position, motion, ageing and removal.
package net.minecraft.client.particle;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround, hasPhysics = true, removed;
    protected int age, lifetime = 20;
    protected float gravity, friction = 0.98F, rCol = 1F, gCol = 1F, bCol = 1F, alpha = 1F, roll, oRoll;
    protected final RandomSource random = RandomSource.create();
    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this.level = level;
        setPos(x, y, z);
        xo = x; yo = y; zo = z; xd = xSpeed; yd = ySpeed; zd = zSpeed;
    }
    // Gravity pulls 0.04 blocks per tick squared per unit; friction multiplies the velocity each tick.
    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
        if (onGround) {
            xd *= 0.7; zd *= 0.7;
        }
    }
    // With physics, a move into a non-air block stops on that axis; stopping while falling means on ground.
    public void move(double dx, double dy, double dz) {
        if (!hasPhysics || level == null) {
            setPos(x + dx, y + dy, z + dz);
            return;
        }
        // Tests single points against non-air blocks, unlike Minecraft, which collides the
        // particle's bounding box with block shapes.
        double ny = solid(x, y + dy, z) ? y : y + dy;
        double nx = solid(x + dx, ny, z) ? x : x + dx;
        double nz = solid(nx, ny, z + dz) ? z : z + dz;
        onGround = dy < 0 && ny == y;
        if (ny == y && dy != 0) yd = 0;
        if (nx == x && dx != 0) xd = 0;
        if (nz == z && dz != 0) zd = 0;
        setPos(nx, ny, nz);
    }
    private boolean solid(double px, double py, double pz) { return !level.getBlockState(BlockPos.containing(px, py, pz)).isAir(); }
    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
    }
    public Vec3 getPos() { return new Vec3(x, y, z); }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    public void setColor(float r, float g, float b) {
        rCol = r; gCol = g; bCol = b;
    }
    /**
     * Ignores the scale, unlike Minecraft, which resizes the particle's bounding box here.
     */
    public Particle scale(float scale) { return this; }
    /**
     * A fixed full-bright value, unlike Minecraft, which reads the light at the particle's block.
     */
    protected int getLightColor(float partialTick) { return 0xF000F0; }
    public abstract void render(VertexConsumer buffer, Camera camera, float partialTicks);
    public abstract ParticleRenderType getRenderType();
}
