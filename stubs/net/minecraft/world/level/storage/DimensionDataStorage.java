// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data, one file per name: FOLDER/NAME.dat. Loaded on first use, kept in memory. */
public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File folder) {
        this.folder = folder;
    }

    /** computeIfAbsent: the data under the name, loaded from its file or newly created */
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        @SuppressWarnings("unchecked")
        T data = (T) cache.get(name);
        if (data == null) {
            CompoundTag root;
            try {
                root = NbtIo.m_128937_(file(name));
            } catch (IOException e) {
                // Throws here; Minecraft logs a read failure and creates fresh data.
                throw new UncheckedIOException("Could not read data " + name, e);
            }
            data = root != null ? load.apply(root.m_128469_("data")) : create.get();
            cache.put(name, data);
        }
        return data;
    }

    /** save: writes every dirty data to its file */
    public void m_78151_() {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new UncheckedIOException(new IOException("Could not create " + folder));
        }
        cache.forEach((name, data) -> data.m_77757_(file(name)));
    }

    private File file(String name) {
        return new File(folder, name + ".dat");
    }
}
