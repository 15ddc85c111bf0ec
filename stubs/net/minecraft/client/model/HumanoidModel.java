// Stand-in for Minecraft 1.21.1 net.minecraft.client.model.HumanoidModel: only the arm poses.
package net.minecraft.client.model;
import net.minecraft.world.entity.LivingEntity;
public class HumanoidModel<T extends LivingEntity> {
    public enum ArmPose {
        EMPTY, ITEM, BLOCK, TOOT_HORN
    }
}
