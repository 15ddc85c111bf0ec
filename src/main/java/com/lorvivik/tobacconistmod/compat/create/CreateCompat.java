package com.lorvivik.tobacconistmod.compat.create;

import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

/**
 * Create integration that is safe without Create: Create types are only touched inside Fans, which
 * runs only after loaded() has confirmed Create is present.
 */
public final class CreateCompat {
    /**
     * The direction (x, y, z) is a unit vector along the air current; strength is the velocity added
     * per tick. intakeCapture means the point is at a pulling fan's intake.
     */
    public record SmokeAirflow(boolean active, boolean intakeCapture, double x, double y, double z, double strength) {}

    private static final SmokeAirflow NONE = new SmokeAirflow(false, false, 0, 0, 0, 0);
    /** Air currents reach at most 20 blocks, so fans further away are never searched. */
    private static final int MAX_RANGE = 20;
    /** Velocity added per tick right at the fan face; it falls off linearly to 0 at the fan's range. */
    private static final double MAX_STRENGTH = 0.03;

    private CreateCompat() {}

    public static boolean loaded() {
        return ModList.get().isLoaded("create");
    }

    public static SmokeAirflow getSmokeAirflow(Level level, Vec3 pos) {
        if (level == null || !loaded()) return NONE;
        return Fans.airflow(level, pos);
    }

    private static final class Fans {
        private Fans() {}

        /**
         * A fan's current runs straight out of its face, one block wide, until a solid block. So only
         * the six lines through the point's block can hold a fan facing it; the nearest such fan wins.
         */
        static SmokeAirflow airflow(Level level, Vec3 pos) {
            BlockPos origin = BlockPos.containing(pos.x, pos.y, pos.z);
            SmokeAirflow best = NONE;
            double bestDistance = Double.MAX_VALUE;
            for (Direction side : Direction.values()) {
                for (int i = 1; i <= MAX_RANGE; i++) {
                    BlockPos at = origin.relative(side, i);
                    if (level.getBlockEntity(at) instanceof EncasedFanBlockEntity fan) {
                        Direction flow = fan.getAirFlowDirection();
                        if (fan.getAirflowOriginSide() == side.getOpposite() && flow != null) {
                            // Distance is measured from the centre of the fan's open face.
                            Vec3 face = Vec3.atCenterOf(at).add(side.getStepX() * -0.5, side.getStepY() * -0.5, side.getStepZ() * -0.5);
                            double distance = pos.distanceTo(face);
                            float range = fan.getMaxDistance();
                            if (distance <= range && distance < bestDistance) {
                                bestDistance = distance;
                                // A pulling fan swallows what reaches within one block of its intake.
                                boolean intake = fan.getSpeed() < 0 && distance <= 1.0;
                                best = new SmokeAirflow(true, intake, flow.getStepX(), flow.getStepY(), flow.getStepZ(),
                                        MAX_STRENGTH * (1.0 - distance / range));
                            }
                        }
                        break;
                    }
                    // A solid block stops the current, so fans behind it do not reach the point.
                    if (!level.getBlockState(at).isAir()) break;
                }
            }
            return best;
        }
    }
}
