// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a player's chat message; cancelled, it is not shown.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {
	private final String message;

	public PlayerChatEvent(Player player, String message) {
		super(Type.PLAYER_CHAT, player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
