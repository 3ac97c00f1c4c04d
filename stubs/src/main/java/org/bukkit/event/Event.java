// Stand-in for the 2011 server API (org.bukkit), which no registry serves: an event, of one type, that listeners may cancel.
package org.bukkit.event;

public abstract class Event {
	public enum Type {
		PLAYER_CHAT, PLAYER_INTERACT, SIGN_CHANGE, PLAYER_JOIN
	}

	/**
	 * Listeners of a priority listed earlier hear the event first.
	 */
	public enum Priority {
		/**
		 * Bukkit also has Lowest, Normal, High, Highest.
		 */
		Low, Monitor
	}

	private final Type type;
	private boolean cancelled;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
