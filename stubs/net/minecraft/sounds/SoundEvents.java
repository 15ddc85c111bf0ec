// Stand-in for Minecraft 1.21.1 net.minecraft.sounds.SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime").value();
    public static final SoundEvent BOOK_PAGE_TURN = register("item.book.page_turn").value();
    public static final SoundEvent BOTTLE_FILL = register("item.bottle.fill").value();
    public static final SoundEvent BOTTLE_EMPTY = register("item.bottle.empty").value();
    public static final SoundEvent BREWING_STAND_BREW = register("block.brewing_stand.brew").value();
    public static final SoundEvent BUBBLE_COLUMN_BUBBLE_POP = register("block.bubble_column.bubble_pop").value();
    public static final SoundEvent BUCKET_FILL = register("item.bucket.fill").value();
    public static final SoundEvent BUCKET_EMPTY = register("item.bucket.empty").value();
    public static final SoundEvent CHERRY_LEAVES_STEP = register("block.cherry_leaves.step").value();
    public static final SoundEvent FIRE_AMBIENT = register("block.fire.ambient").value();
    public static final SoundEvent FIRE_EXTINGUISH = register("block.fire.extinguish").value();
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_CHIME = register("block.note_block.chime");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_FLUTE = register("block.note_block.flute");
    public static final Holder.Reference<SoundEvent> SOUL_ESCAPE = register("particle.soul_escape");

    /**
     * Only these sounds are registered, unlike Minecraft, which registers all vanilla sounds.
     */
    private static Holder.Reference<SoundEvent> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
