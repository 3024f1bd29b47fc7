/*
 * Keeps each online player's source ("from") and target ("to") language in two static maps keyed
 * by Player, and converts text between languages through a shared Translator instance.
 * addPlayerConfig fills a player's entries, either from the saved "from:to" string or from the
 * GeoIP country of the player's address. savePlayerConfig removes those entries and writes them
 * back, so getFrom and getTo return null for a player outside that window. getLocation opens the
 * GeoIP database on each call, and Audio plays spoken output for a text.
 */
package br.net.DorviNo.UltimateTranslate;

import com.gtranslate.Audio;
import com.gtranslate.Translator;
import com.maxmind.geoip.Country;
import com.maxmind.geoip.LookupService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javazoom.jl.decoder.JavaLayerException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Translate {

	static 	Translator translate = Translator.getInstance();
	private static HashMap<Player,String> cpfrom = new HashMap<Player,String>();
	private static HashMap<Player,String> cpto = new HashMap<Player,String>();
	
	// Plain translation without any checks
	public static String From(String from, String to, String msg){
		// Commas are removed from the message before it goes to the translator with the source and
		// target codes.
		return translate.translate(msg.replace(",", ""), from, to);
	}
	
	// Skips translation when the source is unknown ("--") or equals the target; optionally echoes the original to the sender
	public static String From(Boolean self, Player p, String from, String to, String msg){
		String translatedText = "";
		String symbol = ConfigurationManager.getString("translated-symbol");
		if (from.equals("--") || from.equals(to)) {
			translatedText = msg;
		} else {
			// The configured translated-symbol marks only translated text, e.g. "pt" to "en" gives
			// symbol plus translation, while "pt" to "pt" returns msg with no symbol.
			translatedText = symbol + translate.translate(msg.replace(",", ""), from, to);
			if (self) {
				// The echo translates "You sent" from English into the sender's source language
				// and appends the original, untranslated message.
				p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + symbol + translate.translate("You sent", "en", from) + ": " + msg);
			}
		}
		return translatedText;
	}
	
	public static void Audio(Player p, String to, String text) {
		Audio audio = Audio.getInstance();
        try {
        	audio.play(audio.getAudio(text, to));
		} catch (JavaLayerException e1) {
			UltimateTranslate.logger.severe("Error on play audio for this translation!");
			e1.printStackTrace();
		} catch (IOException e1) {
			UltimateTranslate.logger.severe("Error on play audio for this translation!");
			e1.printStackTrace();
		}
	}
	
	public static Country getLocation(Player p) {
		// InetAddress.toString puts a slash before the literal address, and removing it leaves the
		// address text for the lookup.
		String IP = p.getAddress().getAddress().toString().replace("/", "");
        File geoip = new File(UltimateTranslate.pathGeoip);
        // Returned as is when opening or querying the database throws IOException.
        Country country = new Country("--", "N/A");
		try {
			LookupService ls = new LookupService(geoip);
			country = ls.getCountry(IP);
			ls.close();
		} catch (IOException e) {
			UltimateTranslate.logger.severe("Problens during get location of player " + p.getDisplayName());
			e.printStackTrace();
		}
        return country;
	}
	
	public static void addPlayerConfig(Player p) {
		String cfgp = ConfigurationManager.getPlayer(p);
		
		if (cfgp != null) {
			// The saved value has the form "from:to", e.g. "pt:en" gives from pt and to en.
			setFrom(p,cfgp.split(":")[0]);
			setTo(p,cfgp.split(":")[1]);
		} else {			
			// getLocation is called twice and opens the GeoIP file both times; an unreadable file
			// gives the unknown country "--".
			String country = getLocation(p).getCode().toLowerCase();
			String countryn = getLocation(p).getName();
			
			// The GeoIP code is lowercased for storage and uppercased for the Codes() check, e.g.
			// "BR" is tested as "BR" and stored as "br".
			if (ConfigurationManager.Codes().contains(country.toUpperCase()) || country.equals("--")){
				
				if (country.equals("--")) {
					country = ConfigurationManager.getString("default-translate-from");
				}
				setFrom(p,country);
				setTo(p,ConfigurationManager.getString("default-translate-to"));
				UltimateTranslate.logger.warning("Language set to '" + country  + "' for player "+ p.getDisplayName() + " - From " + countryn);

			} else {
				setFrom(p,ConfigurationManager.getString("default-translate-from"));
				setTo(p,ConfigurationManager.getString("default-translate-to"));
				UltimateTranslate.logger.severe("Error on set language code for player "+ p.getDisplayName() + ", set code to " + ConfigurationManager.getString("default-translate-from"));
			}
			
			// Skipped when welcome-message is "-1" or when the player's source already equals the
			// default target; otherwise the message is translated from the default target into the
			// player's source and followed by "from >> to".
			if (!ConfigurationManager.getString("welcome-message").equals("-1") && !ConfigurationManager.getString("default-translate-to").equals(getFrom(p))) {
				p.sendMessage(ChatColor.DARK_GREEN + (Translate.From(false, p, ConfigurationManager.getString("default-translate-to"), getFrom(p), ConfigurationManager.getString("welcome-message"))
						+ " " + getFrom(p) + " >> " + getTo(p)));
			}		
		}
	}
	
	public static void savePlayerConfig(Player p) {
		String value = "";
		
		// Each entry is removed as it is read, so the maps hold nothing for the player afterwards;
		// with both entries the value is "from:to", and with only a target it is ":to".
		if (fromContains(p)){
			value = getFrom(p);
			removeFrom(p);
		}
		
		if (toContains(p)) {
			value = value + ":" + getTo(p);
			removeTo(p);
		}
		
		ConfigurationManager.savePlayer(p, value);
	}
	
	public static String getSvFrom(){
		return ConfigurationManager.getString("default-translate-from");
	}
	
	public static String getSvTo(){
		return ConfigurationManager.getString("default-translate-to");
	}
	
	public static String getFrom(Player p){
		return cpfrom.get(p);
	}
	
	public static String getTo(Player p){
		return cpto.get(p);
	}
	
	public static void setFrom(Player p,String from){
		cpfrom.put(p, from);
	}
	
	public static void setTo(Player p,String to){
		cpto.put(p, to);
	}
	
	public static void removeFrom(Player p){
		cpfrom.remove(p);
	}
	
	public static void removeTo(Player p){
		cpto.remove(p);
	}
	
	public static Boolean fromContains(Player p){
		if (cpfrom.containsKey(p)) {
			return true;
		}
		return false;
	}
	
	public static Boolean toContains(Player p){
		if (cpto.containsKey(p)) {
			return true;
		}
		return false;
	}
}
