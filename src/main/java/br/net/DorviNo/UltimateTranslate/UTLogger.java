/*
 * Writes tagged lines to the server console, prefixing "UTranslate:" and wrapping the text in
 * brackets, with § formatting codes for color and bold reset by §r at the end.
 */
package br.net.DorviNo.UltimateTranslate;

import org.bukkit.Bukkit;

public class UTLogger {

	static ConfigurationManager cm = new  ConfigurationManager();
	
	void sucess (String s) {
		Bukkit.getConsoleSender().sendMessage("UTranslate: [§a§l"+s+"§r]");
	}
	
	void info (String s) {
		Bukkit.getConsoleSender().sendMessage("UTranslate: ["+s+"]");
	}

	void warning (String s) {
		Bukkit.getConsoleSender().sendMessage("UTranslate: [§6" + s+"§r]");
	}

	void severe (String s) {
		Bukkit.getConsoleSender().sendMessage("UTranslate: [§c§l"+s+"§r]");
	}

	void log (String s) {
		Bukkit.getConsoleSender().sendMessage("UTranslate: [" + s +"]");
	}
}
