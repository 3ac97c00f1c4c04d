// Stand-in for the 2011 server API (org.bukkit), which no registry serves: how a player used a block.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
