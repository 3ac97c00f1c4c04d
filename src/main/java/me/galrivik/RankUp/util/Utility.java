/*
 * Prefixes messages with a "[RankUp]" tag, colored when sent to players and plain for console
 * output.
 */
package me.galrivik.RankUp.util;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utility {
	public static void messagePlayer(Player p, String message){
		// The tag shows dark aqua and the message white.
		p.sendMessage(ChatColor.DARK_AQUA + "[RankUp] " + ChatColor.WHITE + message);
	}
	
	
	public static void printConsole(String message){
		System.out.println("[RankUp] " + message);
	}
}
