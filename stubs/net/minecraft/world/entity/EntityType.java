// Stand-in for Minecraft's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: how to create one, its category and its size. */
public class EntityType<T extends Entity> {
    /** The vanilla types the stand-in has classes for, in registration order. */
    private static final Map<ResourceLocation, EntityType<?>> VANILLA = new LinkedHashMap<>();

    // Vanilla types the mod names. Those whose class the stand-in has are registered under
    // "minecraft:<id>"; the others exist so the mod's comparisons and summons compile, and their
    // create() returns null, as the game's does for a type that cannot be spawned.
    /** PLAYER: players are logged in, never created from their type. */
    public static final EntityType<Player> f_20532_ = vanilla("player", noFactory(), MobCategory.MISC, 0.6F, 1.8F, false, true);
    /** ARMOR_STAND */
    public static final EntityType<LivingEntity> f_20529_ = vanilla("armor_stand", noFactory(), MobCategory.MISC, 0.5F, 1.975F, false, false);
    /** ENDER_DRAGON */
    public static final EntityType<EnderDragon> f_20565_ = vanilla("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 16.0F, 8.0F, true, true);
    /** WITHER */
    public static final EntityType<WitherBoss> f_20496_ = vanilla("wither", WitherBoss::new, MobCategory.MONSTER, 0.9F, 3.5F, true, true);
    /** WARDEN */
    public static final EntityType<Warden> f_217015_ = vanilla("warden", Warden::new, MobCategory.MONSTER, 0.9F, 2.9F, true, true);
    /** IRON_GOLEM */
    public static final EntityType<IronGolem> f_20460_ = vanilla("iron_golem", IronGolem::new, MobCategory.MISC, 1.4F, 2.7F, false, true);
    /** VEX */
    public static final EntityType<Vex> f_20491_ = vanilla("vex", Vex::new, MobCategory.MONSTER, 0.4F, 0.8F, true, true);
    /** SLIME: its box is this size at slime size 8; the stand-in does not rescale it. */
    public static final EntityType<Slime> f_20526_ = vanilla("slime", Slime::new, MobCategory.MONSTER, 2.04F, 2.04F, false, true);
    /** ARROW */
    public static final EntityType<Arrow> f_20548_ = vanilla("arrow", Arrow::new, MobCategory.MISC, 0.5F, 0.5F, false, true);
    /** SMALL_FIREBALL */
    public static final EntityType<SmallFireball> f_20527_ = vanilla("small_fireball", SmallFireball::new, MobCategory.MISC, 0.3125F, 0.3125F, false, true);
    /** FIREBALL */
    public static final EntityType<LargeFireball> f_20463_ = vanilla("fireball", LargeFireball::new, MobCategory.MISC, 1.0F, 1.0F, false, true);
    /** FIREWORK_ROCKET */
    public static final EntityType<FireworkRocketEntity> f_20451_ = vanilla("firework_rocket", FireworkRocketEntity::new, MobCategory.MISC, 0.25F, 0.25F, false, true);
    /** SHULKER_BULLET */
    public static final EntityType<ShulkerBullet> f_20522_ = vanilla("shulker_bullet", ShulkerBullet::new, MobCategory.MISC, 0.3125F, 0.3125F, false, true);
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F, false, true);
    /** EXPERIENCE_ORB */
    public static final EntityType<ExperienceOrb> f_20570_ = vanilla("experience_orb", ExperienceOrb::new, MobCategory.MISC, 0.5F, 0.5F, false, true);
    /** VILLAGER */
    public static final EntityType<AbstractVillager> f_20492_ = vanilla("villager", noFactory(), MobCategory.MISC, 0.6F, 1.95F, false, false);
    /** WANDERING_TRADER */
    public static final EntityType<AbstractVillager> f_20494_ = vanilla("wandering_trader", noFactory(), MobCategory.CREATURE, 0.6F, 1.95F, false, false);
    /** SNOW_GOLEM */
    public static final EntityType<PathfinderMob> f_20528_ = vanilla("snow_golem", noFactory(), MobCategory.MISC, 0.7F, 1.9F, false, false);
    /** GIANT */
    public static final EntityType<Monster> f_20454_ = vanilla("giant", noFactory(), MobCategory.MONSTER, 3.6F, 12.0F, false, false);
    /** ZOMBIE */
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F, false, true);
    /** ZOMBIE_VILLAGER */
    public static final EntityType<ZombieVillager> f_20530_ = vanilla("zombie_villager", ZombieVillager::new, MobCategory.MONSTER, 0.6F, 1.95F, false, true);
    /** SKELETON */
    public static final EntityType<Skeleton> f_20524_ = vanilla("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F, false, true);
    /** SILVERFISH */
    public static final EntityType<Silverfish> f_20523_ = vanilla("silverfish", Silverfish::new, MobCategory.MONSTER, 0.4F, 0.3F, false, true);
    /** CAVE_SPIDER */
    public static final EntityType<CaveSpider> f_20554_ = vanilla("cave_spider", CaveSpider::new, MobCategory.MONSTER, 0.7F, 0.5F, false, true);
    /** PHANTOM */
    public static final EntityType<Phantom> f_20509_ = vanilla("phantom", Phantom::new, MobCategory.MONSTER, 0.9F, 0.5F, false, true);
    /** VINDICATOR */
    public static final EntityType<Vindicator> f_20493_ = vanilla("vindicator", Vindicator::new, MobCategory.MONSTER, 0.6F, 1.95F, false, true);
    /** PILLAGER */
    public static final EntityType<Pillager> f_20513_ = vanilla("pillager", Pillager::new, MobCategory.MONSTER, 0.6F, 1.95F, false, true);
    /** RAVAGER */
    public static final EntityType<Ravager> f_20518_ = vanilla("ravager", Ravager::new, MobCategory.MONSTER, 1.95F, 2.2F, false, true);

    static {
        // Only the types built with hasClass true are registered here, so the player, armor stand,
        // villager, wandering trader, snow golem and giant types never get a registry key and
        // their description ids come from vanillaId alone; in the game every vanilla type is
        // registered.
        VANILLA.forEach((id, type) -> ForgeRegistries.ENTITY_TYPES.register(id, type));
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final int updateInterval;
    /** The id of a vanilla type, known before any registry is asked; null for mod types. */
    @Nullable
    private final ResourceLocation vanillaId;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune,
            int clientTrackingRange, int updateInterval, @Nullable ResourceLocation vanillaId) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.vanillaId = vanillaId;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory, MobCategory category,
            float width, float height, boolean fireImmune, boolean hasClass) {
        ResourceLocation key = new ResourceLocation("minecraft", id);
        // Every vanilla type here gets a client tracking range of 5 chunks and an update interval
        // of 3 ticks, which are the Builder defaults below. In the game, many types set their own
        // values, such as players, projectiles and the ender dragon.
        EntityType<T> type = new EntityType<>(factory, category, width, height, fireImmune, 5, 3, key);
        if (hasClass) VANILLA.put(key, type);
        return type;
    }

    private static <T extends Entity> EntityFactory<T> noFactory() {
        // In the game, only the player type is built with a factory that gives null. Here the
        // armor stand, villager, wandering trader, snow golem and giant also get this factory, so
        // create() returns null for them, although the game can spawn them.
        return (type, level) -> null;
    }

    /** create: a new entity of this type in the level, or null when this type cannot be created. */
    @Nullable
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }

    /** getWidth */
    public float m_20678_() {
        return width;
    }

    /** getHeight */
    public float m_20679_() {
        return height;
    }

    /** clientTrackingRange: in chunks of 16 blocks */
    public int m_20681_() {
        return clientTrackingRange;
    }

    /** fireImmune */
    public boolean m_20672_() {
        return fireImmune;
    }

    /** getDescriptionId: "entity.<namespace>.<path>" of the registry id. */
    public String m_20675_() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        if (key == null) key = vanillaId;
        // Same text the game gives an unregistered type.
        if (key == null) return "entity.unregistered_sadface";
        return "entity." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
    }

    /** getDescription */
    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    @Override
    public String toString() {
        return m_20675_();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        @Nullable
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /** clientTrackingRange */
        public Builder<T> m_20702_(int chunks) {
            this.clientTrackingRange = chunks;
            return this;
        }

        /** updateInterval */
        public Builder<T> m_20717_(int ticks) {
            this.updateInterval = ticks;
            return this;
        }

        /** build: the id only names the type for the game's data fixers; the registry gives its key. */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, fireImmune, clientTrackingRange, updateInterval, null);
        }
    }
}
