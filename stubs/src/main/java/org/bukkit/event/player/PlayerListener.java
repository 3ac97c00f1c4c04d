// Stand-in for the 2011 server API (org.bukkit), which no registry serves: player events; a plugin overrides the ones it wants.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
	public void onPlayerChat(PlayerChatEvent event) {
	}

	public void onPlayerInteract(PlayerInteractEvent event) {
	}

	public void onPlayerJoin(PlayerJoinEvent event) {
	}
}
