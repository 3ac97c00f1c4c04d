// Stand-in for the 2011 server API (org.bukkit), which no registry serves: what a block holds beside its type.
package org.bukkit.block;

public class BlockState {
}
