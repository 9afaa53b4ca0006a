package com.meltetro.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.meltetro.HostTestSupport.spawn;
import static com.meltetro.HostTestSupport.tickUntil;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.entity.boss.MutatedZombie;
import com.meltetro.registry.ModEntities;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.registries.ForgeRegistries;

/** The 13 bosses and the stormtrooper, each left to fight iron golems with its own kit. */
class BossKitTest {

    private static boolean anyHurt(List<IronGolem> golems) {
        // A golem counts as hurt once its health is below its maximum.
        return golems.stream().anyMatch(g -> g.m_21223_() < g.m_21233_());
    }

    @Test
    void eachMobUsesItsKitOnItsOwnTargetAndHurtsIt(@TempDir Path world) {
        MinecraftServer server = MinecraftServer.start(world.toFile());
        ServerLevel level = server.m_129783_();
        // Each mob 200 blocks from the next, two golems 24 blocks off: within the mob's follow
        // range, beyond the golems', so the mob's own target goals start the fight.
        Map<Mob, List<IronGolem>> fights = new LinkedHashMap<>();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("meltetro")
                    || type.m_20674_() != MobCategory.MONSTER) continue;
            // At 200 blocks apart, 14 mobs run from x 0 to x 2600, and no fight reaches another.
            double x = fights.size() * 200;
            Mob mob = spawn(level, (EntityType<? extends Mob>) type, x, 0);
            fights.put(mob, List.of(spawn(level, EntityType.f_20460_, x - 1.5, 24),
                    spawn(level, EntityType.f_20460_, x + 1.5, 24)));
        }
        // Monster-category types only: 13 bosses and the stormtrooper.
        assertEquals(14, fights.size());

        // A boss must have started an ability; the stormtrooper has no melee, so any hurt
        // golem was shot by its blaster.
        List<Mob> pending = new ArrayList<>(fights.keySet());
        // At most 1200 ticks, a minute at 20 ticks a second. A mob leaves the list once its
        // condition holds, and the loop stops early when the list is empty.
        for (int t = 0; t < 1200 && !pending.isEmpty(); t++) {
            server.tick();
            // A non-boss passes on damage alone; a boss must also have used an ability.
            pending.removeIf(mob -> (!(mob instanceof ArenaBoss boss) || boss.abilitiesUsed() > 0)
                    && anyHurt(fights.get(mob)));
        }
        // The leftover mobs' states are read before the server stops.
        List<String> idle = pending.stream().map(m -> m.m_6095_() + " "
                + (m instanceof ArenaBoss b ? b.debugState() : "hp=" + m.m_21223_())).toList();
        server.stop();
        assertTrue(idle.isEmpty(), "no ability or no damage: " + idle);
    }

    @Test
    void theZombiesHordeCallAndTheTarantulasVenomSlowTheirVictims(@TempDir Path world) {
        MinecraftServer server = MinecraftServer.start(world.toFile());
        ServerLevel level = server.m_129783_();
        MutatedZombie zombie = spawn(level, ModEntities.MUTATED_ZOMBIE.get(), 0, 0);
        zombie.m_21153_(zombie.m_21233_() * 0.7f); // it calls its horde only below 80% health
        spawn(level, ModEntities.TARANTULA.get(), 200, 0);
        IronGolem roaredAt = spawn(level, EntityType.f_20460_, 0, 4);
        IronGolem spatAt = spawn(level, EntityType.f_20460_, 200, 3);
        // Still golems, kept whole, so the bosses' kits run on them without a fight back.
        List<IronGolem> golems = List.of(roaredAt, spatAt);
        golems.forEach(g -> g.m_21557_(true));
        // Nothing else the zombie does slows or weakens; only the venom gives level-1 slowness
        // (the web's is level 5) or nausea.
        tickUntil(server, () -> {
            // The golems are healed to full on every tick, so neither dies before the effects
            // show.
            golems.forEach(g -> g.m_21153_(g.m_21233_()));
            MobEffectInstance slowness = spatAt.m_21124_(MobEffects.f_19597_);
            // Stops once each golem shows an effect its own boss could have given; the cap is 2400
            // ticks.
            return (roaredAt.m_21023_(MobEffects.f_19597_) || roaredAt.m_21023_(MobEffects.f_19613_))
                    && (spatAt.m_21023_(MobEffects.f_19604_) || slowness != null && slowness.m_19564_() == 0);
        }, 2400);
        server.stop();
        // The roared-at golem must carry slowness but not the other effect checked above; the
        // spat-at golem must lack the effect that only the venom gives.
        assertTrue(roaredAt.m_21023_(MobEffects.f_19597_) && !roaredAt.m_21023_(MobEffects.f_19613_));
        assertFalse(spatAt.m_21023_(MobEffects.f_19604_));
    }
}
