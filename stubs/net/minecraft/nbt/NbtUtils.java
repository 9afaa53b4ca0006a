// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Block states to NBT and back, as {Name: "ns:path", Properties: {name: "value", ...}}. */
public final class NbtUtils {
    private NbtUtils() {
    }

    /** writeBlockState */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", state.m_60734_().id().toString());
        if (!state.values().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Map.Entry<Property<?>, Comparable<?>> e : state.values().entrySet()) {
                properties.m_128359_(e.getKey().m_61708_(), valueName(e.getKey(), e.getValue()));
            }
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    /**
     * readBlockState: an unknown block reads as air; missing or unknown property values keep
     * the block's defaults.
     */
    public static BlockState m_129241_(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        Block block = id == null ? null : Blocks.byId(id);
        if (block == null) {
            return Blocks.f_50016_.m_49966_();
        }
        Map<Property<?>, Comparable<?>> values = new HashMap<>(block.m_49966_().values());
        CompoundTag properties = tag.m_128469_("Properties");
        for (Property<?> property : block.properties()) {
            if (properties.m_128441_(property.m_61708_())) {
                Optional<?> value = property.m_6215_(properties.m_128461_(property.m_61708_()));
                value.ifPresent(v -> values.put(property, (Comparable<?>) v));
            }
        }
        return block.state(values);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }
}
