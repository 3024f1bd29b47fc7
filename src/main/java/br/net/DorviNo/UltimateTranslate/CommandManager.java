/*
 * Handles the /lang command: it shows the version and help, reloads configuration, lists the
 * configured language codes, and reads or changes the 'from' and 'to' language codes that
 * Translate keeps for each player. Console senders and players take separate paths. The console
 * path checks no permissions and must always name a target player. The player path checks
 * ultimatetranslate.user, .set or .admin, uses two arguments for the sender's own codes and three
 * for another online player's, and passes every message text through Translate.From from English
 * into the sender's 'from' code. Every path returns true, so Bukkit never prints the command's
 * usage line.
 */
package br.net.DorviNo.UltimateTranslate;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {

	
	UltimateTranslate plugin;

	
	/**
	 * Dispatches first on sender type and then on argument count, with the first argument as the
	 * subcommand; any combination that matches nothing ends in the help listing.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console branch: permissions are only tested on the player branch below, so the console
		// can run every subcommand.
		if (!(sender instanceof Player)){
			if (args.length == 0){
				sender.sendMessage(ChatColor.AQUA+"UltimateTranslate"+" - version "+ChatColor.GOLD+UltimateTranslate.pdf.getVersion());
				sender.sendMessage(ChatColor.AQUA+"Developed by"+ChatColor.GOLD+" SampleAuthor");
				sender.sendMessage(ChatColor.AQUA+"For more information about the commands, type "+ChatColor.GOLD+"'/lang ?'");
				return true;
			}
			if (args.length == 1){
				if (args[0].equalsIgnoreCase("?")){
					handleInfo(sender);
					return true;
				}
				// Reloads configuration through the main plugin instance; the confirmation goes to
				// the plugin logger, not back to the sender.
				if (args[0].equalsIgnoreCase("reload")){	
					ConfigurationManager.init(UltimateTranslate.plugin);
					UltimateTranslate.logger.sucess("UltimateTranslate reloaded!");
					return true;
				}
				if (args[0].equalsIgnoreCase("codes")){
					sender.sendMessage(ChatColor.AQUA+"Available languages:");	
					// Codes are checked against uppercased input elsewhere, so the list is
					// lowercased here to show codes the way users type them.
					sender.sendMessage(ChatColor.GOLD+ConfigurationManager.Codes().toString().toLowerCase());
					return true;
				}
			}
			if (args.length == 2){
				if (args[0].equalsIgnoreCase("info")){
					// getPlayer resolves online players only, so a null result covers both a wrong
					// name and an offline player.
					Player otherp = UltimateTranslate.serv.getPlayer(args[1]);
					if (otherp !=null){
						sender.sendMessage(ChatColor.AQUA+"Language configuration for "+otherp.getDisplayName()+":");	
						// getLocation runs a GeoIP lookup on the player's address; an address it
						// cannot place yields the country name "N/A".
						sender.sendMessage(ChatColor.AQUA+"Player's country:"+ChatColor.GOLD+Translate.getLocation(otherp).getName());
						sender.sendMessage(ChatColor.AQUA+"From:"+ChatColor.GOLD+" "+Translate.getFrom(otherp));
						sender.sendMessage(ChatColor.AQUA+"To:"+ChatColor.GOLD+" "+Translate.getTo(otherp));			
					} else {
						sender.sendMessage(ChatColor.RED+"Invalid player name or ins't online!");						
					}
					return true;
				}
			}
			if (args.length == 3){
				if (args[0].equalsIgnoreCase("setfrom")){		
					// The argument is validated in uppercase against Codes() and then normalised
					// by fixLang before storing, e.g. "br" passes the check as "BR" and is stored
					// as "pt-br"; setFrom applies fixLang again, which leaves an already mapped
					// code unchanged.
					if (ConfigurationManager.Codes().contains(args[1].toUpperCase())) {
						Player otherp = UltimateTranslate.serv.getPlayer(args[2]);
						if (otherp !=null){
							String code = Translate.fixLang(args[1]);
							Translate.setFrom(otherp, code);				
							sender.sendMessage(ChatColor.GREEN+"Language set for player "+ChatColor.GOLD+otherp.getDisplayName()+" : "+code);
							sender.sendMessage(ChatColor.AQUA+"From:"+ChatColor.GOLD+" "+Translate.getFrom(otherp));
							sender.sendMessage(ChatColor.AQUA+"To:"+ChatColor.GOLD+" "+Translate.getTo(otherp));
						} else {
							sender.sendMessage(ChatColor.RED+"Invalid player name or ins't online!");						
						}
					} else {
						sender.sendMessage(ChatColor.RED+"Invalid language code!");	
					}	
					return true;
				}
				if (args[0].equalsIgnoreCase("setto")){	
					if (ConfigurationManager.Codes().contains(args[1].toUpperCase())) {
						Player otherp = UltimateTranslate.serv.getPlayer(args[2]);
						if (otherp !=null){
							String code = Translate.fixLang(args[1]);
							Translate.setTo(otherp, code);				
							sender.sendMessage(ChatColor.GREEN+"Language set for player"+" "+ChatColor.GOLD+otherp.getDisplayName()+" : "+code);
							sender.sendMessage(ChatColor.AQUA+"From:"+ChatColor.GOLD+" "+Translate.getFrom(otherp));
							sender.sendMessage(ChatColor.AQUA+"To:"+ChatColor.GOLD+" "+Translate.getTo(otherp));					
						} else {
							sender.sendMessage(ChatColor.RED+"Invalid player name or ins't online!");						
						}
					} else {
						sender.sendMessage(ChatColor.RED+"Invalid language code!");	
					}	
					return true;
				}	
			}
			// Console input that matched no case above, including a known subcommand with the
			// wrong argument count, gets the help text.
			handleInfo(sender);
			return true;
		}
		
		Player p = (Player) sender;
		
		// Each line is translated from English into the player's own 'from' code; when that code
		// is "en" or "--", Translate.From returns the text as written.
		if (args.length == 0){	
			p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p), "UltimateTranslate"+" - version "+ChatColor.GOLD+UltimateTranslate.pdf.getVersion()));
			p.sendMessage(ChatColor.AQUA+Translate.From(false, p,"en", Translate.getFrom(p), "Developed by"+ChatColor.GOLD+" SampleAuthor"));
			p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"For more information about the commands, type '/lang ?'"));
			return true;
		}
		if (args.length == 1){
			if (args[0].equalsIgnoreCase("?")){
				handleInfo(p);
				return true;
			}
			if (args[0].equalsIgnoreCase("reload")){
				// Without ultimatetranslate.admin this block is skipped, the later checks don't
				// match "reload", and the player ends at "Invalid command!" followed by the help.
				if (p.hasPermission("ultimatetranslate.admin")){		
					ConfigurationManager.init(UltimateTranslate.plugin);
					p.sendMessage(ChatColor.GREEN+Translate.From(false, p, "en", Translate.getFrom(p),"UltimateTranslate reloaded!"));
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("info")){
				if (p.hasPermission("ultimatetranslate.user")){
					p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"Your language is:"));
					// Only the label is translated; the code values are appended afterwards in
					// gold, untranslated.
					p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"From:")+ChatColor.GOLD+" "+Translate.getFrom(p));
					p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en",Translate.getFrom(p), "To:")+ChatColor.GOLD+" "+Translate.getTo(p));
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("codes")){
				if (p.hasPermission("ultimatetranslate.set")){
					p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"Available languages:"));	
					p.sendMessage(ChatColor.GOLD+ConfigurationManager.Codes().toString().toLowerCase());
					return true;
				}
			}
		}
		if (args.length == 2){			
			// Two arguments change the sender's own codes and need ultimatetranslate.set; the
			// three-argument forms below act on another player and need ultimatetranslate.admin.
			if (args[0].equalsIgnoreCase("setfrom")){
				if (p.hasPermission("ultimatetranslate.set")){
					if (ConfigurationManager.Codes().contains(args[1].toUpperCase())) {
						String code = Translate.fixLang(args[1]);
						Translate.setFrom(p, code);				
						// These lines are built after setFrom, so the confirmation already appears
						// in the newly chosen 'from' language; after setto the sender's 'from'
						// code is unchanged.
						p.sendMessage(ChatColor.GREEN+Translate.From(false, p, "en", Translate.getFrom(p),"Language set to")+ChatColor.GOLD+" "+code);
						p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"From:")+ChatColor.GOLD+" "+Translate.getFrom(p));
						p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"To:")+ChatColor.GOLD+" "+Translate.getTo(p));
					} else {
						p.sendMessage(ChatColor.RED+Translate.From(false, p, "en", Translate.getFrom(p),"Invalid language code!"));
					}
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("setto")){
				if (p.hasPermission("ultimatetranslate.set")){
					if (ConfigurationManager.Codes().contains(args[1].toUpperCase())) {
						String code = Translate.fixLang(args[1]);
						Translate.setTo(p, code);
						p.sendMessage(ChatColor.GREEN+Translate.From(false, p, "en", Translate.getFrom(p), "Language set to")+ChatColor.GOLD+" "+code);
						p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p), "From:")+ChatColor.GOLD+" "+Translate.getFrom(p));
						p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p), "To:")+ChatColor.GOLD+" "+Translate.getTo(p));
					} else {
						p.sendMessage(ChatColor.RED+Translate.From(false, p, "en", Translate.getFrom(p),"Invalid language code!"));
					}
					return true;
				}
			}
			// With two arguments, "info" looks up another player and needs
			// ultimatetranslate.admin; the one-argument "info" above shows the sender's own codes.
			if (args[0].equalsIgnoreCase("info")){
				if (p.hasPermission("ultimatetranslate.admin")){
					Player otherp = UltimateTranslate.serv.getPlayer(args[1]);
					if (otherp !=null){
						p.sendMessage(ChatColor.AQUA+Translate.From(false, p,"en", Translate.getFrom(p),"Language configuration for")+" " +otherp.getDisplayName()+":");
						p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"Player's country")+": "+ChatColor.GOLD+Translate.getLocation(otherp).getName());
						p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"From")+": "+ChatColor.GOLD+Translate.getFrom(otherp));
						p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"To")+": "+ChatColor.GOLD+Translate.getTo(otherp));			
					} else {
						p.sendMessage(ChatColor.RED+Translate.From(false, p, "en", Translate.getFrom(p),"Invalid player name or is not online!"));						
					}		
					return true;
				}
			}
		}
		if (args.length == 3){
			if (args[0].equalsIgnoreCase("setfrom")){		
				if (p.hasPermission("ultimatetranslate.admin")){
					if (ConfigurationManager.Codes().contains(args[1].toUpperCase())) {
						Player otherp = UltimateTranslate.serv.getPlayer(args[2]);
						if (otherp !=null){
							String code = Translate.fixLang(args[1]);
							Translate.setFrom(otherp, code);				
							// Labels are translated into the sender's language, while the codes
							// shown are the target player's.
							p.sendMessage(ChatColor.GREEN+Translate.From(false, p, "en", Translate.getFrom(p),"Language set for player")+" "+ChatColor.GOLD+otherp.getDisplayName()+" : "+code);
							p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p), "From:")+ChatColor.GOLD+" "+Translate.getFrom(otherp));
							p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"To:")+ChatColor.GOLD+" "+Translate.getTo(otherp));
						} else {
							p.sendMessage(ChatColor.RED+Translate.From(false, p, "en", Translate.getFrom(p),"Invalid player name or is not online!"));						
						}
					} else {
						p.sendMessage(ChatColor.RED+Translate.From(false, p, "en", Translate.getFrom(p),"Invalid language code!"));	
					}	
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("setto")){	
				if (p.hasPermission("ultimatetranslate.admin")){
					if (ConfigurationManager.Codes().contains(args[1].toUpperCase())) {
						Player otherp = UltimateTranslate.serv.getPlayer(args[2]);
						if (otherp !=null){
							String code = Translate.fixLang(args[1]);
							Translate.setTo(otherp, code);				
							p.sendMessage(ChatColor.GREEN+Translate.From(false, p, "en", Translate.getFrom(p),"Language set for player")+" "+ChatColor.GOLD+otherp.getDisplayName()+" : "+code);
							p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"From:")+ChatColor.GOLD+" "+Translate.getFrom(otherp));
							p.sendMessage(ChatColor.AQUA+Translate.From(false, p, "en", Translate.getFrom(p),"To:")+ChatColor.GOLD+" "+Translate.getTo(otherp));					
						} else {
							p.sendMessage(ChatColor.RED+Translate.From(false, p, "en", Translate.getFrom(p),"Invalid player name or is not online!"));						
						}
					} else {
						p.sendMessage(ChatColor.RED+Translate.From(false, p, "en", Translate.getFrom(p),"Invalid language code!"));	
					}	
					return true;
				}
			}	
		}
		// Reached by an unknown subcommand, a wrong argument count, or a missing permission.
		p.sendMessage(ChatColor.RED+Translate.From(false, p, "en", Translate.getFrom(p),"Invalid command!"));	
		handleInfo(p);
		return true;
	}
	
	/**
	 * A player sees only the command groups their permissions allow, each description translated
	 * like the other player messages; the console gets the full admin list untranslated, matching
	 * the console branch, which checks no permissions.
	 */
	private void handleInfo(CommandSender p){
		if (p instanceof Player){
			Player pl = (Player) p;
			p.sendMessage(ChatColor.AQUA+Translate.From(false, pl, "en", Translate.getFrom(pl), "- Commands available for you:"));
			// The blocks are independent, so a player with several permissions sees every matching
			// block in turn.
			if (p.hasPermission("ultimatetranslate.user")){
			p.sendMessage(ChatColor.GREEN+"/lang info"+" | "+ChatColor.GOLD+Translate.From(false, pl, "en", Translate.getFrom(pl),"Info about your language."));	
			}
			if (p.hasPermission("ultimatetranslate.set")){
			p.sendMessage(ChatColor.GREEN+"/lang setto <Code>"+" | "+ChatColor.GOLD+Translate.From(false, pl, "en", Translate.getFrom(pl),"Set own language code to translate 'to'."));	
			p.sendMessage(ChatColor.GREEN+"/lang setfrom <Code>"+" | "+ChatColor.GOLD+Translate.From(false, pl, "en", Translate.getFrom(pl),"Set own language code to translate 'from'."));
			p.sendMessage(ChatColor.GREEN+"/lang codes"+" | "+ChatColor.GOLD+Translate.From(false, pl, "en", Translate.getFrom(pl),"List all available language codes."));
			}
			if (p.hasPermission("ultimatetranslate.admin")){
			p.sendMessage(ChatColor.GREEN+"/lang info <Player>"+" | "+ChatColor.GOLD+Translate.From(false, pl, "en", Translate.getFrom(pl),"Info about other player language."));	
			p.sendMessage(ChatColor.GREEN+"/lang setto <Code> [Player]"+" | "+ChatColor.GOLD+Translate.From(false, pl, "en", Translate.getFrom(pl),"Set language code to translate 'to'."));	
			p.sendMessage(ChatColor.GREEN+"/lang setfrom <Code> [Player]"+" | "+ChatColor.GOLD+Translate.From(false, pl, "en", Translate.getFrom(pl),"Set language code to translate 'from'."));
			p.sendMessage(ChatColor.GREEN+"/lang reload"+" | "+ChatColor.GOLD+Translate.From(false, pl, "en", Translate.getFrom(pl),"Reload configuration."));
			}	
		} else {
			p.sendMessage(ChatColor.AQUA+"- Commands available for you:");
			p.sendMessage(ChatColor.GREEN+"/lang codes"+" | "+ChatColor.GOLD+"List all available language codes.");
			p.sendMessage(ChatColor.GREEN+"/lang info <Player>"+" | "+ChatColor.GOLD+"Info about other player language.");	
			p.sendMessage(ChatColor.GREEN+"/lang setto <Code> [Player]"+" | "+ChatColor.GOLD+"Set language code to translate 'to'.");	
			p.sendMessage(ChatColor.GREEN+"/lang setfrom <Code> [Player]"+" | "+ChatColor.GOLD+"Set language code to translate 'from'.");
			p.sendMessage(ChatColor.GREEN+"/lang reload"+" | "+ChatColor.GOLD+"Reload configuration.");			
		}
	}

}
