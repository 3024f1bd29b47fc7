package br.net.DorviNo.UltimateTranslate;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is the main class of UltimateTranslate, doing the heavy lifting that's
 * going on in the backstage.
 */

public class UltimateTranslate extends JavaPlugin {
	public static PluginDescriptionFile pdf;
	PluginManager pm;
	static UltimateTranslate plugin;
	static Server serv;
	CommandManager cManager;
	PlayerListener pListener;
	static ConfigurationManager cm = new ConfigurationManager();

	/**
	 * Every path below is relative to the server's working directory, so files resolve inside this
	 * plugin's folder only when the server is started from its root.
	 */
	final static String pathMain = "plugins" + File.separator + "UltimateTranslate" + File.separator;
	/**
	 * pathMain already ends in a separator, so adding another one yields a doubled separator
	 * before the file name.
	 */
	final static String pathConfig = pathMain + File.separator + "config.yml";
	final static String pathGeoip = pathMain + File.separator + "GeoIP.dat";
	final static String pathPlayers = pathMain + File.separator + "players.yml";

	static UTLogger logger = new UTLogger();

	/**
	 * Method to disable this plugin.
	 * <p>
	 */
	@Override
	public void onDisable() {
		// Online players are saved before the players file is written, so their current settings
		// reach the disk.
		saveOnlinePlayers();
		logger.severe(pdf.getFullName() + " disabled!");
	}

	/**
	 * Method to enable this plugin.
	 * <p>
	 */
	@Override
	public void onEnable() {
		try {
			// Assigned before anything else so the static field is set even if a later step
			// throws.
			plugin = this;
			initVars();
			// Must run after initVars, and before players are loaded, since stored player settings
			// come from the configuration it reads.
			ConfigurationManager.init(this);

			pm.registerEvents(pListener, this);
			getCommand("UltimateTranslate").setExecutor(cManager);

			logger.sucess(pdf.getFullName() + " enabled.");
			// Runs last so players already online, as after a reload, get their settings once
			// listeners and commands are in place.
			loadOnlinePlayers();
		} catch (Exception e) {
			e.printStackTrace();
			logger.severe("Error enabling " + pdf.getFullName() + ", plugin will shut down.");
			// Any failure during start-up turns the plugin off instead of leaving it half
			// initialised.
			disable();
		}
	}

	public static UltimateTranslate get() {
		return plugin;
	}

	/**
	 * Method to initialize variables.
	 * <p>
	 * 
	 * @throws Exception
	 */
	void initVars() throws Exception {
		serv = getServer();
		pdf = getDescription();
		pm = serv.getPluginManager();
		pListener = new PlayerListener(this);
		cManager = new CommandManager();
	}

	/**
	 * Method to disable the actual plugin.
	 * <p>
	 */
	public void disable() {
		super.setEnabled(false);
	}

	/**
	 * Method to load the translation settings of every online player.
	 * <p>
	 */
	private static void loadOnlinePlayers() {
		for (Player p : serv.getOnlinePlayers()) {
			Translate.addPlayerConfig(p);
		}
	}

	/**
	 * Method to save the translation settings of every online player.
	 * <p>
	 */
	private static void saveOnlinePlayers() {
		for (Player p : serv.getOnlinePlayers()) {
			Translate.savePlayerConfig(p);
		}
		// Written once after the loop rather than once per player.
		ConfigurationManager.savePlayers();
	}
}
