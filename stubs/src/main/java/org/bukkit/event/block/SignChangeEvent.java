// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a player writing the lines of a sign.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Player player, String[] lines) {
		super(Type.SIGN_CHANGE);
		this.player = player;
		this.lines = lines;
	}

	public Player getPlayer() {
		return player;
	}

	public String getLine(int index) {
		return lines[index];
	}
}
