// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a sign's four lines.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(String[] lines) {
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}
}
