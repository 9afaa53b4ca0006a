/*
 * Starts a server in a temporary folder, logs a player in, and collects every registered item in
 * the meltetro namespace whose path ends in _spawn_egg, expecting exactly 14 of them. For each
 * egg, the player holds it in the main hand and uses it on the top face of a grass block, and each
 * egg gets its own block further along x. The test then expects exactly one mob in the one-block
 * box above that block. That mob's type must be the entity registered under the egg's path without
 * the suffix, and for an ArenaBoss, m_21532_ must be true.
 */
package com.meltetro.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltetro.entity.boss.ArenaBoss;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

class SpawnEggTest {

    @Test
    void eachEggSpawnsItsOwnMobWhereItIsUsed(@TempDir Path world) {
        MinecraftServer server = MinecraftServer.start(world.toFile());
        ServerLevel level = server.m_129783_();
        ServerPlayer player = server.login("Breeder");
        List<Item> eggs = ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> ForgeRegistries.ITEMS.getKey(i).m_135827_().equals("meltetro")
                        && ForgeRegistries.ITEMS.getKey(i).m_135815_().endsWith("_spawn_egg")).toList();
        assertEquals(14, eggs.size());

        // x is raised by ten before each use, so the first egg is used at x=10 and the second at
        // x=20; the spacing keeps each search box away from mobs placed earlier.
        int x = 0;
        for (Item egg : eggs) {
            String mob = ForgeRegistries.ITEMS.getKey(egg).m_135815_().replace("_spawn_egg", "");
            // Used on the top of the grass, as a player right-clicks the ground with it.
            BlockPos grass = new BlockPos(x += 10, -58, 5);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(egg));
            egg.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(x + 0.5, -57, 5.5), Direction.UP, grass, false)));

            // The box is the block space at y -57, just above the grass top at -58, where the egg
            // places its mob.
            List<Mob> there = level.m_6443_(Mob.class, new AABB(x, -57, 5, x + 1, -56, 6), m -> true);
            // The mob name serves as the failure message, so a failing assertion names the egg at
            // fault.
            assertEquals(1, there.size(), mob);
            assertEquals(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("meltetro", mob)),
                    there.get(0).m_6095_(), mob);
            if (there.get(0) instanceof ArenaBoss boss) assertTrue(boss.m_21532_(), mob + " is kept when far from players");
        }
        server.stop();
    }
}
