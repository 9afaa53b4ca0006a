// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import java.io.File;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

/** The client, in the same process as the server: game folder, client level, current screen, models. */
public class Minecraft {
    // The default 854x480 window at GUI scale 2, the size screens are laid out for.
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    @Nullable private static Minecraft instance;

    public final File f_91069_;
    public final Font f_91062_ = new Font();
    @Nullable public Screen f_91080_;
    public final ClientLevel f_91073_ = new ClientLevel();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher;

    private Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        // As the game does while loading resources: the mods register their layers and renderers,
        // then every renderer is built, baking the layers it asks for.
        ModLoader.postModEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
        ModLoader.postModEvent(new EntityRenderersEvent.RegisterRenderers());
        EntityModelSet models = new EntityModelSet(LayerDefinitions.createRoots());
        EntityRendererProvider.Context context =
                new EntityRendererProvider.Context(models, new BlockRenderDispatcher(), new ItemInHandRenderer());
        this.entityRenderDispatcher = new EntityRenderDispatcher(EntityRenderers.createEntityRenderers(context));
    }

    // Stand-in only: there is no launcher, so this loads the mods (if not yet loaded) and creates the one client, rooted at the game folder.
    public static Minecraft init(File gameDirectory) {
        ModLoader.loadMods();
        instance = new Minecraft(gameDirectory);
        return instance;
    }

    public static Minecraft m_91087_() {
        if (instance == null) throw new IllegalStateException("Minecraft.init(gameDirectory) has not been called");
        return instance;
    }

    /** Closes the current screen, if any, and opens the given one (null: none), sized to the window. */
    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        // Screens always get 427 by 240 here, whatever the window; the game passes the window's
        // current scaled size.
        if (screen != null) screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }
}
