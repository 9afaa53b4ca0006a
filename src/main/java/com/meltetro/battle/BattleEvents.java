/*
 * Routes Forge server and entity events into BattleManager and the battles it tracks. Server ticks
 * drive BattleManager.tick, stopping the server stops every battle, and server start removes
 * leftover npcb_ scoreboard teams. Most entity handlers find the entity's battle through
 * BattleManager.battleOf, which looks the UUID up in its index and resolves a projectile to its
 * owner first. They then either hand the event to a Battle callback (join, zombie aid, conversion,
 * death, respawn) or cancel it, so audience entities stay out of combat and teammates cannot
 * damage, target or shoot each other. Marked entities also lose their drops and experience, and
 * blasts inside an arena break no blocks.
 */
package com.meltetro.battle;

import com.meltetro.entity.boss.ArenaBoss;

import java.util.ArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ZombieEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "meltetro")
public final class BattleEvents {
    private BattleEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so battles advance once per server tick rather than
        // twice.
        if (event.phase == TickEvent.Phase.END) {
            BattleManager.tick(event.getServer());
        }
    }

    /** Remove {@code npcb_*} scoreboard teams left over from a previous session. */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        ServerScoreboard board = event.getServer().m_129896_();
        // The team collection is copied before the loop because teams are removed while iterating,
        // which could break iteration over the live collection.
        for (PlayerTeam team : new ArrayList<>(board.m_83491_())) {
            if (team.m_5758_().startsWith("npcb_")) {
                board.m_83475_(team);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // stopAll also empties the static entity index and the restore queue, so no battle state
        // carries over into the next server session.
        BattleManager.stopAll(Component.m_237115_("meltetro.msg.server_stopping"));
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        BattleCommands.register(event.getDispatcher());
    }

    /**
     * A marked ({@code meltetro}) entity is only allowed to join if a battle still
     * tracks it. A newly spawned unmarked mob is offered to every battle in its level.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        Entity e = event.getEntity();
        if (event.getLevel().f_46443_) {
            return;
        }
        if (BattleTags.isMarked(e)) {
            // A marked entity whose UUID is not in the index, for example a combatant saved in a
            // chunk before stopAll cleared the index, is cancelled and never rejoins the world.
            if (!BattleManager.isKnown(e.m_20148_())) {
                event.setCanceled(true);
            }
            return;
        }
        // Mobs loaded from disk are skipped, so only mobs that actually spawn are offered. Every
        // battle in the same level receives the mob, and Battle.onMobJoined decides what to do
        // with it.
        if (e instanceof Mob mob && !event.loadedFromDisk()) {
            for (Battle b : BattleManager.battles()) {
                if (b.level == event.getLevel()) {
                    b.onMobJoined(mob);
                }
            }
        }
    }

    /** Lets the battle handle zombie reinforcements summoned by one of its combatants. */
    @SubscribeEvent
    public static void onZombieAid(ZombieEvent.SummonAidEvent event) {
        Battle battle = BattleManager.battleOf(event.getEntity());
        if (battle != null) {
            battle.onZombieAid(event.getEntity());
        }
    }

    /** Lets the battle handle a combatant that converted into another entity. */
    @SubscribeEvent
    public static void onConverted(LivingConversionEvent.Post event) {
        Battle battle = BattleManager.battleOf(event.getEntity());
        if (battle != null) {
            battle.onConverted(event.getEntity(), event.getOutcome());
        }
    }

    /** Belt-and-suspenders against friendly fire (the AI passes already avoid it). */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.f_19853_.f_46443_) {
            return;
        }
        DamageSource source = event.getSource();
        // Audience entities take no damage except from falling out of the world...
        if (BattleManager.isAudience(victim) && source != DamageSource.f_19317_) {
            event.setCanceled(true);
            return;
        }
        // ...and never deal any.
        Entity attacker = source.m_7639_();
        if (attacker != null && BattleManager.isAudience(attacker)) {
            event.setCanceled(true);
            return;
        }
        Battle battle = BattleManager.battleOf(victim);
        // Damage with no entity behind it, or damage to an entity outside any battle, is left
        // alone from here on.
        if (battle == null || attacker == null) {
            return;
        }
        Combatant struck = battle.combatant(victim.m_20148_());
        Combatant striker = battle.combatantOf(attacker);
        // The attacker != victim test still lets a combatant damage itself; only hits between
        // different entities on the same team are cancelled.
        if (struck != null && striker != null && struck.team == striker.team && attacker != victim) {
            event.setCanceled(true);
        }
    }

    /** Record the tick of the last hit each combatant dealt to each enemy team. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        Battle battle = BattleManager.battleOf(victim);
        if (battle == null) {
            return;
        }
        Combatant struck = battle.combatant(victim.m_20148_());
        Combatant striker = battle.combatantOf(event.getSource().m_7639_());
        // The slot is the victim's team index, and lastHitTeamTick has 4 entries, so team indices
        // must stay below 4. Example: a team-0 striker hits a team-2 combatant at fightTicks 340,
        // so striker.lastHitTeamTick[2] becomes 340. Hits between teammates and hits from
        // non-combatants are not recorded.
        if (struck != null && striker != null && struck.team != striker.team) {
            striker.lastHitTeamTick[struck.team.index] = battle.fightTicks;
        }
    }

    /**
     * Hands a combatant's death to {@link Battle#onDeath}; dead mobs also lose their
     * custom name.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.f_19853_.f_46443_) {
            return;
        }
        Battle battle = BattleManager.battleOf(victim);
        if (battle == null) {
            return;
        }
        Combatant c = battle.combatant(victim.m_20148_());
        if (c != null) {
            battle.onDeath(c, victim, event.getSource());
            if (!(victim instanceof Player)) {
                victim.m_6593_(null);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Every battle is told about the respawn, not only the player's own battle; each
            // Battle.onPlayerRespawn decides whether the player belongs to it.
            for (Battle b : BattleManager.battles()) {
                b.onPlayerRespawn(player);
            }
        }
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        // This covers every marked entity (combatants, audience and flags), so no battle entity
        // leaves loot behind.
        if (BattleTags.isMarked(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExperience(LivingExperienceDropEvent event) {
        if (BattleTags.isMarked(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onGriefing(EntityMobGriefingEvent event) {
        Entity e = event.getEntity();
        // A boss is denied even when it is not in any battle; any other entity is denied only
        // while the index maps it to a battle.
        if (e != null && (e instanceof ArenaBoss || BattleManager.battleOf(e) != null)) {
            // Bosses and battle mobs never grief.
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (event.getLevel().f_46443_) {
            return;
        }
        Vec3 pos = event.getExplosion().getPosition();
        for (Battle b : BattleManager.battles()) {
            // Only the first battle whose arena contains the blast point is used. Clearing the
            // block list leaves every block standing, while entities other than audience still
            // take the blast.
            if (b.level == event.getLevel() && b.arena.contains(pos)) {
                event.getAffectedBlocks().clear();
                // Audience entities are not affected by the blast.
                event.getAffectedEntities().removeIf(BattleManager::isAudience);
                return;
            }
        }
    }

    /** Projectiles never hit audience entities or teammates of their shooter. */
    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent event) {
        // Only hits on an entity are checked; block hits pass through untouched.
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)
                || event.getProjectile().f_19853_.f_46443_) {
            return;
        }
        Entity target = hit.m_82443_();
        if (BattleManager.isAudience(target)) {
            event.setCanceled(true);
            return;
        }
        // battleOf resolves a projectile through its owner, so a shot from an ownerless projectile
        // or from an entity outside any battle is only subject to the audience check above.
        Battle battle = BattleManager.battleOf(event.getProjectile());
        if (battle == null) {
            return;
        }
        Combatant shooter = battle.combatantOf(event.getProjectile().m_37282_());
        Combatant struck = battle.combatant(target.m_20148_());
        if (shooter != null && struck != null && shooter.team == struck.team) {
            event.setCanceled(true);
        }
    }

    /** Belt-and-suspenders against fighters targeting non-combatants, teammates or the dead. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity mob = event.getEntity();
        LivingEntity target = event.getNewTarget();
        if (mob.f_19853_.f_46443_ || target == null) {
            return;
        }
        if (BattleManager.isAudience(target)) {
            event.setCanceled(true);
            return;
        }
        Battle battle = BattleManager.battleOf(mob);
        if (battle == null) {
            return;
        }
        Combatant c = battle.combatant(mob.m_20148_());
        // A battle entity that is not a combatant of its own battle keeps whatever target it
        // picks.
        if (c == null) {
            return;
        }
        Combatant t = battle.combatant(target.m_20148_());
        if (t == null || t.team == c.team || !t.alive) {
            event.setCanceled(true);
        }
    }
}
