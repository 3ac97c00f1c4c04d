package me.galrivik.RankUp.Permissions;

import com.nijiko.permissions.Entry;
import com.nijiko.permissions.Group;
import com.nijiko.permissions.PermissionHandler;
import com.nijiko.permissions.User;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import me.galrivik.RankUp.util.Utility;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Class containing reference to Permissions3 plugin and handler.
 */
public class PermissionsYeti extends PermissionsBase
{
	private PermissionHandler ph;

	/**
	 * Class constructor taking Plugin reference, assigns Permissions3
	 * plugin and handler reference. 
	 */
	PermissionsYeti(Plugin instance)
	{
		// The handler is fetched once; the cast expects the plugin named "Permissions" to be this
		// Permissions class.
		ph = ((Permissions) instance.getServer().getPluginManager().getPlugin("Permissions")).getHandler();
		Utility.printConsole("Permissions by Yeti initialized!");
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
		return ph.has(player, node);
	}
	
	/**
	 * Checks a Player's name to see if they are a valid player on this world.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @returns boolean value detailing if Player is Valid
	 */
	boolean isValidPlayer(String playerName, Player worldReference)
	{
		// Users and groups are looked up in the world the reference player is currently in, so the
		// same name can be valid in one world and not in another.
		if(ph.getUserObject(worldReference.getWorld().getName(), playerName) != null)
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
		if(groupName != null && ph.getGroupObject(worldReference.getWorld().getName(), groupName) != null)
		{
			return true;
		}
		
		return false;
	}
	
	/** 
	 * Returns the group names of the player, in reverse parent order.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @return list of the Player's group names
	 */
	ArrayList<String> getGroupName(String playerName, Player worldReference)
	{
		// user is not null-checked; WordTrigger checks isValidPlayer against the same world first.
		User user = ph.getUserObject(worldReference.getWorld().getName(), playerName);
		LinkedHashSet<Entry> parents = user.getParents();
		ArrayList<String> groupNames = new ArrayList<String>();
		for (Entry g : parents){ 
		// Each parent is inserted at index 0, which reverses the order: parents [a, b, c] give [c,
		// b, a].
		groupNames.add(0, g.getName());}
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
		User user = ph.getUserObject(worldReference.getWorld().getName(), playerName);
		// The group is resolved in the player's current world and not checked here; WordTrigger
		// validates it beforehand.
		Group group = ph.getGroupObject(worldReference.getWorld().getName(), startingGroup);
		user.removeParent(group);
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
		User user = ph.getUserObject(worldReference.getWorld().getName(), playerName);
		Group group = ph.getGroupObject(worldReference.getWorld().getName(), endingGroup);
		user.addParent(group);
	}
	
	/**
	 * Adds a permission to a user.
	 * @param player
	 * @param node
	 */
	void addPermission(Player player, String node)
	{
		// The permission is added only for the world the player is currently in.
		ph.addUserPermission(player.getWorld().getName(), player.getName(), node);
	}
}
