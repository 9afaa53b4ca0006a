/*
 * Declares the mod's entity types in a Forge deferred register and supplies attribute sets for the
 * mob ones. Each field holds a supplier that builds its EntityType only when the register fires
 * during mod loading, so ENTITIES has effect only once it is added to the mod event bus, and no
 * RegistryObject.get() here may run before that. registerAttributes then pairs all fourteen
 * MONSTER types with their attributes when subscribed to EntityAttributeCreationEvent; the ten
 * MISC types get no attribute entry.
 */
package com.meltetro.registry;

import com.meltetro.entity.BattleFlagEntity;
import com.meltetro.entity.Stormtrooper;
import com.meltetro.entity.boss.BedrockGolem;
import com.meltetro.entity.boss.DarkLord;
import com.meltetro.entity.boss.DeathWarden;
import com.meltetro.entity.boss.EliteSkeleton;
import com.meltetro.entity.boss.Ember;
import com.meltetro.entity.boss.Endersteel;
import com.meltetro.entity.boss.GrownSilverfish;
import com.meltetro.entity.boss.IronHero;
import com.meltetro.entity.boss.MutatedZombie;
import com.meltetro.entity.boss.PillagerCommando;
import com.meltetro.entity.boss.RedstoneCreeper;
import com.meltetro.entity.boss.Tarantula;
import com.meltetro.entity.boss.WretchedWitch;
import com.meltetro.entity.projectile.BlasterBoltEntity;
import com.meltetro.entity.projectile.BoulderEntity;
import com.meltetro.entity.projectile.GrenadeEntity;
import com.meltetro.entity.projectile.HexPotionEntity;
import com.meltetro.entity.projectile.MiniMissileEntity;
import com.meltetro.entity.projectile.RedstoneMineEntity;
import com.meltetro.entity.projectile.StoneSpitEntity;
import com.meltetro.entity.projectile.ThrownSaberEntity;
import com.meltetro.entity.projectile.WebShotEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Static holder only: every member is a registry handle or the attribute hook, and the constructor
 * is private.
 */
public final class ModEntities {

    /**
     * Every id below lands in the "meltetro" namespace. Renaming an id orphans entities already
     * saved under the old one.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "meltetro");

    /**
     * Each entry follows the same shape: the registry id, a constructor reference passed with a
     * MobCategory to m_20704_, then m_20699_ with two floats, m_20702_ with an int, and m_20712_
     * with the same id string repeated. The lambda defers building until registration, so the
     * entity class is not touched at class-load time. Keep the m_20712_ argument equal to the
     * registry id when renaming an entry.
     */
    public static final RegistryObject<EntityType<MutatedZombie>> MUTATED_ZOMBIE = ENTITIES.register(
            "mutated_zombie", () -> EntityType.Builder.m_20704_(MutatedZombie::new, MobCategory.MONSTER)
                    .m_20699_(1.6f, 3.0f).m_20702_(10).m_20712_("mutated_zombie"));

    public static final RegistryObject<EntityType<EliteSkeleton>> ELITE_SKELETON = ENTITIES.register(
            "elite_skeleton", () -> EntityType.Builder.m_20704_(EliteSkeleton::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.3f).m_20702_(10).m_20712_("elite_skeleton"));

    /**
     * m_20719_ is chained only on this entry, EMBER and IRON_HERO; the other monster entries leave
     * it out.
     */
    public static final RegistryObject<EntityType<BedrockGolem>> BEDROCK_GOLEM = ENTITIES.register(
            "bedrock_golem", () -> EntityType.Builder.m_20704_(BedrockGolem::new, MobCategory.MONSTER)
                    .m_20699_(2.4f, 4.0f).m_20719_().m_20702_(10).m_20712_("bedrock_golem"));

    public static final RegistryObject<EntityType<Ember>> EMBER = ENTITIES.register(
            "ember", () -> EntityType.Builder.m_20704_(Ember::new, MobCategory.MONSTER)
                    .m_20699_(1.0f, 2.4f).m_20719_().m_20702_(10).m_20712_("ember"));

    public static final RegistryObject<EntityType<DeathWarden>> DEATH_WARDEN = ENTITIES.register(
            "death_warden", () -> EntityType.Builder.m_20704_(DeathWarden::new, MobCategory.MONSTER)
                    .m_20699_(1.2f, 3.5f).m_20702_(10).m_20712_("death_warden"));

    public static final RegistryObject<EntityType<DarkLord>> DARK_LORD = ENTITIES.register(
            "dark_lord", () -> EntityType.Builder.m_20704_(DarkLord::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.2f).m_20702_(10).m_20712_("dark_lord"));

    /**
     * Like every MONSTER entry, this type needs a matching event.put in registerAttributes; adding
     * a monster here without one leaves it with no attribute set.
     */
    public static final RegistryObject<EntityType<RedstoneCreeper>> REDSTONE_CREEPER = ENTITIES.register(
            "redstone_creeper", () -> EntityType.Builder.m_20704_(RedstoneCreeper::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 2.0f).m_20702_(10).m_20712_("redstone_creeper"));

    /**
     * The first float here (2.4) is larger than the second (1.4), the reverse of most monster
     * entries; GROWN_SILVERFISH (1.8, 1.2) is the only other one.
     */
    public static final RegistryObject<EntityType<Tarantula>> TARANTULA = ENTITIES.register(
            "tarantula", () -> EntityType.Builder.m_20704_(Tarantula::new, MobCategory.MONSTER)
                    .m_20699_(2.4f, 1.4f).m_20702_(10).m_20712_("tarantula"));

    public static final RegistryObject<EntityType<Endersteel>> ENDERSTEEL = ENTITIES.register(
            "endersteel", () -> EntityType.Builder.m_20704_(Endersteel::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 3.4f).m_20702_(10).m_20712_("endersteel"));

    public static final RegistryObject<EntityType<GrownSilverfish>> GROWN_SILVERFISH = ENTITIES.register(
            "grown_silverfish", () -> EntityType.Builder.m_20704_(GrownSilverfish::new, MobCategory.MONSTER)
                    .m_20699_(1.8f, 1.2f).m_20702_(10).m_20712_("grown_silverfish"));

    public static final RegistryObject<EntityType<IronHero>> IRON_HERO = ENTITIES.register(
            "iron_hero", () -> EntityType.Builder.m_20704_(IronHero::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.1f).m_20719_().m_20702_(10).m_20712_("iron_hero"));

    public static final RegistryObject<EntityType<PillagerCommando>> PILLAGER_COMMANDO = ENTITIES.register(
            "pillager_commando", () -> EntityType.Builder.m_20704_(PillagerCommando::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.1f).m_20702_(10).m_20712_("pillager_commando"));

    public static final RegistryObject<EntityType<WretchedWitch>> WRETCHED_WITCH = ENTITIES.register(
            "wretched_witch", () -> EntityType.Builder.m_20704_(WretchedWitch::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 2.4f).m_20702_(10).m_20712_("wretched_witch"));

    /**
     * The last MONSTER entry and the only one passing 8 to m_20702_; the other thirteen pass 10,
     * the value used for BATTLE_FLAG as well.
     */
    public static final RegistryObject<EntityType<Stormtrooper>> STORMTROOPER = ENTITIES.register(
            "stormtrooper", () -> EntityType.Builder.m_20704_(Stormtrooper::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20702_(8).m_20712_("stormtrooper"));

    /**
     * MISC rather than MONSTER, so registerAttributes has no entry for it, and from here on each
     * entry also chains m_20717_ before m_20712_.
     */
    public static final RegistryObject<EntityType<BattleFlagEntity>> BATTLE_FLAG = ENTITIES.register(
            "battle_flag", () -> EntityType.Builder.m_20704_(BattleFlagEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 2.2f).m_20702_(10).m_20717_(1).m_20712_("battle_flag"));

    /**
     * From this entry on, the explicit type argument on m_20704_ pins the builder's type parameter
     * to the projectile class, so the built type matches the field's declared
     * EntityType<BoulderEntity>; the entries above rely on inference instead.
     */
    public static final RegistryObject<EntityType<BoulderEntity>> BOULDER = ENTITIES.register(
            "boulder", () -> EntityType.Builder.<BoulderEntity>m_20704_(BoulderEntity::new, MobCategory.MISC)
                    .m_20699_(1.2f, 1.2f).m_20702_(8).m_20717_(1).m_20712_("boulder"));

    public static final RegistryObject<EntityType<ThrownSaberEntity>> THROWN_SABER = ENTITIES.register(
            "thrown_saber", () -> EntityType.Builder.<ThrownSaberEntity>m_20704_(ThrownSaberEntity::new, MobCategory.MISC)
                    .m_20699_(0.8f, 0.4f).m_20702_(8).m_20717_(1).m_20712_("thrown_saber"));

    public static final RegistryObject<EntityType<WebShotEntity>> WEB_SHOT = ENTITIES.register(
            "web_shot", () -> EntityType.Builder.<WebShotEntity>m_20704_(WebShotEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f).m_20702_(8).m_20717_(2).m_20712_("web_shot"));

    /**
     * Passes 5 to m_20717_, the largest value in the file; the other MISC entries pass 1 or 2.
     */
    public static final RegistryObject<EntityType<RedstoneMineEntity>> REDSTONE_MINE = ENTITIES.register(
            "redstone_mine", () -> EntityType.Builder.<RedstoneMineEntity>m_20704_(RedstoneMineEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.3f).m_20702_(8).m_20717_(5).m_20712_("redstone_mine"));

    public static final RegistryObject<EntityType<StoneSpitEntity>> STONE_SPIT = ENTITIES.register(
            "stone_spit", () -> EntityType.Builder.<StoneSpitEntity>m_20704_(StoneSpitEntity::new, MobCategory.MISC)
                    .m_20699_(0.4f, 0.4f).m_20702_(8).m_20717_(2).m_20712_("stone_spit"));

    public static final RegistryObject<EntityType<GrenadeEntity>> GRENADE = ENTITIES.register(
            "grenade", () -> EntityType.Builder.<GrenadeEntity>m_20704_(GrenadeEntity::new, MobCategory.MISC)
                    .m_20699_(0.4f, 0.4f).m_20702_(8).m_20717_(2).m_20712_("grenade"));
    /**
     * Same MISC pattern as the entries above: 8 to m_20702_ and 1 to m_20717_, as BLASTER_BOLT
     * does below.
     */
    public static final RegistryObject<EntityType<MiniMissileEntity>> MINI_MISSILE = ENTITIES.register(
            "mini_missile", () -> EntityType.Builder.<MiniMissileEntity>m_20704_(MiniMissileEntity::new, MobCategory.MISC)
                    .m_20699_(0.3f, 0.3f).m_20702_(8).m_20717_(1).m_20712_("mini_missile"));
    public static final RegistryObject<EntityType<BlasterBoltEntity>> BLASTER_BOLT = ENTITIES.register(
            "blaster_bolt", () -> EntityType.Builder.<BlasterBoltEntity>m_20704_(BlasterBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f).m_20702_(8).m_20717_(1).m_20712_("blaster_bolt"));
    public static final RegistryObject<EntityType<HexPotionEntity>> HEX_POTION = ENTITIES.register(
            "hex_potion", () -> EntityType.Builder.<HexPotionEntity>m_20704_(HexPotionEntity::new, MobCategory.MISC)
                    .m_20699_(0.3f, 0.3f).m_20702_(8).m_20717_(2).m_20712_("hex_potion"));

    /**
     * No instances are needed; all access goes through the static fields.
     */
    private ModEntities() {}

    /**
     * Must run as a handler for EntityAttributeCreationEvent, which fires after the register has
     * built the types, so each .get() call here returns a real EntityType. For each monster it
     * asks the entity class for its attribute builder, finishes it with m_22265_, and puts it
     * under that type. The list covers exactly the fourteen MONSTER entries in declaration order;
     * a monster left out here has no attribute set.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(MUTATED_ZOMBIE.get(), MutatedZombie.createAttributes().m_22265_());
        event.put(ELITE_SKELETON.get(), EliteSkeleton.createAttributes().m_22265_());
        event.put(BEDROCK_GOLEM.get(), BedrockGolem.createAttributes().m_22265_());
        event.put(EMBER.get(), Ember.createAttributes().m_22265_());
        event.put(DEATH_WARDEN.get(), DeathWarden.createAttributes().m_22265_());
        event.put(DARK_LORD.get(), DarkLord.createAttributes().m_22265_());
        event.put(REDSTONE_CREEPER.get(), RedstoneCreeper.createAttributes().m_22265_());
        event.put(TARANTULA.get(), Tarantula.createAttributes().m_22265_());
        event.put(ENDERSTEEL.get(), Endersteel.createAttributes().m_22265_());
        event.put(GROWN_SILVERFISH.get(), GrownSilverfish.createAttributes().m_22265_());
        event.put(IRON_HERO.get(), IronHero.createAttributes().m_22265_());
        event.put(PILLAGER_COMMANDO.get(), PillagerCommando.createAttributes().m_22265_());
        event.put(WRETCHED_WITCH.get(), WretchedWitch.createAttributes().m_22265_());
        // The last put; nothing here is added for the MISC projectile and flag types, which are
        // not given attributes.
        event.put(STORMTROOPER.get(), Stormtrooper.createAttributes().m_22265_());
    }
}
