// Stand-in for Minecraft 1.21.1 net.minecraft.client.multiplayer.ClientLevel: the client's view of a server level.
package net.minecraft.client.multiplayer;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
public class ClientLevel extends Level {
    private final ServerLevel mirror;
    public ClientLevel(ServerLevel mirror) {
        super(mirror.dimension(), true);
        this.mirror = mirror;
    }
    public ServerLevel mirror() { return mirror; }
    @Override public BlockState getBlockState(BlockPos pos) { return mirror.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return mirror.getBlockEntity(pos); }
    @Override public List<? extends Player> players() { return mirror.players(); }
    @Override public long getGameTime() { return mirror.getGameTime(); }
    @Override public RecipeManager getRecipeManager() { return mirror.getRecipeManager(); }
    /**
     * Always creates the particle, unlike Minecraft, which goes through the level renderer and may
     * skip it for the particle setting or camera distance.
     */
    @Override public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed); }
}
