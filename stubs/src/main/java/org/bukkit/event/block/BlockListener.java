// Stand-in for the 2011 server API (org.bukkit), which no registry serves: block events; a plugin overrides the ones it wants.
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
	public void onSignChange(SignChangeEvent event) {
	}
}
