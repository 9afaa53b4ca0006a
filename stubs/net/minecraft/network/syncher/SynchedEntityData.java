// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

/**
 * An entity's synced values. There is no client connection in the stand-in, so a change is only
 * stored and reported to the entity's onSyncedDataUpdated, as the game does on the server.
 */
public class SynchedEntityData {
    /** Highest id given out per class, so a subclass's ids continue after its superclass's. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        synchronized (LAST_ID) {
            int last = -1;
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                Integer id = LAST_ID.get(c);
                if (id != null) {
                    last = id;
                    break;
                }
            }
            // There is no upper bound here, while the game rejects ids over 254.
            int id = last + 1;
            LAST_ID.put(owner, id);
            return new EntityDataAccessor<>(id, serializer);
        }
    }

    /** define: the entry's starting value; an id may be defined once per entity. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        }
        values.put(key.m_135015_(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("No such entity data " + key + " on " + entity);
        }
        return (T) values.get(key.m_135015_());
    }

    /** set: stores the value and, when it changed, tells the entity. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Object old = m_135370_(key);
        if (!Objects.equals(old, value)) {
            values.put(key.m_135015_(), value);
            entity.m_7350_(key);
        }
    }
}
