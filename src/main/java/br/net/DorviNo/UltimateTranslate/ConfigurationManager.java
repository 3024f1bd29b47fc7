/*
 * Holds two YAML configurations in static fields: settings from config.yml and per-player strings
 * from players.yml keyed by UUID. init must run before the getters, and UltimateTranslate.get()
 * must already be set, since init uses it for the data folder and logger. Player entries change
 * only in memory through savePlayer until savePlayers writes the file.
 */
package br.net.DorviNo.UltimateTranslate;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ConfigurationManager {

	static YamlConfiguration settings = new YamlConfiguration();
	static YamlConfiguration playerData = new YamlConfiguration();

	static void init(UltimateTranslate plugin) {
		//initialize plugin config files
		File main = UltimateTranslate.get().getDataFolder();
		File config = new File(main, "config.yml"); 
		File players = new File(main, "players.yml"); 

		if (!main.exists()) {
			main.mkdir();
			UltimateTranslate.get().logger.info("Created folder: " + UltimateTranslate.get().getDataFolder());
		}
		// saveResource with replace set to false copies the bundled file only when it is absent,
		// so existing edits survive a reload.
		if (!config.exists()) {
			plugin.saveResource("config.yml",false);
		}
		if (!players.exists()) {
			plugin.saveResource("players.yml",false);
		}

		// Both fields are replaced with fresh loads, so a reload drops player entries set since
		// the last savePlayers.
		settings = YamlConfiguration.loadConfiguration(config);
		playerData = YamlConfiguration.loadConfiguration(players);
		UltimateTranslate.get().logger.info("All configurations loaded!");

		//config defaults
		if (!settings.contains("welcome-message")){
			// Missing keys get defaults and the file is saved back, so after a successful save
			// config.yml lists all three keys.
			settings.set("welcome-message", "- Our server use a translation plugin, and your chat messages will be translated from {from} to {to}.");
		}

		if (!settings.contains("translated-symbol")){
			settings.set("translated-symbol", "*");
		}

		if (!settings.contains("send-self-unstranslated")){
			settings.set("send-self-unstranslated", true);
		}

		try { settings.save(config); } catch (IOException e) {
			UltimateTranslate.get().logger.severe("Problems during save config file:");
			e.printStackTrace(); }
	}

	//return config settings
	public static Boolean getBool(String key){
		// A missing or non-boolean key reads as false.
		return settings.getBoolean(key, false);
	}
	public static String getString(String key){
		return settings.getString(key);
	}
	public static Integer getInt(String key){
		return settings.getInt(key);
	}

	//language codes accepted by setfrom and setto, in upper case; holds every code fixLang gives
	public static List<String> Codes(){
		return Arrays.asList("PT-BR", "PT", "EN", "ES", "FR", "DE", "IT", "NL", "PL", "RU", "UK", "SV", "NO", "DA",
				"FI", "TR", "EL", "HU", "RO", "CS", "SK", "BG", "SR", "HR", "JA", "KO", "ZH", "VI", "TH", "ID", "IN",
				"HI", "AR", "HE");
	}

	//player data
	public static String getPlayer(Player key){
		// Returns null for a null player or for a UUID with no entry.
		String info = null;
		if (key != null)
			info = playerData.getString(key.getUniqueId().toString());
		return info;
	}

	public static void savePlayer(Player key, String info){
		if (key != null)
			playerData.set(key.getUniqueId().toString(), info);
	}
	
	public static void savePlayers() {
		File players = new File(UltimateTranslate.get().getDataFolder(), "players.yml"); 
		try {
			playerData.save(players);
		} catch (IOException e) {
			UltimateTranslate.get().logger.severe("Problems during save config file:");
			e.printStackTrace();
		}
	}

}
