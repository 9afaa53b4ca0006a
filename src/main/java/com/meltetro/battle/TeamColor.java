/*
 * Holds four teams, each with a lowercase id, chat formatting, boss bar color, packed RGB integer
 * and dye color, plus five switch methods that return one block constant per team. Code picks a
 * team either by constant or through byIndex, which maps any integer onto the declaration order,
 * so reordering the constants changes which index gives which team.
 */
package com.meltetro.battle;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The four battle teams, with their chat, boss bar, RGB and dye colors and matching blocks. */
public enum TeamColor {
    RED("red", ChatFormatting.RED, BossEvent.BossBarColor.RED, 0xE04545, DyeColor.RED),
    BLUE("blue", ChatFormatting.BLUE, BossEvent.BossBarColor.BLUE, 0x4C74E8, DyeColor.BLUE),
    /**
     * GREEN pairs with DyeColor.LIME rather than DyeColor.GREEN, so its dye differs in name from
     * its chat and boss bar colors.
     */
    GREEN("green", ChatFormatting.GREEN, BossEvent.BossBarColor.GREEN, 0x52C84A, DyeColor.LIME),
    YELLOW("yellow", ChatFormatting.YELLOW, BossEvent.BossBarColor.YELLOW, 0xF0C93A, DyeColor.YELLOW);

    public final String id;
    public final ChatFormatting chat;
    public final BossEvent.BossBarColor bar;
    /**
     * rgb is 0xRRGGBB with no alpha byte; RED's 0xE04545 splits into red 224, green 69 and blue
     * 69.
     */
    public final int rgb;
    public final DyeColor dye;

    TeamColor(String id, ChatFormatting chat, BossEvent.BossBarColor bar, int rgb, DyeColor dye) {
        this.id = id; this.chat = chat; this.bar = bar; this.rgb = rgb; this.dye = dye;
    }

    public MutableComponent displayName() {
        // The translation key is built from id, so changing an id needs a matching
        // "meltetro.team.<id>" entry in the language files.
        return Component.m_237115_("meltetro.team." + id).m_130940_(chat);
    }

    public Block concrete() {
        // Each of these switch expressions lists every constant and has no default, so a new team
        // fails to compile until all five block methods get a case for it.
        return switch (this) {
            case RED -> Blocks.f_50504_;
            case BLUE -> Blocks.f_50501_;
            case GREEN -> Blocks.f_50495_;
            case YELLOW -> Blocks.f_50494_;
        };
    }

    public Block glazed() {
        return switch (this) {
            case RED -> Blocks.f_50540_;
            case BLUE -> Blocks.f_50537_;
            case GREEN -> Blocks.f_50531_;
            case YELLOW -> Blocks.f_50530_;
        };
    }

    public Block banner() {
        return switch (this) {
            case RED -> Blocks.f_50428_;
            case BLUE -> Blocks.f_50425_;
            case GREEN -> Blocks.f_50419_;
            case YELLOW -> Blocks.f_50418_;
        };
    }

    public Block wallBanner() {
        return switch (this) {
            case RED -> Blocks.f_50392_;
            case BLUE -> Blocks.f_50389_;
            case GREEN -> Blocks.f_50435_;
            case YELLOW -> Blocks.f_50434_;
        };
    }

    public Block wool() {
        return switch (this) {
            case RED -> Blocks.f_50108_;
            case BLUE -> Blocks.f_50105_;
            case GREEN -> Blocks.f_50099_;
            case YELLOW -> Blocks.f_50098_;
        };
    }

    /** Team for an index, wrapping around the team count (negative indices too). */
    public static TeamColor byIndex(int i) {
        TeamColor[] v = values();
        // floorMod keeps the result in 0..3 for the four teams: byIndex(5) gives BLUE and
        // byIndex(-1) gives YELLOW.
        return v[Math.floorMod(i, v.length)];
    }
}
