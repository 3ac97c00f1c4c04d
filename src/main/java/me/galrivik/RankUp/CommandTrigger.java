package me.galrivik.RankUp;

import me.galrivik.RankUp.Permissions.PermissionsManager;
import me.galrivik.RankUp.util.Utility;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for /rankup <player> [package]: moves the named player from the package's startingGroup
 * to its endingGroup. Only in-game players may run it.
 */
public class CommandTrigger implements CommandExecutor{
	private RankUp instance;
	private ConfigManager config;
	private PermissionsManager pm;	
	
	CommandTrigger(RankUp instance, ConfigManager config, PermissionsManager pm){
		this.instance = instance;
		this.config = config;
		this.pm = pm;
	}
	
	@Override
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){
	
		if (sender instanceof Player){
			Player commandUser = (Player)sender;
			String startingGroup = "";
			String endingGroup="";
			String packageName="";
			
			// One argument uses the "default" package. Two arguments name a package, which must
			// appear as a top-level key in config.yml.
			if (args.length == 1){
				if (!config.getBoolean("default.rankup_command_enabled")){
					Utility.messagePlayer(commandUser, "The /rankup command is disabled.");
					return true;
				}
				startingGroup=config.getString("default.startingGroup");
				endingGroup=config.getString("default.endingGroup");
				packageName="default";
			}// end args.length == 1
			
			else if (args.length == 2){
				// The package must be checked before its flag is read. getBoolean falls back to
				// false for a missing path, so an unknown package would look merely disabled.
				if (!config.getAllPackageNames().contains(args[1]) || !(config.getBoolean(args[1]+".rankup_command_enabled"))){
					Utility.messagePlayer(commandUser, "The /rankup command is disabled, or an incorrect package name was entered.");
					return true;
				}
				packageName = args[1];
				startingGroup = config.getString(args[1]+".startingGroup");
				endingGroup = config.getString(args[1]+".endingGroup");	
			}//end args.length == 2	
			else{return false;} 
			/*
			 * anything but all the above will lead to a returned false. This allows us
			 * to use the built in command usage. 
			 */
			
			/*
			 * Permission checks
			 */
			if (!pm.hasPermission(commandUser, "rankup.rankup.*")
					&&
					!pm.hasPermission(commandUser, "rankup.rankup."+packageName)){
				Utility.messagePlayer(commandUser, "You don't have permission to use this command.");
			}// end permission
			else if (pm.isValidGroup(startingGroup, commandUser)
					&&
					pm.isValidGroup(endingGroup, commandUser))
			{				
				// contains() is a substring test on the group name, so a starting group "Member"
				// also matches "Members". The player must hold the starting group and not already
				// hold the ending group, so a repeated command does nothing.
				if (pm.isValidPlayer(args[0], commandUser)
						&&
						pm.getGroupName(args[0], commandUser).contains(startingGroup) 
						&&   //is in starting group, and is not in endingGroup.
						!pm.getGroupName(args[0], commandUser).contains(endingGroup)){						
					// The group is removed before the new one is added. If addGroup fails, the
					// player is left with neither group.
					pm.removeGroup(args[0], commandUser, startingGroup);						
					pm.addGroup(args[0], commandUser, endingGroup);					
					Utility.messagePlayer(commandUser, args[0]+"'s rank has been successfully changed.");
					// getPlayer may match on a partial name, so the online player messaged here
					// can differ from args[0]. The null check covers a target who is offline.
					Player player = instance.getServer().getPlayer(args[0]);
					if (player!= null
							&& 
							player.isOnline())
					{
						Utility.messagePlayer(player, "Your rank has successfully changed to "+endingGroup);
					}// end if target is online
					
				}// end if working
				else
				{
					Utility.messagePlayer(commandUser, "Target <player> is not in the correct Rank(Possibly because they have yet to log-in).");
				}// End else for hasGroup/isValidPlayer
			}// end groupPlayer check
			else
			{
				Utility.messagePlayer(commandUser, "There is an issue with config.yml. Ask those who can, to check it.");
			}// end groupCheck
			
		}// end sender instance of player
		else{
			Utility.printConsole("This command can only be used from in-game.");
		}// end sender not instance of player
		
		return true;
	}//end onCommand

	
}
