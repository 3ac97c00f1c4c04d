// Stand-in for the 2011 server API (org.bukkit), which no registry serves: the block types the plugin tells apart.
package org.bukkit;

public enum Material {
	SIGN_POST, WALL_SIGN
}
