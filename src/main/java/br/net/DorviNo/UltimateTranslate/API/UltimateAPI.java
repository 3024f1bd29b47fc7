package br.net.DorviNo.UltimateTranslate.API;

import br.net.DorviNo.UltimateTranslate.ConfigurationManager;
import br.net.DorviNo.UltimateTranslate.Translate;

import org.bukkit.entity.Player;

/**
 * This is the API class of UltimateTranslate to allow other plugins to use some features
 * of UltimateTranslate.
 * <p>
 *
 */
public class UltimateAPI {
	
	/**
	 *
	 * Method used to play a TTS audio message at a player.
	 * <p>
	 * 
	 * @param p The player which will receive the audio message
	 * @param transTo The language in which the message will be translated to
	 * @param Message The message which goes to TTS
	 *
	 */	
	public static void TranslateToAudio(Player p, String transTo, String Message){
		Translate.Audio(p, transTo, Message);
	}
	
	/**
	 *
	 * Method that returns a translated message depending on option (to the player or to the chat).
	 * <p>
	 *
	 * @param SelfSend Sets if the translated message will be returned to the player or to the chat
	 * @param p Receives the message informed in the "Message" param
	 * @param transFrom The language which the translation comes from
	 * @param transTo The language which the message will be translated to 
	 * @param Message The message which we want to translate
	 * @return Returns a translated message
	 *
	 */	
	public static String TranslateFromTo(Boolean SelfSend, Player p, String transFrom, String transTo, String Message){
		// SelfSend is a boxed Boolean, so passing null can throw when it is unboxed further down
		// the call.
		return Translate.From(SelfSend, p, transFrom, transTo, Message);
	}
	
	/**
	 *
	 * Method used to return a plain translated message.
	 * <p>
	 * 
	 * @param transFrom The language from which we want to translate the message
	 * @param transTo The language to which we want to translate the message
	 * @param Message The message which we want to translate
	 * @return Returns a translated message
	 *
	 */	
	public static String TranslateFromTo(String transFrom, String transTo, String Message){
		// Unlike the other overload, this one takes no player, so it only returns the text and
		// sends nothing to chat.
		return Translate.From(transFrom, transTo, Message);
	}
	
	/**
	 *
	 * Method used to get the country name of a player.
	 * <p>
	 * 
	 * @param p The player we want to get the country name
	 * @return Returns the country name of the player
	 *
	 */	
	public static String getPlayerCountry(Player p){
		// Country lookups go through Translate.getLocation; an unknown address, or a GeoIP file
		// that can't be read, gives "N/A".
		return Translate.getLocation(p).getName();
	}
	
	/**
	 *
	 * Method used to get the country code of a player.
	 * <p>
	 * 
	 * @param p The player we want to get the country code
	 * @return Returns the country code of the player
	 *
	 */	
	public static String getPlayerCountryCode(Player p){
		// Same lookup as getPlayerCountry, but this returns the short country code instead of the
		// name.
		return Translate.getLocation(p).getCode();
	}
	
	/**
	 *
	 * Method used to get the default language set at config.yml to translate from (FROM).
	 * <p>
	 * 
	 * @return Returns the default translation from language
	 *
	 */	
	public static String getDefaultFrom(){
		// The value comes from config.yml as read by ConfigurationManager, so it reflects the last
		// load rather than edits made on disk afterwards.
		return ConfigurationManager.getString("default-translate-from");	}
	
	/**
	 *
	 * Method used to get the default language set at config.yml to translate to (TO).
	 * <p>
	 * 
	 * @return Returns the default translation to language
	 *
	 */	
	public static String getDefaultTo(){
		// Read from the same configuration as getDefaultFrom, under the key default-translate-to.
		return ConfigurationManager.getString("default-translate-to");	}

	/**
	 *
	 * Method used to get the FROM translation language of a player.
	 * <p>
	 * 
	 * @param p The player in which we want to get the FROM translation language
	 * @return Returns the player's FROM language
	 *
	 */	
	public static String getFrom(Player p){
		// Returns the language stored for this player; use fromContains first to tell a missing
		// entry apart from a set one.
		return Translate.getFrom(p);
	}
	
	/**
	 *
	 * Method used to get the TO translation language of a player.
	 * <p>
	 * 
	 * @param p The player in which we want to get the TO translation language
	 * @return Returns the player's TO language
	 *
	 */	
	public static String getTo(Player p){
		return Translate.getTo(p);
	}
	
	/**
	 *
	 * Method used to set the FROM translation language of a player.
	 * <p>
	 * 
	 * @param p The player in which we want to set the FROM translation language
	 * @param from The language code
	 *
	 */	
	public static void setFrom(Player p, String from){
		// Changes stay in memory until player settings are saved, which the main class does for
		// online players when the plugin is disabled.
		Translate.setFrom(p, from);
	}
	
	/**
	 *
	 * Method used to set the TO translation language of a player.
	 * <p>
	 * 
	 * @param p The player in which we want to set the TO translation language
	 * @param to The language code
	 *
	 */	
	public static void setTo(Player p, String to){
		Translate.setTo(p, to);
	}
	
	/**
	 *
	 * Method used to remove the FROM translation language of a player (translation will be disabled to player).
	 * <p>
	 * 
	 * @param p The player in which we want to remove the FROM translation language
	 *
	 */	
	public static void removeFrom(Player p){
		// Per the method's own documentation, removing the entry turns translation off for this
		// player.
		Translate.removeFrom(p);
	}
	
	/**
	 *
	 * Method used to remove the TO translation language of a player (translation will be disabled to player).
	 * <p>
	 * 
	 * @param p The player in which we want to remove the TO translation language
	 *
	 */	
	public static void removeTo(Player p){
		Translate.removeTo(p);
	}
	
	/**
	 *
	 * Method used to verify if the player has a FROM translation language.
	 * <p>
	 * 
	 * @param p The player in which we want to verify
	 * @return Return true or false depending if the player has the entry of FROM translation language
	 *
	 */	
	public static Boolean fromContains(Player p){
		// Boxed return type, so callers that unbox it should expect a Boolean object rather than a
		// primitive.
		return Translate.fromContains(p);
	}
	
	/**
	 *
	 * Method used to verify if the player has a TO translation language.
	 * <p>
	 * 
	 * @param p The player in which we want to verify
	 * @return Return true or false depending if the player has the entry of TO translation language
	 *
	 */	
	public static Boolean toContains(Player p){
		return Translate.toContains(p);
	}
}
