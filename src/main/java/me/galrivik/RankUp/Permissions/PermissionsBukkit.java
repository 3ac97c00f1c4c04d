package me.galrivik.RankUp.Permissions;

import com.platymuus.bukkit.permissions.Group;
import com.platymuus.bukkit.permissions.PermissionsPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.galrivik.RankUp.util.Utility;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.config.ConfigurationNode;

/**
 * Class containing reference to PermissionsBukkit plugin.
 */
public class PermissionsBukkit extends PermissionsBase
{
	private PermissionsPlugin pp;

	/**
	 * Class constructor taking Plugin reference, assigns PermissionsBukkit
	 * plugin reference. 
	 */
	PermissionsBukkit(Plugin instance)
	{
		// The manager builds this class only when "PermissionsBukkit" is enabled, so the plugin is
		// expected to be present and of this type.
		pp = (PermissionsPlugin) instance.getServer().getPluginManager().getPlugin("PermissionsBukkit");
		Utility.printConsole("PermissionsBukkit initialized!");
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
		return player.hasPermission(node);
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
		// Lookup is by name only, because this backend has no per-world users.
		if(pp.getPlayerInfo(playerName) != null)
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
		if(groupName != null && pp.getGroup(groupName) != null)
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
		List<Group> groupList = pp.getGroups(playerName);
		Iterator<Group> itr = groupList.iterator();
		while(itr.hasNext())
		{
			groupNames.add( itr.next().getName() );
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
		try
		{
			// Group membership is edited directly in the plugin's config under
			// users.<name>.groups; a missing list reads as empty.
			List<String> list =
				getNode("users." + playerName).getStringList("groups", new ArrayList<String>());
			
			// Nothing is written or refreshed unless the group is present, so removing a group the
			// player lacks does nothing.
			if(list.contains(startingGroup))
			{
				list.remove(startingGroup);
				getNode("users." + playerName ).setProperty("groups", list);
				// Reloads the plugin's permissions so the edited config takes effect.
				refreshPermissions();
			}
		}
		catch(Exception e)
		{
			Utility.printConsole("Error removing " + playerName + " from " + startingGroup + ".");
		}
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
		try
		{
			List<String> list =
				getNode("users." + playerName).getStringList("groups", new ArrayList<String>());
			
			// Membership is not duplicated if the player already has the group.
			if(!list.contains(endingGroup))
			{
				list.add(endingGroup);
				getNode("users." + playerName ).setProperty("groups", list);
				refreshPermissions();
			}
		}
		catch(Exception e)
		{
			Utility.printConsole("Error adding " + playerName + " from " + endingGroup + ".");
		}
		
	}
	
	/**
	 * Adds a permission to a player. A node of the form "world:node"
	 * is added under that world.
	 * @param player
	 * @param node
	 */
	void addPermission(Player player, String node)
	{
		// Example: "world_nether:some.node" gives root "worlds.world_nether" and node "some.node";
		// a node with no colon goes under "permissions". Only the first colon splits, so later
		// colons stay in the node.
		String rootNode = "permissions";
		if(node.contains(":"))
		{
			String world = node.substring(0, node.indexOf(':'));
			node = node.substring(node.indexOf(':') + 1);
			
			rootNode = "worlds." + world;
		}
		
		try
		{
			// The section has to exist before getAll is called on it below.
			if(getNode("users." + player.getName() + "." + rootNode) == null)
			{
				createPlayerNode(player.getName(), rootNode);
			}
			Map<String, Object> list = getNode("users." + player.getName() + "." + rootNode).getAll();
			list.put(node, true);
			// The whole section is written back under users.<name>, with the node set to true.
			getNode("users." + player.getName() ).setProperty(rootNode, list);
			refreshPermissions();
		}
		catch(Exception e)
		{
			Utility.printConsole("Error adding permission " + node + " to " + player.getName() + ".");
			e.printStackTrace();
		}
	}
	
	/**
	 * Manually creates a PermissionsBukkit Player User.
	 * @param playerName
	 * @throws SecurityException 
	 * @throws NoSuchMethodException 
	 * @throws ClassNotFoundException 
	 * @throws IllegalArgumentException 
	 * @throws IllegalAccessException 
	 * @throws InvocationTargetException 
	 * @throws InstantiationException 
	 */
	void createPlayerNode(String playerName)
		throws SecurityException, NoSuchMethodException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException
	{
		// Only creates the user when the plugin has none for this name, so repeated calls are
		// harmless.
		if(pp.getPlayerInfo(playerName) == null)
		{
			// The plugin's command class is reached by reflection; if its method or constructor
			// signature differs, this throws NoSuchMethodException to the caller.
			Method createPlayerNode = Class.forName("com.platymuus.bukkit.permissions.PermissionsCommand").getDeclaredMethod("createPlayerNode", String.class);
			Constructor<?> constructor = Class.forName("com.platymuus.bukkit.permissions.PermissionsCommand").getDeclaredConstructor(PermissionsPlugin.class);
			createPlayerNode.setAccessible(true);
			constructor.setAccessible(true);
			// A new command object is constructed on every call just to run this method.
			createPlayerNode.invoke(
				constructor.newInstance(pp),
				playerName);
			refreshPermissions();
		}
	}
	
	/**
	 * Manually creates a node under a PermissionsBukkit Player User.
	 * @param playerName
	 * @param node
	 * @throws SecurityException 
	 * @throws NoSuchMethodException 
	 * @throws ClassNotFoundException 
	 * @throws IllegalArgumentException 
	 * @throws IllegalAccessException 
	 * @throws InvocationTargetException 
	 * @throws InstantiationException 
	 */
	void createPlayerNode(String playerName, String node)
		throws SecurityException, NoSuchMethodException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException
	{
		// Unlike the one-argument overload, there is no existence check here; addPermission checks
		// for the node first.
		Method createPlayerNode = Class.forName("com.platymuus.bukkit.permissions.PermissionsCommand").getDeclaredMethod("createPlayerNode", String.class, String.class);
		Constructor<?> constructor = Class.forName("com.platymuus.bukkit.permissions.PermissionsCommand").getDeclaredConstructor(PermissionsPlugin.class);
		createPlayerNode.setAccessible(true);
		constructor.setAccessible(true);
		createPlayerNode.invoke(constructor.newInstance(pp), playerName, node);
		refreshPermissions();
	}
	
	/**
	 * Gets the PermissionsBukkit Node of the specified field.
	 * @param node
	 * @return the ConfigurationNode at that path
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 */
	ConfigurationNode getNode(String node)
		throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException
	{
		// getDeclaredMethod only finds a method declared on the runtime class itself;
		// setAccessible lets a non-public one be called.
		Method getNode = pp.getClass().getDeclaredMethod("getNode", String.class);
		getNode.setAccessible(true);
		
		return (ConfigurationNode) getNode.invoke(pp, node);
	}
	
	/**
	 * Refreshes PermissionsBukkit permissions.
	 * @throws SecurityException 
	 * @throws NoSuchMethodException 
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 * @throws IllegalArgumentException 
	 */
	private void refreshPermissions()
		throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		// Looked up the same way as getNode, so it depends on the plugin declaring this method on
		// its own class.
		Method refreshPermissions = pp.getClass().getDeclaredMethod("refreshPermissions");
		refreshPermissions.setAccessible(true);
		refreshPermissions.invoke(pp);
	}
}
