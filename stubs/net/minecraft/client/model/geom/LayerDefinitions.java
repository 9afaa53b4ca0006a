// Stand-in for Minecraft's net.minecraft.client.model.geom.LayerDefinitions.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/** Every layer definition the client knows. The stand-in has no vanilla models, so only registered ones. */
public class LayerDefinitions {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> REGISTERED = new LinkedHashMap<>();

    // Stand-in only: where EntityRenderersEvent.RegisterLayerDefinitions puts each layer.
    public static void register(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        REGISTERED.put(layer, definition);
    }

    /** Builds each registered definition. */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        REGISTERED.forEach((layer, definition) -> roots.put(layer, definition.get()));
        return roots;
    }
}
