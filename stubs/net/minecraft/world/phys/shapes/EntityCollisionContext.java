// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.shapes.EntityCollisionContext: a context with an optional entity.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext(null);
    private final Entity entity;

    protected EntityCollisionContext(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public boolean isHoldingItem(Item item) {
        return entity instanceof LivingEntity living && living.getMainHandItem().is(item);
    }
}
