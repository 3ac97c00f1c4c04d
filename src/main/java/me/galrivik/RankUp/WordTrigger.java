/*
 * Watches chat for a message matching a configured trigger word and moves the sender from that
 * package's starting group to its ending group through PermissionsManager.
 */
package me.galrivik.RankUp;

import java.util.HashMap;

import me.galrivik.RankUp.Permissions.PermissionsManager;
import me.galrivik.RankUp.util.Utility;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;

public class WordTrigger extends PlayerListener
{
	private HashMap<String,String> word_package;
	private ConfigManager config;
	private PermissionsManager pm;
	
	WordTrigger(ConfigManager config, PermissionsManager pm)
	{
		this.config = config;
		this.pm = pm;
		word_package = config.getAllWord_PackageHashMap();
	}
	
	public void onPlayerChat(PlayerChatEvent event)
	{
		if(event.getMessage().equals(""))
		{
			return;
		}
		
		// Only an exact, case-sensitive whole-message match counts, because HashMap lookup uses
		// String.equals.
		if(!word_package.containsKey(event.getMessage()))
		{
			return;
		}
		
		String packageName = word_package.get(event.getMessage());
		
		if(config.getBoolean(packageName + ".rankup_word_enabled"))
		{
			String startingGroup = config.getString(packageName + ".startingGroup");
			String endingGroup = config.getString(packageName + ".endingGroup");
			Player player = event.getPlayer();
			
			// Each backend returns false for a null group name, so a missing startingGroup or
			// endingGroup key lands here rather than failing later.
			if(!pm.isValidGroup(startingGroup, player) || !pm.isValidGroup(endingGroup, player))
			{
				Utility.messagePlayer(player, "There is an issue with config.yml. Ask those who can, to check it.");
			}
			else
			{
				if(pm.isValidPlayer(player.getName(), player) && pm.getGroupName(player.getName(), player).contains(startingGroup))
				{
					// Remove runs before add. For example, a player in Guest using a
					// Guest-to-Member word ends in Member, and other groups stay as they were.
					pm.removeGroup(player.getName(), player, startingGroup);
					pm.addGroup(player.getName(), player, endingGroup);
					Utility.messagePlayer(player, "Your rank has successfully changed to " + endingGroup + ".");
				}
				else
				{
					Utility.messagePlayer(player, "You are not in the correct Rank to use this word.");
				}
			}
		
			// Applies to all three outcomes, so the trigger word never appears in chat. Disabled
			// packages let the message through.
			event.setCancelled(true);
		}
	}
}
