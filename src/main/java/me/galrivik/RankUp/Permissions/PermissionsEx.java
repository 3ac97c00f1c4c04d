package me.galrivik.RankUp.Permissions;

import java.util.ArrayList;

import me.galrivik.RankUp.util.Utility;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionManager;

/**
 * Class containing reference to PermissionsEx plugin and manager.
 */
public class PermissionsEx extends PermissionsBase
{
	private PermissionManager pm;

	/**
	 * Class constructor, assigns the PermissionsEx manager reference. 
	 */
	PermissionsEx()
	{
		// The manager is fetched once at construction, so PermissionsEx must already be enabled,
		// which setupPermissions checks.
		pm = ru.tehkode.permissions.bukkit.PermissionsEx.getPermissionManager();
		Utility.printConsole("PermissionsEx initialized!");
	}

	/**
	 * Checks a Player to see if they have access to the permissions node.
	 * 
	 * @param player
	 * @param node
	 * @return boolean for whether or not Permission Node is accessible for the Player.
	 */
	boolean hasPermission(Player player, String node)
	{
		// Checks go through the PermissionsEx manager rather than Bukkit's Player.hasPermission.
		return pm.has(player, node);
	}
	
	/**
	 * Checks a Player's name to see if they are a valid player.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @returns boolean value detailing if Player is Valid
	 */
	boolean isValidPlayer(String playerName, Player worldReference)
	{
		if(pm.getUser(playerName) != null)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks a group name to see if it is a real group.
	 * @param groupName
	 * @param worldReference
	 * @return boolean value detailing if Group is Valid
	 */
	boolean isValidGroup(String groupName, Player worldReference)
	{
		if(groupName != null && pm.getGroup(groupName) != null)
		{
			return true;
		}
		
		return false;
	}
	
	/** 
	 * Returns the group names of the player.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @return list of the Player's group names
	 */
	ArrayList<String> getGroupName(String playerName, Player worldReference)
	{
		ArrayList<String> groupNames = new ArrayList<String>();
		// getUser is not null-checked here; WordTrigger calls isValidPlayer first.
		PermissionGroup pg[] = pm.getUser(playerName).getGroups();
		for(int i = 0; i < pg.length; i++)
		{
			groupNames.add(pg[i].getName());
		}
		return groupNames;
	}
	
	/**
	 * Removes player from a group.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @param startingGroup
	 */
	void removeGroup(String playerName, Player worldReference, String startingGroup)
	{
		// No group or user check here; WordTrigger validates both groups and the player before
		// calling.
		pm.getUser(playerName).removeGroup(startingGroup);
	}
	
	/**
	 * Adds player to a group.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @param endingGroup
	 */
	void addGroup(String playerName, Player worldReference, String endingGroup)
	{
		pm.getUser(playerName).addGroup(endingGroup);
	}
	
	/**
	 * Adds a permission to a user.
	 * @param player
	 * @param node
	 */
	void addPermission(Player player, String node)
	{
		// This uses the Player overload of getUser, while the other methods look users up by name.
		pm.getUser(player).addPermission(node);
	}
}
