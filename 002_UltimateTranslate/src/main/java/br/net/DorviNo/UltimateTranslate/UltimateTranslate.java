/*
 * Plugin entry point: onEnable stores the static instance, loads configuration, registers the
 * listener and the command executor, then loads data for players already online. onDisable saves
 * each online player's settings and then writes players.yml once.
 */
package br.net.DorviNo.UltimateTranslate;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class UltimateTranslate extends JavaPlugin{

	private PluginManager pm;
	private static UltimateTranslate plugin;
	Server serv; 
	UTLogger logger = new UTLogger();

	@Override public void onDisable() {
		saveOnlinePlayers();
		logger.severe(getDescription().getFullName()+" disabled!");
	}

	public static UltimateTranslate get(){
		return plugin;
	}

	@Override public void onEnable() {
		// The static instance is assigned first because ConfigurationManager.init and the command
		// code reach the plugin through get(); any exception turns the plugin off through
		// disable().
		try{
			//initialize configs
			plugin = this;
			serv = getServer();
			pm = serv.getPluginManager();
			ConfigurationManager.init(this);
			pm.registerEvents(new PlayerListener(), this);
			getCommand("UltimateTranslate").setExecutor(new CommandManager());
			
			logger.sucess(getDescription().getFullName()+" enabled.");
			loadOnlinePlayers();
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.severe("Error enabling "+getDescription().getFullName()+", plugin will shut down.");
			disable();
		}
	}

	public void disable() {
		setEnabled(false);
	}
	
	//load data of online players
	private void loadOnlinePlayers(){
		for (Player p:serv.getOnlinePlayers()){
			Translate.addPlayerConfig(p);
		}
	}
	
	//save data of online players
	private void saveOnlinePlayers(){
		for (Player p:serv.getOnlinePlayers()){
			Translate.savePlayerConfig(p);
		}
		ConfigurationManager.savePlayers();
	}
}
