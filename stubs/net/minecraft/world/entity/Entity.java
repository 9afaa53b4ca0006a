// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Anything placed in a level: position, rotation, motion, a box from its type's size, flags,
 * names, riders, fire and removal. Movement collides with full blocks along the entity's centre
 * column, which is all the flat stand-in world needs.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    /**
     * Minecraft's other removal reasons, such as unloading with a chunk or changing dimension, do
     * not exist in this stub.
     */
    public enum RemovalReason {
        KILLED,
        DISCARDED
    }

    private final EntityType<?> type;
    /** level */
    public Level f_19853_;
    private final int id;
    private UUID uuid;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** tickCount */
    public int f_19797_;

    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    /** yRotO: the yaw at the start of this tick. */
    public float f_19859_;
    /** xRotO: the pitch at the start of this tick. */
    public float f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private final float bbWidth;
    private final float bbHeight;

    /** onGround */
    protected boolean f_19861_;
    /** horizontalCollision */
    public boolean f_19862_;
    /** verticalCollision */
    public boolean f_19863_;
    /** hurtMarked: the motion changed by a hit and should reach clients. */
    public boolean f_19864_;
    /** hasImpulse: the motion was set from outside this tick. */
    public boolean f_19812_;
    /** fallDistance */
    public float f_19789_;
    /** maxUpStep: how high a block can be walked onto without jumping. */
    public float f_19793_ = 0.6F;
    /** noPhysics: moves through blocks. */
    public boolean f_19794_;
    /** invulnerableTime: ticks left of the short immunity after a hit. */
    public int f_19802_;

    private int remainingFireTicks;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean silent;
    private boolean invisible;
    private boolean glowing;
    @Nullable
    private Component customName;
    private boolean customNameVisible;
    @Nullable
    private CompoundTag persistentData;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Vec3 stuckSpeedMultiplier = Vec3.f_82478_;
    private double walkDist;
    private double nextStep = 1.0;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.id = ENTITY_COUNTER.incrementAndGet();
        // A version-4 UUID from the entity's own random.
        long most = (f_19796_.m_188505_() & ~0xF000L) | 0x4000L;
        long least = (f_19796_.m_188505_() & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L;
        this.uuid = new UUID(most, least);
        this.bbWidth = type.m_20678_();
        this.bbHeight = type.m_20679_();
        this.m_6034_(0.0, 0.0, 0.0);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData: a plain entity keeps nothing of its own. */
    protected void m_7378_(CompoundTag tag) {
    }

    /** addAdditionalSaveData */
    protected void m_7380_(CompoundTag tag) {
    }

    /** onSyncedDataUpdated: called whenever a synced value changes. */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    // ---- identity -------------------------------------------------------------------------

    /** getId: unique within the process; levels look entities up by it. */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** setUUID */
    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** Forge's persistent data: a tag that belongs to the entity and that mods may write into. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- names ----------------------------------------------------------------------------

    /** getName: the custom name, or the type's name. */
    public Component m_7755_() {
        return customName != null ? customName : type.m_20676_();
    }

    /** getDisplayName */
    public Component m_5446_() {
        // Unlike Minecraft, where the name is formatted for the entity's team and given a hover
        // event, this stub returns the plain name.
        return m_7755_();
    }

    /** getScoreboardName: the name scoreboard teams know this entity by. */
    public String m_6302_() {
        return uuid.toString();
    }

    /** setCustomName */
    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    /** getCustomName */
    @Nullable
    public Component m_7770_() {
        return customName;
    }

    /** hasCustomName */
    public boolean m_8077_() {
        return customName != null;
    }

    /** setCustomNameVisible */
    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    // ---- flags ----------------------------------------------------------------------------

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** setSilent */
    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    /** setInvisible */
    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /** setGlowingTag */
    public void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }

    /** isCurrentlyGlowing */
    public boolean m_142038_() {
        return glowing;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** hasPermissions: plain entities have none. */
    public boolean m_20310_(int level) {
        return false;
    }

    /** isPickable: whether projectiles and clicks can hit it. */
    public boolean m_6087_() {
        return false;
    }

    /** isPushable */
    public boolean m_6094_() {
        return false;
    }

    // ---- position and rotation -------------------------------------------------------------

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** getY(scale): the height at that fraction of the box, e.g. 0.5 for the middle. */
    public double m_20227_(double scale) {
        return y + bbHeight * scale;
    }

    /** getEyeHeight */
    public float m_20192_() {
        return bbHeight * 0.85F;
    }

    /** getEyeY */
    public double m_20188_() {
        return y + m_20192_();
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** blockPosition: the block the feet are in. */
    public BlockPos m_20183_() {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    /** getBlockX */
    public int m_146903_() {
        return Mth.m_14107_(x);
    }

    /** getBlockY */
    public int m_146904_() {
        return Mth.m_14107_(y);
    }

    /** getBlockZ */
    public int m_146907_() {
        return Mth.m_14107_(z);
    }

    /** getRandomX: a random x within scale times the box's half width. */
    public double m_20208_(double scale) {
        return x + bbWidth * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    /** getRandomY: a random height within the box. */
    public double m_20187_() {
        return y + bbHeight * f_19796_.m_188500_();
    }

    /** getRandomZ */
    public double m_20262_(double scale) {
        return z + bbWidth * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    /** setPos: moves the entity and its box. */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = bbWidth / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + bbHeight, z + w);
    }

    /** moveTo: places the entity with a rotation, as a fresh start (no interpolation). */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        this.f_19789_ = 0.0F;
        for (Entity passenger : passengers) passenger.m_6034_(x, y + m_20206_() * 0.75, z);
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = xRot;
    }

    /** The yaw the entity looks along; living entities look where their head points. */
    protected float viewYRot() {
        return yRot;
    }

    /** getLookAngle: unit vector of the view direction. */
    public Vec3 m_20154_() {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -viewYRot() * ((float) Math.PI / 180F);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return bb;
    }

    /** getBbWidth */
    public float m_20205_() {
        return bbWidth;
    }

    /** getBbHeight */
    public float m_20206_() {
        return bbHeight;
    }

    /** isOnGround */
    public boolean m_20096_() {
        return f_19861_;
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** shouldRenderAtSqrDistance: visible out to 64 times the box's mean edge. */
    public boolean m_6783_(double distanceSqr) {
        double size = (bbWidth * 2 + bbHeight) / 3.0 * 64.0;
        return distanceSqr < size * size;
    }

    // ---- movement --------------------------------------------------------------------------

    /**
     * move: moves by delta, stopping at full blocks (checked along the centre column), stepping up
     * onto blocks no higher than maxUpStep, and landing on the first solid block below.
     */
    public void m_6478_(MoverType mover, Vec3 delta) {
        if (f_19794_) {
            m_6034_(x + delta.f_82479_, y + delta.f_82480_, z + delta.f_82481_);
            f_19862_ = false;
            f_19863_ = false;
            return;
        }
        if (stuckSpeedMultiplier.m_82556_() > 1.0E-7) {
            delta = new Vec3(delta.f_82479_ * stuckSpeedMultiplier.f_82479_, delta.f_82480_ * stuckSpeedMultiplier.f_82480_,
                    delta.f_82481_ * stuckSpeedMultiplier.f_82481_);
            stuckSpeedMultiplier = Vec3.f_82478_;
            deltaMovement = Vec3.f_82478_;
        }
        double startX = x;
        double startZ = z;
        double nx = x + delta.f_82479_;
        double ny = y;
        double nz = z + delta.f_82481_;
        boolean blockedX = false;
        boolean blockedZ = false;
        if ((delta.f_82479_ != 0 || delta.f_82481_ != 0) && columnBlocked(nx, ny, nz)) {
            double stepTo = stepHeight(nx, ny, nz);
            if (!Double.isNaN(stepTo)) {
                ny = stepTo;
            } else if (!columnBlocked(nx, ny, z)) {
                nz = z;
                blockedZ = true;
            } else if (!columnBlocked(x, ny, nz)) {
                nx = x;
                blockedX = true;
            } else {
                nx = x;
                nz = z;
                blockedX = true;
                blockedZ = true;
            }
        }

        double dy = delta.f_82480_;
        boolean hitVertical = false;
        boolean landed = false;
        if (dy < 0) {
            double target = ny + dy;
            for (int b = Mth.m_14107_(ny) - 1; b >= Mth.m_14107_(target); b--) {
                if (solidAt(nx, b, nz)) {
                    target = b + 1;
                    hitVertical = true;
                    landed = true;
                    break;
                }
            }
            ny = target;
        } else if (dy > 0) {
            double target = ny + dy;
            double head = ny + bbHeight;
            for (int b = (int) Math.ceil(head - 1.0E-7); b <= Mth.m_14107_(target + bbHeight - 1.0E-7); b++) {
                if (solidAt(nx, b, nz)) {
                    target = b - bbHeight;
                    hitVertical = true;
                    break;
                }
            }
            ny = Math.max(ny, target);
        } else {
            // Not moving up or down: on the ground when the feet rest on top of a solid block.
            landed = Math.abs(ny - Math.rint(ny)) < 1.0E-3 && solidAt(nx, (int) Math.rint(ny) - 1, nz);
        }

        double movedY = ny - y;
        m_6034_(nx, ny, nz);
        this.f_19862_ = blockedX || blockedZ;
        this.f_19863_ = hitVertical;
        this.f_19861_ = landed;
        Vec3 dm = deltaMovement;
        deltaMovement = new Vec3(blockedX ? 0 : dm.f_82479_, hitVertical ? 0 : dm.f_82480_, blockedZ ? 0 : dm.f_82481_);

        BlockPos below = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y - 0.2), Mth.m_14107_(z));
        BlockState belowState = f_19853_.m_8055_(below);
        m_7840_(movedY, landed, belowState, below);

        if (landed) {
            double dx = x - startX;
            double dz = z - startZ;
            walkDist += Math.sqrt(dx * dx + dz * dz);
            if (walkDist > nextStep) {
                nextStep = walkDist + 1.0;
                m_7355_(below, belowState);
            }
        }
        // Only the block at the feet is checked here, whereas Minecraft checks every block the
        // bounding box touches.
        BlockState inside = f_19853_.m_8055_(m_20183_());
        if (inside.m_60713_(Blocks.f_50033_)) {
            // Cobweb, as the game's web block does for anything inside it.
            m_7601_(inside, new Vec3(0.25, 0.05, 0.25));
        }
    }

    private boolean solidAt(double x, int blockY, double z) {
        BlockPos pos = new BlockPos(Mth.m_14107_(x), blockY, Mth.m_14107_(z));
        return !f_19853_.m_8055_(pos).m_60812_(f_19853_, pos).m_83281_();
    }

    /** Whether any full block of the column at (x, z) overlaps the box standing at feet height y. */
    private boolean columnBlocked(double x, double y, double z) {
        for (int b = Mth.m_14107_(y); b < y + bbHeight; b++) {
            if (solidAt(x, b, z)) return true;
        }
        return false;
    }

    /** The feet height to step up to at (x, z) within maxUpStep, or NaN when there is none. */
    private double stepHeight(double x, double y, double z) {
        for (int b = Mth.m_14107_(y); b + 1 <= y + f_19793_ + 1.0E-7; b++) {
            if (b + 1 > y && !columnBlocked(x, b + 1, z)) return b + 1;
        }
        return Double.NaN;
    }

    /** checkFallDamage: adds up the fall while airborne and applies it on landing. */
    protected void m_7840_(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // The block landed on has no say here, unlike Minecraft, where its fall handler
            // decides the damage, so hay bales soften the fall.
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, DamageSource.f_19315_);
            f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
    }

    /** causeFallDamage: plain entities take none. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    /** playStepSound: the stand-in has no block sounds, so a plain entity makes none. */
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /** makeStuckInBlock: the next move is slowed by the multiplier (cobwebs). */
    public void m_7601_(BlockState state, Vec3 multiplier) {
        this.f_19789_ = 0.0F;
        this.stuckSpeedMultiplier = multiplier;
    }

    // ---- riding ----------------------------------------------------------------------------

    /** getVehicle */
    @Nullable
    public Entity m_20202_() {
        return vehicle;
    }

    /** getPassengers */
    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    /** isPassenger */
    public boolean m_20159_() {
        return vehicle != null;
    }

    /** canRide */
    protected boolean m_7341_(Entity vehicle) {
        // In Minecraft this is false while the entity is sneaking or still on its boarding
        // cooldown; this stub always allows it.
        return true;
    }

    /** stopRiding */
    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- fire ------------------------------------------------------------------------------

    /** setSecondsOnFire: burns for at least that long. */
    public void m_20254_(int seconds) {
        // Unlike Minecraft, fire protection does not shorten the burn for living entities here.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    /** getRemainingFireTicks */
    public int m_20094_() {
        return remainingFireTicks;
    }

    /** setRemainingFireTicks */
    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    /** clearFire */
    public void m_20095_() {
        this.remainingFireTicks = 0;
    }

    /** isOnFire */
    public boolean m_6060_() {
        return !m_5825_() && remainingFireTicks > 0;
    }

    /** fireImmune */
    public boolean m_5825_() {
        return type.m_20672_();
    }

    /** isInLava: the stand-in's worlds hold no fluids, so nothing is ever in lava. */
    public boolean m_20077_() {
        return false;
    }

    /**
     * getLightLevelDependentMagicValue: brightness from 0 to 1 as undead sunlight checks use it;
     * the stand-in has no light engine, so it is full daylight under open sky, dim sky light at
     * night, and dark under cover.
     */
    public float m_213856_() {
        BlockPos eyes = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(m_20188_()), Mth.m_14107_(z));
        int light = !f_19853_.m_45527_(eyes) ? 0 : f_19853_.m_46461_() ? 15 : 4;
        float f = light / 15.0F;
        return f / (4.0F - 3.0F * f);
    }

    /** thunderHit: set alight and hurt by the bolt. */
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        m_7311_(remainingFireTicks + 1);
        if (remainingFireTicks == 0) m_20254_(8);
        m_6469_(DamageSource.f_19306_, 5.0F);
    }

    // ---- damage and removal -----------------------------------------------------------------

    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        f_19864_ = true;
        return false;
    }

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.m_19378_();
    }

    /** outOfWorld: fell below the world. */
    protected void m_6088_() {
        m_146870_();
    }

    /** isAlive */
    public boolean m_6084_() {
        return !m_213877_();
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** remove: marks the entity removed; the level drops it. Riders get off. */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        m_8127_();
        for (Entity passenger : List.copyOf(passengers)) passenger.m_8127_();
    }

    /** discard */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    // ---- players seeing it ----------------------------------------------------------------

    /** startSeenByPlayer */
    public void m_6457_(ServerPlayer player) {
    }

    /** stopSeenByPlayer */
    public void m_6452_(ServerPlayer player) {
    }

    /** getAddEntityPacket */
    public Packet<?> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    // ---- sound -----------------------------------------------------------------------------

    /** playSound: heard from the entity's position unless it is silent. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) f_19853_.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    /** getSoundSource */
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    // ---- ticking ---------------------------------------------------------------------------

    /** tick */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick: counts the tick, keeps the old rotation, follows the vehicle, burns, and falls out of the world. */
    public void m_6075_() {
        f_19797_++;
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (vehicle != null) {
            if (vehicle.m_213877_()) {
                m_8127_();
            } else {
                m_6034_(vehicle.x, vehicle.y + vehicle.bbHeight * 0.75, vehicle.z);
            }
        }
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0) m_6469_(DamageSource.f_19307_, 1.0F);
                remainingFireTicks--;
            }
        }
        // Unlike Minecraft's baseTick, nothing here checks water, lava or portals.
        if (f_19853_ != null && y < f_19853_.m_141937_() - 64) m_6088_();
    }

    @Override
    public String toString() {
        return String.format("%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(),
                m_7755_().getString(), id, x, y, z);
    }
}
