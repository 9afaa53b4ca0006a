/*
 * Checks what the mod leaves behind once the mod loader has run, and that its Forge-bus handlers
 * answer server events. The first test counts only registry entries whose key has the namespace
 * meltetro, so vanilla entries never change the totals. The second starts a server in a temporary
 * folder, runs /battle as an operator, posts ServerStartedEvent by hand, and stops the server at
 * the end.
 */
package com.meltetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltetro.registry.ModEntities;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

class ModLoadingTest {

    @Test
    void loaderFillsRegistriesAndAttributes() {
        // Loading must come first, because the registry counts and the attribute check below read
        // only what loading filled in.
        ModLoader.loadMods();
        List<EntityType<?>> types = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_().equals("meltetro")).toList();
        // 24 entity types and 15 items, so registering or dropping a type or item means changing
        // these numbers.
        assertEquals(24, types.size());
        assertEquals(15, ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> ForgeRegistries.ITEMS.getKey(i).m_135827_().equals("meltetro")).count());
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("meltetro", "battle_scepter")));

        // Every monster type got its attributes from the mod-bus listener; the flag and projectiles none.
        List<EntityType<?>> mobs = types.stream().filter(t -> t.m_20674_() == MobCategory.MONSTER).toList();
        // Of the 24 meltetro types, 14 are in the monster category, and each of them must have
        // default attributes.
        assertEquals(14, mobs.size());
        mobs.forEach(t -> assertTrue(DefaultAttributes.m_22301_(t), t.toString()));
        assertFalse(DefaultAttributes.m_22301_(ModEntities.BATTLE_FLAG.get()));
    }

    @Test
    void battleEventsHandleForgeBusEvents(@TempDir Path world) {
        MinecraftServer server = MinecraftServer.start(world.toFile());
        // RegisterCommandsEvent reached BattleEvents, which registered /battle.
        ServerPlayer op = server.login("Op");
        // Level 2 is the permission the /battle tree asks for; BattleCommandsTest shows a player
        // without it being refused.
        op.setPermissionLevel(2);
        server.m_129892_().m_230957_(new CommandSourceStack(op), "/battle status");
        // Reads the player's last received line. With no battle started, that line is the status
        // reply.
        assertEquals("No battle is running nearby.", op.received().get(op.received().size() - 1).getString());

        // ServerStartedEvent clears leftover npcb_ teams and leaves the others.
        server.m_129896_().m_83492_("npcb_old");
        server.m_129896_().m_83492_("guards");
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        assertNull(server.m_129896_().m_83489_("npcb_old"));
        // Only npcb_old was removed, so of the two teams added here only guards is left, which
        // gives a count of one.
        assertEquals(1, server.m_129896_().m_83491_().size());
        server.stop();
    }
}
