/*
 * Connects Bukkit events to Translate: joining loads a player's languages, quitting saves and
 * clears them, and chat from players with the user permission is rewritten by translation before
 * delivery. The chat handler relies on the entries made on join.
 */
package br.net.DorviNo.UltimateTranslate;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener  implements Listener{

	static UltimateTranslate plugin;
	
	PlayerListener(UltimateTranslate plugin) {
		PlayerListener.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){	

		if(e.isCancelled()){
			return;
		}	
		
		if (e.getMessage().startsWith("/")) {
			return;
		} 
		
		Player p = e.getPlayer();	
		if (!p.hasPermission("ultimatetranslate.user")) {
			return;
		}
		
		String msg = e.getMessage();		
		String langTo = Translate.getTo(p);
		
		Set<Player> players = e.getRecipients();
		// If the first word exactly names a recipient, that player's source language becomes the
		// target and every occurrence of the name is removed, e.g. "<name> hello" becomes "
		// hello".
		Player otherp = UltimateTranslate.serv.getPlayerExact(msg.split(" ")[0]);

		if (players.contains(otherp)){
			langTo = Translate.getFrom(otherp);
			msg = msg.replace(otherp.getName(), "");
		}
		
		String transmsg = Translate.From(ConfigurationManager.getBool("send-self-unstranslated"), p, Translate.getFrom(p), langTo, msg);
		e.setMessage(transmsg);

		if (ConfigurationManager.getBool("enable-translate-to-audio")) {
			Translate.Audio(p, langTo, transmsg);
		}
	}
	
	@EventHandler
	public void onPLayerLogin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		Translate.addPlayerConfig(p);
	}
	
	@EventHandler
	public void onPlayerLogout(PlayerQuitEvent e){
		Player p = e.getPlayer();
		Translate.savePlayerConfig(p);
	}
}
