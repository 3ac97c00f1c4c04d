/*
 * Declares the operations each permissions backend implements, so PermissionsManager can forward
 * checks, group changes and grants to whichever one it detected. The Player argument supplies a
 * world for backends that look users up per world.
 */
package me.galrivik.RankUp.Permissions;

import java.util.ArrayList;

import org.bukkit.entity.Player;

/**
 * This class is a generic class made for a multitude
 * of permissions implementations.
 */
public abstract class PermissionsBase
{
	abstract boolean hasPermission(Player player, String node);
	
	abstract boolean isValidPlayer(String playerName, Player worldReference);
	
	abstract boolean isValidGroup(String groupName, Player worldReference);
	
	/**
	 * Returns all of the player's group names, not just one.
	 */
	abstract ArrayList<String> getGroupName(String playerName, Player worldReference);
	
	abstract void removeGroup(String playerName, Player worldReference, String startingGroup);
	
	abstract void addGroup(String playerName, Player worldReference, String endingGroup);
	
	abstract void addPermission(Player player, String node);
}
