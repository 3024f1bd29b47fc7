/*
 * Handles the plugin's command for two kinds of sender: the console, which gets plain English
 * replies and no permission checks, and players, whose replies pass through Translate.From with
 * source "en" and the sender's own from-code. The argument count picks the subcommand. No
 * arguments print version and credits. One argument handles help, reload and the sender's own
 * info. Two handle another player's info or setting the sender's own code, and three set a code
 * for a named online player. Input that matches no branch ends in handleInfo, which lists the
 * commands.
 */
package br.net.DorviNo.UltimateTranslate;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor{
	
	UltimateTranslate plugin;
	/**
	 * Every path returns true, so Bukkit never falls back to printing the usage text from
	 * plugin.yml; unmatched input is answered here instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		//console
		if (!(sender instanceof Player)){
			// Console branch: only argument counts 0 to 3 with the listed first words are handled,
			// compared case-insensitively; anything else drops to the help at the end.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.AQUA+"UltimateTranslate - version "+ChatColor.GOLD+UltimateTranslate.get().getDescription().getVersion());
				sender.sendMessage(ChatColor.AQUA+"Developed by" + ChatColor.GOLD + " ExampleAuthor");
				sender.sendMessage(ChatColor.AQUA+"For more information about the commands, type "+ ChatColor.GOLD + "'/"+commandLabel+" ?'");
				return true;
			} else if (args.length == 1) {	
				if (args[0].equalsIgnoreCase("?")){
					handleInfo(sender);
					return true;					
				} else if (args[0].equalsIgnoreCase("reload")){
					// Reload reruns ConfigurationManager.init, which reloads both YAML files from
					// disk and rewrites config.yml; the confirmation goes to the console through
					// the plugin's logger.
					ConfigurationManager.init(UltimateTranslate.get());
					UltimateTranslate.get().logger.sucess("UltimateTranslate reloaded!");
					return true;
				}
			} else if (args.length == 2) {
				if (args[0].equalsIgnoreCase("info")){
					// args[1] is the player name; the lookup gives null when no online player
					// matches, which leads to the error line rather than an exception.
					Player otherp = UltimateTranslate.get().serv.getPlayer(args[1]);
					if (otherp != null){
						sender.sendMessage(ChatColor.AQUA + "Language configuration for "+otherp.getDisplayName()+":");
						sender.sendMessage(ChatColor.AQUA + "From:"+ChatColor.GOLD+" "+Translate.getFrom(otherp));
						sender.sendMessage(ChatColor.AQUA + "To:"+ChatColor.GOLD+" "+Translate.getTo(otherp)); 								
					} else {
						sender.sendMessage(ChatColor.RED+"Invalid player name or ins't online!");							
					}
					return true;
				}
			} else if (args.length == 3) {
				// With three arguments the code comes before the player: '/lang setfrom ES
				// PlayerOne' gives args[1] = "ES" and args[2] = "PlayerOne".
				if (args[0].equalsIgnoreCase("setfrom")){
					Player otherp = UltimateTranslate.get().serv.getPlayer(args[2]);
					if (otherp != null){						
						Translate.setFrom(otherp, args[1]);
						sender.sendMessage(ChatColor.GREEN+"Language set for player "+ChatColor.GOLD+otherp.getDisplayName()+" : "+args[1]);
						sender.sendMessage(ChatColor.AQUA + "From:"+ChatColor.GOLD+" "+Translate.getFrom(otherp));
						sender.sendMessage(ChatColor.AQUA + "To:"+ChatColor.GOLD+" "+Translate.getTo(otherp)); 
					} else {
						sender.sendMessage(ChatColor.RED+"Invalid player name or ins't online!");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("setto")){
					Player otherp = UltimateTranslate.get().serv.getPlayer(args[2]);
					if (otherp != null){
						Translate.setTo(otherp, args[1]);
						sender.sendMessage(ChatColor.GREEN+"Language set for player "+ChatColor.GOLD+otherp.getDisplayName()+" : "+args[1]);
						sender.sendMessage(ChatColor.AQUA + "From:"+ChatColor.GOLD+" "+Translate.getFrom(otherp));
						sender.sendMessage(ChatColor.AQUA + "To:"+ChatColor.GOLD+" "+Translate.getTo(otherp)); 
					} else {
						sender.sendMessage(ChatColor.RED+"Invalid player name or ins't online!");							
					}
					return true;
				}
			}
			// Unmatched console input, such as 'setfrom ES' without a player name, reaches here
			// and gets only the help list, with no error line.
			handleInfo(sender);
			return true;
		}

		//players

		Player p = (Player) sender;
		// Player branch: every reply text goes through Translate.From with source "en" and the
		// sender's own from-code, even when the message reports on another player.
		if (args.length == 0) {
			//send help
			p.sendMessage(ChatColor.AQUA+Translate.From(false, p,"en", Translate.getFrom(p), "UltimateTranslate - version "+ChatColor.GOLD+UltimateTranslate.get().getDescription().getVersion()));
			p.sendMessage(ChatColor.AQUA+Translate.From(false, p,"en", Translate.getFrom(p), "Developed by"+ ChatColor.GOLD + " ExampleAuthor"));
			p.sendMessage(ChatColor.AQUA+Translate.From(false, p,"en", Translate.getFrom(p), "For more information about the commands, type '/"+commandLabel+" ?'"));
			return true;
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("?")){
				handleInfo(p);
				return true;
			} else if (args[0].equalsIgnoreCase("reload") && p.hasPermission("ultimatetranslate.admin")){
				ConfigurationManager.init(UltimateTranslate.get());
				p.sendMessage(ChatColor.GREEN + Translate.From(false, p,"en", Translate.getFrom(p), "UltimateTranslate reloaded!"));
				return true;
			} else if (args[0].equalsIgnoreCase("info") && p.hasPermission("ultimatetranslate.user")){
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p), "Your language is:"));
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"From:")+ChatColor.GOLD+" "+Translate.getFrom(p));
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"To:")+ChatColor.GOLD+" "+Translate.getTo(p)); 
				return true;
			}
		} else if (args.length == 2) {
			// Two arguments set the sender's own code with ultimatetranslate.set; setting another
			// player's code takes the three-argument form and ultimatetranslate.admin.
			if (args[0].equalsIgnoreCase("setfrom") && p.hasPermission("ultimatetranslate.set")){
				Translate.setFrom(p, args[1]);
				// Translate.getFrom(p) is called after setFrom on the line above, so after setfrom
				// the confirmation itself is passed with the newly stored code.
				p.sendMessage(ChatColor.GREEN+Translate.From(false, p,"en", Translate.getFrom(p), "Language set to")+ChatColor.GOLD+" "+args[1]);
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"From:")+ChatColor.GOLD+" "+Translate.getFrom(p));
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"To:")+ChatColor.GOLD+" "+Translate.getTo(p)); 
				return true;
			} else if (args[0].equalsIgnoreCase("setto") && p.hasPermission("ultimatetranslate.set")){
				Translate.setTo(p, args[1]);
				p.sendMessage(ChatColor.GREEN+Translate.From(false, p,"en", Translate.getFrom(p), "Language set to")+ChatColor.GOLD+" "+args[1]);
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"From:")+ChatColor.GOLD+" "+Translate.getFrom(p));
				p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"To:")+ChatColor.GOLD+" "+Translate.getTo(p)); 
				return true;
			} else if (args[0].equalsIgnoreCase("info") && p.hasPermission("ultimatetranslate.admin")){
				Player otherp = UltimateTranslate.get().serv.getPlayer(args[1]);
				if (otherp != null){
					// The labels use the sender's from-code while the values shown are the other
					// player's codes.
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p), "Language configuration for")+" "+otherp.getDisplayName()+":");
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"From")+": "+ChatColor.GOLD+Translate.getFrom(otherp));
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"To")+": "+ChatColor.GOLD+Translate.getTo(otherp)); 								
				} else {
					p.sendMessage(ChatColor.RED+Translate.From(false, p,"en", Translate.getFrom(p), "Invalid player name or is not online!"));							
				}
				return true;
			}
		} else if (args.length == 3) {
			// Same argument order as the console form: args[1] is the language code, args[2] the
			// target player name.
			if (args[0].equalsIgnoreCase("setfrom") && p.hasPermission("ultimatetranslate.admin")){
				Player otherp = UltimateTranslate.get().serv.getPlayer(args[2]);
				if (otherp != null){						
					Translate.setFrom(otherp, args[1]);
					p.sendMessage(ChatColor.GREEN+Translate.From(false, p,"en", Translate.getFrom(p), "Language set for player")+" "+ChatColor.GOLD+otherp.getDisplayName()+" : "+args[1]);
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"From:")+ChatColor.GOLD+" "+Translate.getFrom(otherp));
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"To:")+ChatColor.GOLD+" "+Translate.getTo(otherp)); 
				} else {
					p.sendMessage(ChatColor.RED+Translate.From(false, p,"en", Translate.getFrom(p), "Invalid player name or is not online!"));
				}
				return true;
			} else if (args[0].equalsIgnoreCase("setto") && p.hasPermission("ultimatetranslate.admin")){
				Player otherp = UltimateTranslate.get().serv.getPlayer(args[2]);
				if (otherp != null){
					Translate.setTo(otherp, args[1]);
					p.sendMessage(ChatColor.GREEN+Translate.From(false, p,"en", Translate.getFrom(p), "Language set for player")+" "+ChatColor.GOLD+otherp.getDisplayName()+" : "+args[1]);
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"From:")+ChatColor.GOLD+" "+Translate.getFrom(otherp));
					p.sendMessage(ChatColor.AQUA + Translate.From(false, p,"en", Translate.getFrom(p),"To:")+ChatColor.GOLD+" "+Translate.getTo(otherp)); 
				} else {
					p.sendMessage(ChatColor.RED+Translate.From(false, p,"en", Translate.getFrom(p), "Invalid player name or is not online!"));							
				}
				return true;
			}
		}
		
		// Reached when no branch matched, including a known subcommand sent without its permission
		// or with the wrong number of arguments.
		p.sendMessage(ChatColor.RED + Translate.From(false, p,"en", Translate.getFrom(p), "Invalid command!"));
		handleInfo(p);

		return true;
	}
	
	/**
	 * Players get a header and then entries gated by each permission separately, so a player with
	 * only ultimatetranslate.admin sees the four admin entries but not the user or set ones; the
	 * command syntax stays untranslated.
	 */
	private void handleInfo(CommandSender p){		
		
		if (p instanceof Player){
			Player pl = (Player) p;
			p.sendMessage(ChatColor.AQUA + Translate.From(false, pl,"en", Translate.getFrom(pl), "- Commands available for you:"));
			if (p.hasPermission("ultimatetranslate.user")){
				p.sendMessage(ChatColor.GREEN + "/lang info" + " | " + ChatColor.GOLD + Translate.From(false, pl,"en", Translate.getFrom(pl), "Info about your language."));
			}
			if (p.hasPermission("ultimatetranslate.set")){
				p.sendMessage(ChatColor.GREEN + "/lang setto <Code>" + " | " + ChatColor.GOLD + Translate.From(false, pl,"en", Translate.getFrom(pl), "Set own language code to translate 'to'."));
				p.sendMessage(ChatColor.GREEN + "/lang setfrom <Code>" + " | " + ChatColor.GOLD + Translate.From(false, pl,"en", Translate.getFrom(pl), "Set own language code to translate 'from'."));
			}
			if (p.hasPermission("ultimatetranslate.admin")){
				p.sendMessage(ChatColor.GREEN + "/lang info <Player>" + " | " + ChatColor.GOLD + Translate.From(false, pl,"en", Translate.getFrom(pl), "Info about other player language."));
				p.sendMessage(ChatColor.GREEN + "/lang setto <Code> [Player]" + " | " + ChatColor.GOLD + Translate.From(false, pl,"en", Translate.getFrom(pl), "Set language code to translate 'to'."));
				p.sendMessage(ChatColor.GREEN + "/lang setfrom <Code> [Player]" + " | " + ChatColor.GOLD + Translate.From(false, pl,"en", Translate.getFrom(pl),"Set language code to translate 'from'."));
				p.sendMessage(ChatColor.GREEN + "/lang reload" + " | " + ChatColor.GOLD + Translate.From(false, pl,"en", Translate.getFrom(pl), "Reload configuration."));
			}
		} else {
			// The console sees the admin entries without any permission check, in line with the
			// console branch of onCommand, which checks none.
			p.sendMessage(ChatColor.AQUA + "- Commands available for you:");
			p.sendMessage(ChatColor.GREEN + "/lang info <Player>" + " | " + ChatColor.GOLD + "Info about other player language.");
			p.sendMessage(ChatColor.GREEN + "/lang setto <Code> [Player]" + " | " + ChatColor.GOLD + "Set language code to translate 'to'.");
			p.sendMessage(ChatColor.GREEN + "/lang setfrom <Code> [Player]" + " | " + ChatColor.GOLD + "Set language code to translate 'from'.");
			p.sendMessage(ChatColor.GREEN + "/lang reload" + " | " + ChatColor.GOLD + "Reload configuration.");
		}

	}
}
