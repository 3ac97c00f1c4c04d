package me.galrivik.RankUp;

import me.galrivik.RankUp.Permissions.PermissionsManager;
import me.galrivik.RankUp.util.Utility;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It builds the config and permission managers and registers all triggers.
 */
public class RankUp extends JavaPlugin{
	
	private ConfigManager config; 
	private PermissionsManager pm;
	
	@Override
	public void onDisable(){
		
		Utility.printConsole("Disabled!");		
	}// end onDisable()
			
	
	@Override
	public void onEnable(){
		
		Utility.printConsole("Loading...");		

		config = new ConfigManager(this);
		// load must run first: it creates config.yml, and it may disable the plugin if the file
		// cannot be created.
		config.load();
		
		pm = new PermissionsManager(this,config.getString("rankup_permissions"));
		/*
		 * PluginManager, is used for registering events with listeners.
		 */
		if (isEnabled()){
			PluginManager pluginManager = getServer().getPluginManager();		
			//Register the /rankup command
			getServer().getPluginCommand("rankup").setExecutor(new CommandTrigger(this,config,pm));		
			
			//Register the rankup word  event
			pluginManager.registerEvent(Event.Type.PLAYER_CHAT, new WordTrigger(config,pm), Event.Priority.Low, this);		
					
			//Register the utility command
			getServer().getPluginCommand("ru").setExecutor(new UtilityCommand(this,config,pm));
			
			//Register the sign events
			 SignTrigger signTrigger = new SignTrigger(this, config, pm);
			 // Sign clicks are handled at Monitor priority, and a click that another plugin cancelled
			 // is skipped.
			 pluginManager.registerEvent(Event.Type.PLAYER_INTERACT, signTrigger, Event.Priority.Monitor, this);
			 pluginManager.registerEvent(Event.Type.SIGN_CHANGE, signTrigger.new SignPlace(), Event.Priority.Low, this); //blocklistener
			 
			 
			 
			 // The join listener is registered only for PermissionsBukkit.
			 if (pm.getPermissionsType().equals(PermissionsManager.PermissionsType.PERMISSIONS_BUKKIT)){
				 pluginManager.registerEvent(Event.Type.PLAYER_JOIN, pm, Event.Priority.Monitor, this);
			 }
			 
			 
			
		}// end if enabled
		Utility.printConsole("Finished!");		
	}//end onEnable()
	
	static void disablePlugin(Plugin instance){
		instance.getServer().getPluginManager().disablePlugin(instance);
	}

}
