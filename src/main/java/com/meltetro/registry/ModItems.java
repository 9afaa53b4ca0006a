/*
 * Registers the mod's items in a Forge deferred register: the battle scepter, and one spawn egg
 * for each of the fourteen mob types from ModEntities, all shown in a single creative tab whose
 * icon is the scepter. Items are built lazily during registration, which is what lets the tab and
 * the register refer to each other across static fields.
 */
package com.meltetro.registry;

import com.meltetro.item.BattleScepterItem;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "meltetro");

    /**
     * Built eagerly at class load, before BATTLE_SCEPTER is assigned; this is only sound because
     * the icon method runs later, once registration has filled in the scepter.
     */
    public static final CreativeModeTab TAB = new CreativeModeTab("meltetro") {
        @Override
        public ItemStack m_6976_() {
            // Calls get() on each icon request rather than caching, so it depends on the scepter
            // already being registered.
            return new ItemStack(BATTLE_SCEPTER.get());
        }
    };

    /**
     * The Properties chain passes TAB, 1 and Rarity.EPIC; TAB is read inside the lambda, so it is
     * already set when the register builds the item.
     */
    public static final RegistryObject<Item> BATTLE_SCEPTER = ITEMS.register("battle_scepter",
            () -> new BattleScepterItem(new Item.Properties().m_41491_(TAB).m_41487_(1).m_41497_(Rarity.EPIC)));

    /**
     * Each egg takes its ModEntities handle directly, so the entity type is not resolved here; the
     * two hex ints become the egg's base and spot colours.
     */
    public static final RegistryObject<Item> MUTATED_ZOMBIE_EGG = egg("mutated_zombie", ModEntities.MUTATED_ZOMBIE, 0x4E7A33, 0x7E2A22);
    public static final RegistryObject<Item> ELITE_SKELETON_EGG = egg("elite_skeleton", ModEntities.ELITE_SKELETON, 0xD8D0B4, 0x7D1322);
    public static final RegistryObject<Item> BEDROCK_GOLEM_EGG = egg("bedrock_golem", ModEntities.BEDROCK_GOLEM, 0x3F3F3F, 0xA43CFF);
    public static final RegistryObject<Item> EMBER_EGG = egg("ember", ModEntities.EMBER, 0xFFB22A, 0xFFF1A3);
    public static final RegistryObject<Item> DEATH_WARDEN_EGG = egg("death_warden", ModEntities.DEATH_WARDEN, 0x0F2A33, 0x4FF6FF);
    public static final RegistryObject<Item> DARK_LORD_EGG = egg("dark_lord", ModEntities.DARK_LORD, 0x111114, 0xFF2020);
    public static final RegistryObject<Item> REDSTONE_CREEPER_EGG = egg("redstone_creeper", ModEntities.REDSTONE_CREEPER, 0xB3170C, 0xFF7B5C);
    public static final RegistryObject<Item> TARANTULA_EGG = egg("tarantula", ModEntities.TARANTULA, 0x2A1F18, 0xD0331C);
    public static final RegistryObject<Item> ENDERSTEEL_EGG = egg("endersteel", ModEntities.ENDERSTEEL, 0x1D1727, 0xC56BFF);
    public static final RegistryObject<Item> GROWN_SILVERFISH_EGG = egg("grown_silverfish", ModEntities.GROWN_SILVERFISH, 0x8F9399, 0x4F4F4F);
    public static final RegistryObject<Item> IRON_HERO_EGG = egg("iron_hero", ModEntities.IRON_HERO, 0xB3121B, 0xE2B13A);
    public static final RegistryObject<Item> PILLAGER_COMMANDO_EGG = egg("pillager_commando", ModEntities.PILLAGER_COMMANDO, 0x4B5320, 0xA3A49B);
    public static final RegistryObject<Item> WRETCHED_WITCH_EGG = egg("wretched_witch", ModEntities.WRETCHED_WITCH, 0x2B1736, 0x7CFF4A);
    public static final RegistryObject<Item> STORMTROOPER_EGG = egg("stormtrooper", ModEntities.STORMTROOPER, 0xE9EBEE, 0x17181B);

    private ModItems() {}

    /**
     * Appends "_spawn_egg" to the name, so "mutated_zombie" registers as
     * "mutated_zombie_spawn_egg". The type is passed as a supplier to ForgeSpawnEggItem, so the
     * egg can be built before the entity type exists.
     */
    private static RegistryObject<Item> egg(String name, Supplier<? extends EntityType<? extends Mob>> type, int base, int spots) {
        return ITEMS.register(name + "_spawn_egg", () -> new ForgeSpawnEggItem(type, base, spots, new Item.Properties().m_41491_(TAB)));
    }
}
