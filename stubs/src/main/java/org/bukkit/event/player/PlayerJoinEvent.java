// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a player coming online.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player player) {
		super(Type.PLAYER_JOIN, player);
	}
}
