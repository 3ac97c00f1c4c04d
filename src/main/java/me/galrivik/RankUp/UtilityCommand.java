/*
 * Handles the ru admin command, which edits config.yml through ConfigManager: it toggles a
 * package's command or word trigger, sets its word and its starting and ending groups, and adds or
 * removes packages. onCommand takes the package from the third argument or falls back to default,
 * rejects unknown packages, and then dispatches on the first argument. Each subcommand is gated by
 * its own permission node. Players are checked through PermissionsManager while the console passes
 * every check, and replies go back to whichever sender issued the command.
 */
package me.galrivik.RankUp;

import me.galrivik.RankUp.Permissions.PermissionsManager;
import me.galrivik.RankUp.util.Utility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerListener;

public class UtilityCommand extends PlayerListener implements CommandExecutor {

	private ConfigManager config; 
	private PermissionsManager pm;
	/**
	 * Built once at construction, with the plugin version from its description as the first entry;
	 * displayHelp adds the /rankup usage line separately.
	 */
	private String[] helpMenu;
	
	UtilityCommand(RankUp instance, ConfigManager config, PermissionsManager pm){
		
		this.config = config;	
		this.pm = pm;
		
		helpMenu =  new String[]{"V"+instance.getDescription().getVersion(),
				"/ru enable <command|word> [package]",
				"/ru disable <command|word> [package]",
				"/ru setword <word> [package]",
				"/ru setstarting <Default rank> [package]",
				"/ru setending <GreyListed rank> [package]",
				"/ru addpackage <Package Name>",
				"/ru removepackage <Package Name>",				
		}; 
	}// end constructor
	
	
	@Override
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){
				
		// Fewer than two arguments or more than three show help, two target the default package,
		// and three name the package: '/ru setword promote vip' gives packageNode 'vip' and
		// args[1] 'promote'.
		if (args.length >=2){									
			String packageNode;
			
			if (args.length == 2){	
				packageNode="default";			
			}
			else if (args.length==3){
				packageNode = args[2];
			}
			else{				
				if (hasCommandPermission(sender,"rankup.ru")){
					displayHelp(sender);
				}
				return true;
			}
			
			// Package existence is checked before any subcommand, so a two-argument addpackage or
			// removepackage is tested against default here, and the package named in args[1] is
			// checked separately inside those branches.
			if ( config.getAllPackageNames().contains(packageNode)){
				
				
				
				// If a branch's permission check fails, the chain falls through to the later
				// branches and finally to the last else, which reports an incorrect sub-command.
				if (args[0].equalsIgnoreCase("enable")
						&& hasCommandPermission(sender,"rankup.ru.enable"))
				{
					if (args[1].equals("command")
							||
						args[1].equals("word"))
					{ // args[1] is correct form.
						// Builds keys such as default.rankup_word_enabled; the current value is
						// read first so that an unchanged setting is reported instead of
						// rewritten. setValue returns false when the key line is not found or the
						// file cannot be written.
						if (!config.getBoolean(packageNode+".rankup_"+args[1]+"_enabled")){
							if (config.setValue(packageNode+".rankup_"+args[1]+"_enabled",true))
							{
								messageUnknown(sender,"The "+args[1] +" in package "+packageNode+" was enabled.");
							}// end if config.setValue true
							else{
								messageUnknown(sender,"The "+args[1] +" in package "+packageNode+" was not enabled.");
							}
						}//end if command or word was currently not enabled
						else{
							messageUnknown(sender,"The "+args[1]+" in package "+packageNode+" was already enabled.");
						}// end else
					}//end if command or word
				} // end args[0]=equals enable		
			
				
				else if (args[0].equalsIgnoreCase("disable")
						&& hasCommandPermission(sender,"rankup.ru.disable"))
				{
					if (args[1].equals("command")
							||
						args[1].equals("word"))
					{ // args[1] is correct form.
						if (config.getBoolean(packageNode+".rankup_"+args[1]+"_enabled")){
							if (config.setValue(packageNode+".rankup_"+args[1]+"_enabled",false))
							{
								messageUnknown(sender,"The "+args[1] +" in package "+packageNode+" was disabled.");
							}// end if config.setValue true
							else{
								messageUnknown(sender,"The "+args[1] +" in package "+packageNode+" was not disabled.");
							}
						}//end if command or word was currently enabled
						else{
							messageUnknown(sender,"The "+args[1]+" in package "+packageNode+" was already disabled.");
						}// end else
					}//end if command or word
				} // end elseif disabled
				
				
				else if (args[0].equalsIgnoreCase("setword")
						&& hasCommandPermission(sender,"rankup.ru.setword"))
				{
					// setValue writes args[1] after the key's colon, replacing the rest of that
					// line in config.yml.
					if (config.setValue(packageNode+".rankup_word", args[1]))
					{
						messageUnknown(sender,"The word in package "+packageNode+" has been changed to "+ args[1]);
					}
					else{
						messageUnknown(sender,"The word in package "+packageNode+" was not able to change.");
					}
					
				}// end elseif args[0] = setword
				
				
				else if (args[0].equalsIgnoreCase("setstarting")
						&& hasCommandPermission(sender,"rankup.ru.setstarting"))
				{					
					if (config.setValue(packageNode+".startingGroup", args[1]))
					{
						messageUnknown(sender,"The starting Group in package "+packageNode+" has been changed to "+ args[1]);
					}
					else{
						messageUnknown(sender,"The starting Group in package "+packageNode+" was not able to change.");
					}
					
				}// end elseif args[0] = setstarting
				
				
				else if (args[0].equalsIgnoreCase("setending")
						&& hasCommandPermission(sender,"rankup.ru.setending"))
				{
					if (config.setValue(packageNode+".endingGroup", args[1]))
					{
						messageUnknown(sender,"The ending Group in package "+packageNode+" has been changed to "+ args[1]);
					}
					else{
						messageUnknown(sender,"The ending Group in package "+packageNode+" was not able to change.");
					}
				}// end elseif args[0] = setending
				
				
				else if (args[0].equalsIgnoreCase("addpackage")
						&& hasCommandPermission(sender,"rankup.ru.addpackage")){
					// addPackage appends a new header and the default entries to config.yml
					// without checking for duplicates, so the name is checked here first.
					if (!config.getAllPackageNames().contains(args[1])){
						config.addPackage(args[1]);
						messageUnknown(sender,"You successfully added package: "+args[1]);
					}//end if !contains
					else{
						messageUnknown(sender,"That package already exists.");
					}
				}// end elseif args[0] = addpackage
				
				
				else if (args[0].equalsIgnoreCase("removepackage")
						&& hasCommandPermission(sender,"rankup.ru.removepackage"))
				{
					if (config.getAllPackageNames().contains(args[1])){
						// The default package is kept because two-argument ru calls, one-argument
						// /rankup calls and signs with a blank third line all fall back to it.
						if (!args[1].equals("default")){
							config.removePackage(args[1]);
							messageUnknown(sender,"You successfully remove package: "+args[1]);
						}
						else{
							messageUnknown(sender,"You can not remove the default package");
						}
					}//end if contains
					else{
						messageUnknown(sender,"Package: "+args[1]+" is not currently listed in the config.yml.");
					}
				}/// elseif args[0] = removePackage
				
				
				else{ // incorrect subcommand, or no permission for it
					if (hasCommandPermission(sender,"rankup.ru")){
						messageUnknown(sender,"Incorrect sub-command, or you may not have permission to use that command.");
						displayHelp(sender);
					}
				}//end elseif perm
				
				
			}// end if contains packagename
			else{
				messageUnknown(sender,"Not a valid package name.");
			}
			
		}
		else{	// 	less than 2 args will lead to here.	
			
			if (hasCommandPermission(sender,"rankup.ru"))
				{displayHelp(sender);}
		}// end else less than 2
			
		return true;
	}//end onCommand
	
	
	
	/**
	 * Sends the reply as chat to a player, or prints it to the server console for any other
	 * sender.
	 */
	private static void messageUnknown(CommandSender sender, String message){
		if (sender instanceof Player){
			Utility.messagePlayer((Player) sender, message);
		}
		else{
			Utility.printConsole(message);
		}
	}// end messageUnknown
	
	
	/**
	 * Non-player senders, such as the console, pass every permission check.
	 */
	private boolean hasCommandPermission(CommandSender sender, String path){
		if (sender instanceof Player){
			return pm.hasPermission((Player)sender, path);
		}// end if instanceOf Player
		else{
			return true;
		}// end else not instance of player, default return true
	}// end hasCommandPermission
	
	
	/**
	 * The console gets a note to omit the slashes instead of the /rankup usage line, since /rankup
	 * only works for in-game senders.
	 */
	private void displayHelp(CommandSender sender){
		for (String line : helpMenu){
			messageUnknown(sender,line);
		}
		if (sender instanceof Player){
			Utility.messagePlayer ((Player) sender, "/rankup <player> [package]");
		}
		else{
			Utility.printConsole("Do not inclue the /'s.");
		}// end elseNotInstance
	}//end displayHelp
	
}
