package br.net.DorviNo.UltimateTranslate;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener{
	
	/**
	 * ignoreCancelled skips chat already cancelled elsewhere. This event may fire off the main
	 * server thread.
	 */
	@EventHandler(ignoreCancelled=true)
	public void onPlayerChat(AsyncPlayerChatEvent e){
		if (e.getMessage().startsWith("/"))
			return;
		
		Player p = e.getPlayer();				
		if (!p.hasPermission("ultimatetranslate.user"))
			return;

		//handle difference between private chat and general chat
		String msg = e.getMessage();
		String langTo = Translate.getTo(p);
		Set<Player> players = e.getRecipients();
		// If the first word names an online recipient, the message is treated as addressed to them
		// and translated into their from-language. For no match, getPlayerExact gives null, and
		// contains(null) is false.
		Player otherp = UltimateTranslate.get().serv.getPlayerExact(msg.split(" ")[0]);
		if (players.contains(otherp)){
			langTo = Translate.getFrom(otherp);
			// This removes every occurrence of the name and keeps the following space, e.g.
			// "<name> hi" becomes " hi".
			msg = msg.replace(otherp.getName(), "");
		}
		
		String transmsg = Translate.From(ConfigurationManager.getBool("send-self-unstranslated"),p , p.getLocale(), langTo, msg);
		e.setMessage(transmsg);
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
