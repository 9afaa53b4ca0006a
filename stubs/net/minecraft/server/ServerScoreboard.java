// Stand-in for Minecraft's net.minecraft.server.ServerScoreboard.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

/** The server's scoreboard (the stand-in has no clients to send changes to). */
public class ServerScoreboard extends Scoreboard {
}
