/*
 * Runs the server side of a novelty puff. queue either emits at once or parks a per-player Pending
 * entry that the player tick handler counts down. emit sends a NoveltyPuffPayload to the player
 * and to everyone tracking them, then plays a kind-specific sound. A whistle puff instead plays
 * its first note at once and leaves a Melody that later ticks step through. Both static maps are
 * keyed by player UUID and hold at most one entry per player, so a new puff replaces an unfinished
 * one. Logout and server stop drop the entries.
 */
package com.lorvivik.tobacconistmod.novelty;

import com.lorvivik.tobacconistmod.config.TobacconistConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "tobacconistmod")
public final class NoveltyEffects {
    /**
     * delay counts the ticks still to wait; level records the dimension at queue time, so a
     * dimension change cancels the puff.
     */
    private record Pending(NoveltyContent.Kind kind, int draw, int delay, Level level) {}
    /**
     * next is the index of the next note to play and age counts ticks since the melody was stored;
     * each note's delay is compared with this running age, not with the gap since the previous
     * note.
     */
    private record Melody(List<WhistleMelody.Note> notes, int next, int age, Level level) {}
    private static final Map<UUID, Pending> PENDING = new HashMap<>();
    private static final Map<UUID, Melody> MELODIES = new HashMap<>();

    private NoveltyEffects() {}

    public static void queue(ServerPlayer player, NoveltyContent.Kind kind, int draw) {
        if (!TobacconistConfig.areSmokingDrawAnimationsEnabled()) {
            emit(player, kind, draw, 0);
            return;
        }
        // Delay 6 fires the puff on the sixth tick handled after queueing: the tick handler lowers
        // 6 to 1 over five ticks and emits when it sees 1.
        PENDING.put(player.getUUID(), new Pending(kind, Math.clamp(draw, 1, 30), 6, player.level()));
    }

    public static void emit(ServerPlayer player, NoveltyContent.Kind kind, int draw, int color) {
        draw = Math.clamp(draw, 1, 30);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new NoveltyPuffPayload(player.getUUID(), kind.ordinal(), draw, color & 0xFFFFFF));
        if (!NoveltyConfig.SOUNDS.get()) {
            return;
        }
        if (kind == NoveltyContent.Kind.WHISTLE) {
            var notes = WhistleMelody.notes(draw, player.getRandom().nextInt(2));
            whistle(player, notes.getFirst().pitch());
            // A one-note melody needs no follow-up, so nothing is stored; otherwise the tick
            // handler resumes at index 1.
            if (notes.size() > 1) {
                MELODIES.put(player.getUUID(), new Melody(notes, 1, 0, player.level()));
            }
            return;
        }
        SoundEvent sound = switch (kind) {
            case ASTRAL -> SoundEvents.AMETHYST_BLOCK_CHIME;
            case SOUL -> SoundEvents.SOUL_ESCAPE.value();
            case CONFETTI -> SoundEvents.BOOK_PAGE_TURN;
            case PETAL -> SoundEvents.CHERRY_LEAVES_STEP;
            case ECHO -> SoundEvents.NOTE_BLOCK_CHIME.value();
            // Kinds not listed, such as WIZARD and SUN, get null and make no sound.
            default -> null;
        };
        if (sound != null) {
            player.serverLevel().playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS,
                    kind == NoveltyContent.Kind.ECHO ? 0.18f : 0.15f, 1.1f);
        }
    }

    private static void whistle(ServerPlayer player, float pitch) {
        // The sound is placed 1.4 blocks above the player's feet rather than at the block
        // position, and the null player argument means the puffing player hears it too.
        player.serverLevel().playSound(null, player.getX(), player.getY() + 1.4d, player.getZ(),
                SoundEvents.NOTE_BLOCK_FLUTE.value(), SoundSource.PLAYERS, 0.65f, pitch);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        UUID id = player.getUUID();
        Pending pending = PENDING.get(id);
        if (pending != null) {
            // A dead or spectating player, or one who changed dimension, loses the pending puff
            // with no effect.
            if (!player.isAlive() || player.isSpectator() || player.level() != pending.level) {
                PENDING.remove(id);
            } else if (pending.delay <= 1) {
                PENDING.remove(id);
                // Emitting here can store a new whistle melody, and the code below then advances
                // it in this same tick.
                emit(player, pending.kind, pending.draw, 0);
            } else {
                PENDING.put(id, new Pending(pending.kind, pending.draw, pending.delay - 1, pending.level));
            }
        }
        Melody melody = MELODIES.get(id);
        if (melody == null) {
            return;
        }
        if (!player.isAlive() || player.isSpectator() || player.level() != melody.level
                || !NoveltyConfig.SOUNDS.get()) {
            MELODIES.remove(id);
            return;
        }
        int age = melody.age + 1;
        int next = melody.next;
        // At most one note plays per tick, so notes whose delays are already due come out on
        // consecutive ticks; for example, a second note with delay 4 sounds on the fourth tick
        // after the melody was stored.
        if (age >= melody.notes.get(next).delay()) {
            whistle(player, melody.notes.get(next++).pitch());
        }
        if (next >= melody.notes.size()) {
            MELODIES.remove(id);
        } else {
            MELODIES.put(id, new Melody(melody.notes, next, age, melody.level));
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().getUUID();
        // The tick handler only sees players who still tick, so without this a departed player's
        // entries would stay in the static maps.
        PENDING.remove(id);
        MELODIES.remove(id);
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // The maps are static and outlive a server instance; clearing them stops a later server in
        // the same process from inheriting entries that hold old Level references.
        PENDING.clear();
        MELODIES.clear();
    }
}
