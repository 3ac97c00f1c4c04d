// Stand-in for the 2011 server API (org.bukkit), which no registry serves: anything registered for events.
package org.bukkit.event;

public interface Listener {
}
