// Stand-in for the Bukkit API (the Minecraft server is the host; no registry here serves its API).
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static Server server;

	private Bukkit() {
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Overwrites any earlier server, unlike Bukkit, which refuses a second one.
	 */
	static void setServer(Server server) {
		Bukkit.server = server;
	}
}
