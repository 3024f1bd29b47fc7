/*
 * Keeps each player's pair of language codes, a 'from' code and a 'to' code, in two static maps,
 * and wraps the gtranslate Translator and Audio classes and the MaxMind GeoIP lookup.
 * addPlayerConfig fills both maps from a saved "from:to" string or, if none exists, from the
 * country of the player's address and the configured defaults. savePlayerConfig writes the pair
 * back and removes it from the maps, so the getters return null for that player until the next
 * addPlayerConfig. The five-argument From translates a message unless the source is "--" or equals
 * the target, and marks translated text with the configured symbol.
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
	
	/**
	 * Single shared translator used by both From overloads.
	 */
	static Translator translate = Translator.getInstance();
	/**
	 * Per-player 'from' codes, keyed by the Player object; cpto holds 'to' codes the same way, and
	 * entries stay until removeFrom or removeTo.
	 */
	private static HashMap<Player, String> cpfrom = new HashMap<Player, String>();
	private static HashMap<Player, String> cpto = new HashMap<Player, String>();

	/**
	 * Always calls the translator, with no "--" or same-language check and no symbol prefix;
	 * commas are stripped from the text first.
	 */
	public static String From (String from, String to, String msg){
		return translate.translate(msg.replace(",", ""), from, to);
	}
	
	public static String From (Boolean self, Player p, String from, String to, String msg){
		String translatedText = "";
		String symbol = ConfigurationManager.getString("translated-symbol");
		// E.g. From(false, p, "en", "en", "Hi") returns "Hi" as given, while a source of "en" and
		// a target of "es" returns the symbol followed by the translated text.
		if (from.equals("--") || from.equals(to)){
			translatedText = msg;
		} else {
			translatedText = translate.translate(msg.replace(",", ""), from, to);
			translatedText = symbol+translatedText;	
			// With self set, the player also gets a grey italic echo: the symbol, "You sent"
			// translated into the source language, and the original untranslated message.
			if (self){
				p.sendMessage(ChatColor.GRAY+""+ChatColor.ITALIC+symbol+translate.translate("You sent", "en", from)+": "+msg);
			}
		}		
		return translatedText;
	}
	
	public static void Audio(Player p, String to, String text) {
		Audio audio = Audio.getInstance();
		try {
			// Fetches spoken audio for the text in the 'to' language and plays it; failures are
			// logged and printed, not rethrown.
			audio.play(audio.getAudio(text, to));
		} catch (JavaLayerException e1) {
			UltimateTranslate.logger.severe("Error on play audio for this translation!");
			e1.printStackTrace();
		} catch (IOException e1) {
			UltimateTranslate.logger.severe("Error on play audio for this translation!");
			e1.printStackTrace();
		}
	}
	
	public static Country getLocation(Player p){
		// InetAddress.toString() gives "host/address" with an empty host part when no name is
		// known; removing '/' then leaves the bare address.
		String IP = p.getAddress().getAddress().toString().replace("/", "");
		File geoip = new File(UltimateTranslate.pathGeoip);
		// Returned as is when the lookup throws.
		Country country = new Country("--", "N/A");
		LookupService ls;
		try {
			// A new LookupService opens and closes on every call. If the database can't be read, the
			// error is logged and the unknown country "--" is returned, as for an unknown address.
			ls = new LookupService(geoip);
			country = ls.getCountry(IP);
			ls.close();
		} catch (IOException e) {
			UltimateTranslate.logger.severe("Problens during get location of player "+p.getDisplayName());
			e.printStackTrace();
		}
		return country;
	}
	
	public static void addPlayerConfig(Player p){
		// A saved entry has the form "from:to", as written by savePlayerConfig; null means nothing
		// is saved, so the player's country decides.
		String cfgp = ConfigurationManager.getPlayer(p);
		if (cfgp!=null){
			String from = cfgp.split(":")[0];
			String to = cfgp.split(":")[1];
			Translate.setFrom(p, from);
			Translate.setTo(p, to);
		} else {
			// E.g. a GeoIP code "MX" is lowercased to "mx" and fixLang maps it to "es", which is
			// kept only if "ES" is in Codes(); each getLocation call opens the GeoIP database
			// again.
			String country = Translate.fixLang(Translate.getLocation(p).getCode().toLowerCase());
			String countryn = Translate.getLocation(p).getName();
			// "--" marks an unknown country and takes default-translate-from with a warning; a
			// located country whose code is not configured takes the same default but is logged as
			// severe. Both cases use default-translate-to for 'to'.
			if(ConfigurationManager.Codes().contains(country.toUpperCase())|| country.equals("--")) {
				if (country.equals("--")){
					country = ConfigurationManager.getString("default-translate-from");	
				}
				Translate.setFrom(p, country);
				Translate.setTo(p, ConfigurationManager.getString("default-translate-to"));
				UltimateTranslate.logger.warning("Language set to '"+country+"' for player "+p.getDisplayName()+" - From "+countryn);
			} else {
				Translate.setFrom(p, ConfigurationManager.getString("default-translate-from"));
				Translate.setTo(p, ConfigurationManager.getString("default-translate-to"));
				UltimateTranslate.logger.severe("Error on set language code for player "+p.getDisplayName()+", set code to "+ConfigurationManager.getString("default-translate-from"));
			}	
			//Show welcome message
			if (!ConfigurationManager.getString("welcome-message").equals("-1")){
				// Only on this no-saved-entry path: "-1" disables the welcome message. It is shown
				// only when the player's 'from' code differs from default-translate-to, translated
				// from that default into the player's code and followed by "from >> to".
				if (!ConfigurationManager.getString("default-translate-to").equals(Translate.getFrom(p))){
					p.sendMessage(
				ChatColor.DARK_GREEN+From(false, p, ConfigurationManager.getString("default-translate-to"), 
						Translate.getFrom(p), ConfigurationManager.getString("welcome-message"))
						+" "+Translate.getFrom(p)+" >> "+Translate.getTo(p));
				}
			}
		}
	}

	/**
	 * E.g. from "es" and to "en" are saved as "es:en"; with only a 'to' code the string starts
	 * with ':', and with neither it is empty. Both entries are removed, so save only when the
	 * player's codes are no longer needed.
	 */
	public static void savePlayerConfig(Player p){
		String cfg = "";
		if (fromContains(p)){
			cfg = getFrom(p);
			Translate.removeFrom(p);			
		}
		if (toContains(p)){
			cfg = cfg+":"+getTo(p);
			Translate.removeTo(p);
		}
		ConfigurationManager.savePlayer(p, cfg);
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

	/**
	 * Both setters normalise through fixLang, so setFrom(p, "br") stores "pt-br".
	 */
	public static void setFrom(Player p, String from){
		from = fixLang(from);
		cpfrom.put(p, from);
	}

	public static void setTo(Player p, String to){
		to = fixLang(to);
		cpto.put(p, to);
	}

	public static void removeFrom(Player p){
		cpfrom.remove(p);
	}

	public static void removeTo(Player p){
		cpto.remove(p);
	}
	
	public static Boolean fromContains(Player p){
		if (cpfrom.containsKey(p)){
			return true;
		}
		return false;
	}
	
	public static Boolean toContains(Player p){
		if (cpto.containsKey(p)){
			return true;
		}
		return false;
	}
	
	/**
	 * Maps selected lowercase two-letter codes, fed from GeoIP country codes in addPlayerConfig,
	 * to translator language codes by exact, case-sensitive comparison; a code in none of the
	 * lists is returned unchanged, and a second call leaves the result as it is.
	 */
	static String fixLang(String lang){
		if (lang.equals("br")) lang = "pt-br";
		if (lang.equals("cz")) lang = "cs";
		if (lang.equals("rs")) lang = "sr";
		if (lang.equals("sa")) lang = "ar";
		if (lang.equals("il")) lang = "he";
		if (lang.equals("kr")) lang = "ko";
		if (lang.equals("jo")) lang = "ar";
		if (lang.equals("vn")) lang = "vi";
		// Each check tests the value left by the checks before it, so a code listed twice takes
		// the first mapping it meets.
		if (lang.equals("at") || lang.equals("ch") || lang.equals("li") || lang.equals("lu")) lang = "de";
		if (lang.equals("bo") || lang.equals("cl")  || lang.equals("co") || lang.equals("cr")|| lang.equals("do")
				|| lang.equals("ec") || lang.equals("gt") || lang.equals("hn") || lang.equals("mx") || lang.equals("pa")
				|| lang.equals("pe") || lang.equals("pr") || lang.equals("py") || lang.equals("sv") || lang.equals("uy")
				|| lang.equals("ve")) lang = "es";
		if (lang.equals("be") || lang.equals("ch") || lang.equals("fr") || lang.equals("mc")) lang = "fr";
		if (lang.equals("cn") || lang.equals("hk") || lang.equals("mo") || lang.equals("sg")) lang = "zh";
		if (lang.equals("au") || lang.equals("us") || lang.equals("bz")|| lang.equals("ca") || lang.equals("cb")
				|| lang.equals("gb") || lang.equals("ie") || lang.equals("jm") || lang.equals("nz") || lang.equals("ph")
				|| lang.equals("tt") || lang.equals("za") || lang.equals("zw")) lang = "en";
		return lang;
	}		
}
