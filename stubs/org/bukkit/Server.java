// Stand-in for the Minecraft server (the host, not rebuilt): it keeps the online players, loads the
// plugin named by plugin.yml, dispatches typed commands and hands joins, chat and quits to listeners.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Player> online = new ArrayList<Player>();

	public Server() {
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(online);
	}

	/** As a server does: the online player whose name starts with the text, the shortest such name first; case is ignored. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player p : online) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || p.getName().length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	/** The online player with exactly this name, case ignored. */
	public Player getPlayerExact(String name) {
		for (Player p : online) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/** Creates the class that plugin.yml's main names and registers its commands under name and aliases. */
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile();
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		for (Map.Entry<String, List<String>> command : description.getCommands().entrySet()) {
			PluginCommand pluginCommand = new PluginCommand();
			commands.put(command.getKey().toLowerCase(), pluginCommand);
			for (String alias : command.getValue()) {
				commands.put(alias.toLowerCase(), pluginCommand);
			}
		}
		return plugin;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Runs a typed command line (without its leading "/") for the sender, passing the typed label. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], args);
		}
	}

	public void join(Player p) {
		online.add(p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
	}

	/** Text starting with "/" is the player's command; other text is chat sent to every online player. */
	public void chat(Player p, String text) {
		if (text.startsWith("/")) {
			dispatchCommand(p, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, text, new HashSet<Player>(online));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Player recipient : event.getRecipients()) {
				recipient.sendMessage("<" + p.getName() + "> " + event.getMessage());
			}
		}
	}

	public void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		online.remove(p);
	}
}
