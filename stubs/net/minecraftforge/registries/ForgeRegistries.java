// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/** The registries the mod fills, keyed by ResourceLocation. */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type");

    static {
        // Vanilla entity types register themselves under "minecraft:<id>" from EntityType's static
        // init, as the game's do; running that init here puts them in before anyone reads the registry.
        try {
            Class.forName(EntityType.class.getName(), true, ForgeRegistries.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
