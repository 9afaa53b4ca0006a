// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/** A named block state property with a fixed list of possible values. */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Equality stays identity here; Minecraft compares properties by name and value type.
     */
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    /** getName */
    public String m_61708_() {
        return name;
    }

    /** getPossibleValues */
    public abstract List<T> m_6908_();

    /** getName of a value, as written to NBT */
    public abstract String m_6940_(T value);

    /** getValue: the value with the given NBT name, if there is one */
    public Optional<T> m_6215_(String valueName) {
        for (T value : m_6908_()) {
            if (m_6940_(value).equals(valueName)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name;
    }
}
