// Stand-in for the Minecraft server's start (the host, not rebuilt): it enables the plugin, then
// reads one action a line from standard input and disables the plugin at "stop" or the end of input.
//   join NAME IP [PERMISSION,PERMISSION...]   a player comes online
//   chat NAME TEXT                             TEXT starting with "/" is the player's command
//   quit NAME                                  the player leaves
//   anything else                              a console command, e.g. "lang info ana"
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.loadPlugin();
		plugin.setEnabled(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+", 3);
			if (words[0].isEmpty()) {
				continue;
			}
			if (words[0].equals("join") && words.length >= 3) {
				String[] address = words[2].split("\\s+", 2);
				Set<String> permissions = new HashSet<String>();
				if (address.length == 2) {
					permissions.addAll(Arrays.asList(address[1].split(",")));
				}
				server.join(new Player(words[1], address[0], permissions));
			} else if ((words[0].equals("chat") && words.length == 3) || (words[0].equals("quit") && words.length == 2)) {
				Player p = server.getPlayerExact(words[1]);
				if (p == null) {
					System.out.println(words[1] + " is not online.");
				} else if (words[0].equals("chat")) {
					server.chat(p, words[2]);
				} else {
					server.quit(p);
				}
			} else {
				server.dispatchCommand(Bukkit.getConsoleSender(), line);
			}
		}
		plugin.setEnabled(false);
	}
}
