/*
 * Handles the /lang command in two separate branches: one for the console and one for players. The
 * console branch never checks permissions and always needs a player name to inspect or change
 * settings. In the player branch, each subcommand also needs the user or admin permission. Both
 * branches read and change the per-player from/to languages held by Translate and check codes
 * against ConfigurationManager.Codes(). In the player branch most fixed English text is passed
 * through Translate.From with source "en" and the player's own from language. Input that no branch
 * matches ends in the help list from handleInfo, and onCommand returns true in every case.
 */
package br.net.DorviNo.UltimateTranslate;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager  implements CommandExecutor
{
	UltimateTranslate plugin;
	
	// ========================================================================================================
	// onCommand method
	// :: Make sure the player had the right permissions to execute the command
	// ========================================================================================================
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		//Console commands
		if (!(sender instanceof Player)){			
			// With no arguments the console gets the version from the plugin description and a
			// pointer to the help subcommand.
			if (args.length == 0){
				sender.sendMessage(ChatColor.AQUA + "UltimateTranslate - version " + ChatColor.GOLD + UltimateTranslate.pdf.getVersion());
				sender.sendMessage(ChatColor.AQUA + "Developed by" + ChatColor.GOLD + " ExampleDev");
				sender.sendMessage(ChatColor.AQUA + "For more information about the commands, type " +  ChatColor.GOLD + "'/lang ?'");
				return true;
			}
			
			// An unrecognised single word drops through the later length checks to the help list
			// at the end of this branch.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("?")){
					handleInfo(sender);
					return true;
				} 
				if (args[0].equalsIgnoreCase("reload")) {
					// Re-runs ConfigurationManager.init on the plugin instance; the confirmation
					// goes to the plugin logger, not to the sender.
					ConfigurationManager.init(UltimateTranslate.plugin);
					UltimateTranslate.logger.sucess("UltimateTranslate reloaded!");
					return true;
				} 
				if (args[0].equalsIgnoreCase("codes")) {
					sender.sendMessage(ChatColor.AQUA + "Available languages:");
					// The code set is printed through its toString and lowercased, so the listing
					// shows lower case even though codes are matched in upper case below.
					sender.sendMessage(ChatColor.GOLD + ConfigurationManager.Codes().toString().toLowerCase());
					return true;
				}	
			}

			if (args.length == 2){
				if (args[0].equalsIgnoreCase("info")){
					// getPlayer looks up an online player by name; null means no match and gives
					// the red error line instead.
					Player otherp = UltimateTranslate.serv.getPlayer(args[1]);
					if (otherp != null) {
						sender.sendMessage(ChatColor.AQUA + "Language configuration for " + otherp.getDisplayName() + ":");
						// When the GeoIP file cannot be read, getLocation gives the unknown
						// country, shown as N/A.
						sender.sendMessage(ChatColor.AQUA + "Player's country:" + ChatColor.GOLD + Translate.getLocation(otherp).getName());
						sender.sendMessage(ChatColor.AQUA + "From:" + ChatColor.GOLD + " " + Translate.getFrom(otherp));
						sender.sendMessage(ChatColor.AQUA + "To:" + ChatColor.GOLD + " " + Translate.getTo(otherp));
					} else {						
						sender.sendMessage(ChatColor.RED + "Invalid player name or ins't online!");
					}
					return true;
				}
			}
			
			// Console set commands take the code first and the player name second, e.g. "setfrom
			// pt <name>"; with only two arguments they fall through to the help list.
			if (args.length == 3){
				if (args[0].equalsIgnoreCase("setfrom")){
					// Codes are compared in upper case, so "pt" and "PT" both pass, but args[1] is
					// stored exactly as typed.
					if (ConfigurationManager.Codes().contains(args[1].toUpperCase())){
						Player otherp = UltimateTranslate.serv.getPlayer(args[2]);
						if (otherp != null) {
							Translate.setFrom(otherp, args[1]);
							sender.sendMessage(ChatColor.GREEN + "Language set for player " + ChatColor.GOLD + otherp.getDisplayName() + " : " + args[1]);
							sender.sendMessage(ChatColor.AQUA + "From:" + ChatColor.GOLD + " " + Translate.getFrom(otherp));
							sender.sendMessage(ChatColor.AQUA + "To:" + ChatColor.GOLD + " " + Translate.getTo(otherp));
						} else {						
							sender.sendMessage(ChatColor.RED + "Invalid player name or ins't online!");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Invalid language code!");
					}
					return true;
				}
				
				// Same checks as setfrom, but the code is written as the player's target language.
				if (args[0].equalsIgnoreCase("setto")){
					if (ConfigurationManager.Codes().contains(args[1].toUpperCase())){
						Player otherp = UltimateTranslate.serv.getPlayer(args[2]);
						if (otherp != null) {
							Translate.setTo(otherp, args[1]);
							sender.sendMessage(ChatColor.GREEN + "Language set for player" + " " + ChatColor.GOLD + otherp.getDisplayName() + " : " + args[1]);
							sender.sendMessage(ChatColor.AQUA + "From:" + ChatColor.GOLD + " " + Translate.getFrom(otherp));
							sender.sendMessage(ChatColor.AQUA + "To:" + ChatColor.GOLD + " " + Translate.getTo(otherp));
						} else {						
							sender.sendMessage(ChatColor.RED + "Invalid player name or ins't online!");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Invalid language code!");
					}
					return true;
				}
			}
				
			// Reached by any console input whose length or first word matched nothing above.
			handleInfo(sender);
			return true;
		}
		
		// From here the sender is a player, and each reply is translated from English into the
		// player's own from language; when that language is "en", Translate.From returns the text
		// unchanged.
		Player p = (Player) sender;
		
		if (args.length == 0){
			p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p), "UltimateTranslate - version " + ChatColor.GOLD + UltimateTranslate.pdf.getVersion()));
			p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p), "Developed by" + ChatColor.GOLD + " ExampleDev"));
			p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p), "For more information about the commands, type '/lang ?'"));
			return true;
		}
		
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("?")){
				handleInfo(p);
				return true;
			} 
			// The permission is part of the match condition, so a player without it gets no
			// permission message; the call falls through to "Invalid command!" and the help list.
			if (args[0].equalsIgnoreCase("reload") && p.hasPermission("ultimatetranslate.admin")) {
				ConfigurationManager.init(UltimateTranslate.plugin);
				p.sendMessage(ChatColor.GREEN + Translate.From(false, p, "en", Translate.getFrom(p),"UltimateTranslate reloaded!"));
				return true;
			} 
			// Without a name, info shows the caller's own settings and needs only the user
			// permission.
			if (args[0].equalsIgnoreCase("info") && p.hasPermission("ultimatetranslate.user")) {
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p), "Your language is:"));
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p), "From:") + ChatColor.GOLD + " " + Translate.getFrom(p));
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p), "To:") + ChatColor.GOLD + " " + Translate.getTo(p));
				return true;
			}
			if (args.length == 1 && args[0].equalsIgnoreCase("codes") && p.hasPermission("ultimatetranslate.admin")) {
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p), "Available languages:"));
				p.sendMessage(ChatColor.GOLD + ConfigurationManager.Codes().toString().toLowerCase());
				return true;
			}				
		}
		// With two arguments, setfrom and setto change the caller's own languages, while info
		// takes another player's name.
		if (args.length == 2) {
			if (args[0].equalsIgnoreCase("setfrom") && p.hasPermission("ultimatetranslate.admin")){
				if (ConfigurationManager.Codes().contains(args[1].toUpperCase())){
					Translate.setFrom(p, args[1]);
					// The reply is translated with getFrom read after setFrom, so it already
					// arrives in the newly chosen source language.
					p.sendMessage(ChatColor.GREEN + Translate.From(false, p, "en", Translate.getFrom(p),"Language set to") + ChatColor.GOLD + " " + args[1]);
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"From:") + ChatColor.GOLD + " " + Translate.getFrom(p));
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"To:") + ChatColor.GOLD + " " + Translate.getTo(p));					
				} else {
					p.sendMessage(ChatColor.RED + Translate.From(false, p, "en", Translate.getFrom(p),"Invalid language code!"));
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("setto") && p.hasPermission("ultimatetranslate.admin")){
				if (ConfigurationManager.Codes().contains(args[1].toUpperCase())){
					Translate.setTo(p, args[1]);
					p.sendMessage(ChatColor.GREEN + Translate.From(false, p, "en", Translate.getFrom(p),"Language set to") + ChatColor.GOLD + " " + args[1]);
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"From:") + ChatColor.GOLD + " " + Translate.getFrom(p));
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"To:") + ChatColor.GOLD + " " + Translate.getTo(p));
				} else {
					p.sendMessage(ChatColor.RED + Translate.From(false, p, "en", Translate.getFrom(p),"Invalid language code!"));
				}
				return true;
			}
			// The labels are translated into the caller's language, while the values shown are the
			// other player's settings.
			if (args[0].equalsIgnoreCase("info") && p.hasPermission("ultimatetranslate.admin")){
				Player otherp = UltimateTranslate.serv.getPlayer(args[1]);
				if (otherp != null) {
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"Language configuration for") + " " +otherp.getDisplayName() + ":");
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"Player's country") + ": " + ChatColor.GOLD + Translate.getLocation(otherp).getName());
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"From") + ": " + ChatColor.GOLD + Translate.getFrom(otherp));
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"To") + ": " + ChatColor.GOLD + Translate.getTo(otherp));
				} else {				
					p.sendMessage(ChatColor.RED + Translate.From(false, p, "en", Translate.getFrom(p),"Invalid player name or is not online!"));
				}				
				return true;
			}
		}
		
		// Three arguments act on another online player, with the code before the name, as in the
		// console branch.
		if (args.length == 3){
			if (args[0].equalsIgnoreCase("setfrom") && p.hasPermission("ultimatetranslate.admin")){
				if (ConfigurationManager.Codes().contains(args[1].toUpperCase())){
					Player otherp = UltimateTranslate.serv.getPlayer(args[2]);
					if (otherp != null) {
						Translate.setFrom(otherp, args[1]);
						p.sendMessage(ChatColor.GREEN+ Translate.From(false, p, "en", Translate.getFrom(p),"Language set for player") + " " + ChatColor.GOLD + otherp.getDisplayName() + " : " + args[1]);
						p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"From:") + ChatColor.GOLD + " " + Translate.getFrom(otherp));
						p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"To:") + ChatColor.GOLD + " " + Translate.getTo(otherp));
					} else {
						p.sendMessage(ChatColor.RED + Translate.From(false, p, "en", Translate.getFrom(p),"Invalid player name or is not online!"));
					}
				} else {
					p.sendMessage(ChatColor.RED + Translate.From(false, p, "en", Translate.getFrom(p),"Invalid language code!"));
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("setto") && p.hasPermission("ultimatetranslate.admin")){
				if (ConfigurationManager.Codes().contains(args[1].toUpperCase())){
					Player otherp = UltimateTranslate.serv.getPlayer(args[2]);
					if (otherp != null) {
						Translate.setTo(otherp, args[1]);
						p.sendMessage(ChatColor.GREEN+ Translate.From(false, p, "en", Translate.getFrom(p),"Language set for player") + " " + ChatColor.GOLD + otherp.getDisplayName() + " : " + args[1]);
						p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"From:") + ChatColor.GOLD + " " + Translate.getFrom(otherp));
						p.sendMessage(ChatColor.AQUA + Translate.From(false, p, "en", Translate.getFrom(p),"To:") + ChatColor.GOLD + " " + Translate.getTo(otherp));
					} else {
						p.sendMessage(ChatColor.RED + Translate.From(false, p, "en", Translate.getFrom(p),"Invalid player name or is not online!"));
					}
				} else {
					p.sendMessage(ChatColor.RED + Translate.From(false, p, "en", Translate.getFrom(p),"Invalid language code!"));
				}
				return true;
			}
		}
		
		// Any player input that no branch accepted, including a known subcommand without the
		// needed permission, ends here.
		p.sendMessage(ChatColor.RED + Translate.From(false, p, "en", Translate.getFrom(p),"Invalid command!"));
		handleInfo(p);
		return true;
	}
	
	// ========================================================================================================
	// handleInfo method
	// :: Send the sender the list of commands available to them
	// ========================================================================================================
	private void handleInfo(CommandSender p)
	{
		// Only a player with the user permission gets the translated header and the /lang info
		// line; other senders get the plain English header alone.
		if (p instanceof Player && p.hasPermission("ultimatetranslate.user")) {
			Player pl = (Player)p;
			p.sendMessage(ChatColor.AQUA + Translate.From(false, pl , "en", Translate.getFrom(pl), "- Commands available for you:"));
			p.sendMessage(ChatColor.GREEN + "/lang info | " + ChatColor.GOLD + Translate.From(false, pl, "en", Translate.getFrom(pl), "Info about your language."));
		}else { 
			p.sendMessage(ChatColor.AQUA + "- Commands available for you:");
		}
		// Admin lines are added in English for any sender with the admin permission, after
		// whichever header was sent.
		if (p.hasPermission("ultimatetranslate.admin")) {	
			p.sendMessage(ChatColor.GREEN + "/lang codes | " + ChatColor.GOLD + "List all available language codes.");
			p.sendMessage(ChatColor.GREEN + "/lang info <Player> | " + ChatColor.GOLD + "Info about other player language.");
			p.sendMessage(ChatColor.GREEN + "/lang setto <Code> [Player] | " + ChatColor.GOLD + "Set language code to translate 'to'.");
			p.sendMessage(ChatColor.GREEN + "/lang setfrom <Code> [Player] | " + ChatColor.GOLD + "Set language code to translate 'from'.");						
			p.sendMessage(ChatColor.GREEN + "/lang reload | " + ChatColor.GOLD + "Reload configuration.");
		}
	}
}
