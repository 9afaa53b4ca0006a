/*
 * Shows a new battle setup screen on the client, passing the given flags straight to its
 * constructor.
 */
package com.meltetro.client;

import com.meltetro.client.screen.BattleSetupScreen;

import net.minecraft.client.Minecraft;

/**
 * OPENS THE BATTLE SETUP SCREEN.
 */
public final class ClientHooks {
    private ClientHooks() {}
    public static void openSetupScreen(int flags) {
        Minecraft.m_91087_().m_91152_(new BattleSetupScreen(flags));
    }
}
