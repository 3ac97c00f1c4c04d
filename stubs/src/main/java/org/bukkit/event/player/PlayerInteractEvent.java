// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a player using a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Block clickedBlock;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
		super(Type.PLAYER_INTERACT, player);
		this.action = action;
		this.clickedBlock = clickedBlock;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}
}
