package me.galrivik.RankUp.Permissions;

import java.util.ArrayList;

import me.galrivik.RankUp.util.Utility;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.Plugin;

/**
 * This class is a class made for a multitude of permissions 
 * implementations.
 */
public class PermissionsManager extends PlayerListener
{
	/**
	 * This enum designates the various types of Permission plugins. 
	 */
	public enum PermissionsType
	{
		/**
		 * PERMISSIONS3 is backed by PermissionsYeti, which handles the plugin named "Permissions".
		 */
		PERMISSIONS_BUKKIT, PERMISSIONS3, PERMISSIONS_EX;
	}
	
	/* The plugin instance */
	private Plugin instance;
	
	/* The permissions base for the manager */
	private PermissionsBase pb;
	
	/* The permissions type for the manager */
	private PermissionsType permType;
	
	@Override
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		try
		{
			// Gives a joining player with no user entry a PermissionsBukkit user, so later edits
			// under users.<name> have a node to work on. Any failure is only logged.
			if(!isValidPlayer(event.getPlayer().getName(), event.getPlayer()))
			{
				((PermissionsBukkit) pb).createPlayerNode(event.getPlayer().getName());
			}
		}
		catch(Exception e)
		{
			Utility.printConsole("Error creating new PermissionsBukkit user.");
		}
	}
	
	/**
	 * Class constructor.
	 * 
	 * @param instance
	 */
	public PermissionsManager(Plugin instance)
	{
		// The name is not used for detection, so passing null has the same effect as passing any
		// name.
		this(instance, null);
	}
	
	/**
	 * Class constructor.
	 * 
	 * @param instance
	 * @param whichPermissions
	 */
	public PermissionsManager(Plugin instance, String whichPermissions)
	{
		this.instance = instance;
		
		try
		{
			// On failure the plugin is disabled and pb and permType stay null.
			setupPermissions(whichPermissions);
		}
		catch(PermissionsNotDetectedException e)
		{
			Utility.printConsole(e.getMessage() + " could not be detected.");
			Utility.printConsole("Disabling plugin...");
			instance.getServer().getPluginManager().disablePlugin(instance);
		}
	}
	
	/**
	 * Gets the Permissions plugin type the manager is controlling.
	 * @return The type of plugin being used.
	 */
	public PermissionsType getPermissionsType()
	{
		return permType;
	}
	
	/**
	 * Checks a Player to see if they have access to the permissions node.
	 * 
	 * @param player
	 * @param node
	 * @return boolean for whether or not Permission Node is accessible for the Player.
	 */
	public boolean hasPermission(Player player, String node)
	{
		return pb.hasPermission(player, node);
	}
	
	/**
	 * Adds a permission for a player.
	 * @param player
	 * @param node
	 */
	public void addPermission(Player player, String node)
	{
		pb.addPermission(player, node);
	}
	
	/**
	 * Checks a Player's name to see if they are a valid player.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @returns boolean value detailing if Player is Valid
	 */
	public boolean isValidPlayer(String playerName, Player worldReference)
	{
		return pb.isValidPlayer(playerName, worldReference);
	}
	
	/**
	 * Checks a group name to see if it is a real group.
	 * @param groupName
	 * @param worldReference
	 * @return boolean value detailing if Group is Valid
	 */
	public boolean isValidGroup(String groupName, Player worldReference)
	{
		return pb.isValidGroup(groupName, worldReference);
	}
	
	/** 
	 * Returns the group names of the player.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @return list of the Player's group names
	 */
	public ArrayList<String> getGroupName(String playerName, Player worldReference)
	{
		return pb.getGroupName(playerName, worldReference);
	}
	
	/**
	 * Removes player from a group.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @param startingGroup
	 */
	public void removeGroup(String playerName, Player worldReference, String startingGroup)
	{
		pb.removeGroup(playerName, worldReference, startingGroup);
	}
	
	/**
	 * Adds player to a group.
	 * 
	 * @param playerName
	 * @param worldReference
	 * @param endingGroup
	 */
	public void addGroup(String playerName, Player worldReference, String endingGroup)
	{
		pb.addGroup(playerName, worldReference, endingGroup);		
	}
	
	/** 
	 * Detects the enabled permissions plugin, checking PermissionsEx,
	 * then PermissionsBukkit, then Permissions 3. The given name is not used.
	 * 
	 * @throws PermissionsNotDetectedException
	 */
	private void setupPermissions(String whichPermissions)
		throws PermissionsNotDetectedException
	{
		// The checks run in order and stop at the first match, so when several plugins are
		// enabled, PermissionsEx takes priority over PermissionsBukkit, which takes priority over
		// Permissions.
		if(instance.getServer().getPluginManager().isPluginEnabled("PermissionsEx"))
		{
			pb = new PermissionsEx();
			permType = PermissionsType.PERMISSIONS_EX;
		}
		else if(instance.getServer().getPluginManager().isPluginEnabled("PermissionsBukkit"))
		{
			pb = new PermissionsBukkit(instance);
			permType = PermissionsType.PERMISSIONS_BUKKIT;
		}
		else if(instance.getServer().getPluginManager().isPluginEnabled("Permissions"))
		{
			pb = new PermissionsYeti(instance);
			permType = PermissionsType.PERMISSIONS3;
		}
		else
		{
			// The message lists the plugins; the constructor appends " could not be detected."
			// when logging it.
			throw new PermissionsNotDetectedException("PermissionsBukkit, Permissions 3, or PermissionsEx");
		}
	}
	
	/**
	 * Internal class for handling/notifying if a Permissions Plugin was not found.
	 */
	private class PermissionsNotDetectedException extends Exception
	{
		/**
		 * Class constructor taking a message to print.
		 * @param message
		 */
		PermissionsNotDetectedException(String message)
		{
			super(message);
		}
	}
}
