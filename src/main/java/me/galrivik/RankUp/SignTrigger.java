/*
 * Lets a player promote themselves by right-clicking a sign whose first line reads [RankUp], and
 * controls who may write such signs. The interact handler reads the package name from the sign's
 * third line and checks that the package exists in ConfigManager with signs enabled. It then asks
 * PermissionsManager to confirm that both groups are valid and that the player holds the starting
 * group but not the ending one, and only then swaps the groups. The nested SignPlace listener
 * shares the outer pm field and cancels sign edits by players lacking rankup.signplace.
 */
package me.galrivik.RankUp;

import me.galrivik.RankUp.Permissions.PermissionsManager;
import me.galrivik.RankUp.util.Utility;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;

public class SignTrigger extends PlayerListener{
	private ConfigManager config;
	private PermissionsManager pm; 
	
	
	SignTrigger(RankUp instance, ConfigManager config, PermissionsManager pm){
		this.pm = pm;
		this.config = config;
	}
	
	
	@Override
	public void onPlayerInteract(PlayerInteractEvent event){
		// Cancelled clicks are skipped, so a click another plugin blocked cannot promote anyone;
		// the block type is tested first because the cast to Sign below would throw on any other
		// block state.
		if (!event.isCancelled() && event.getAction().equals(Action.RIGHT_CLICK_BLOCK) &&
				(event.getClickedBlock().getType().equals(Material.SIGN_POST) ||
				 event.getClickedBlock().getType().equals(Material.WALL_SIGN)))
		{			
			Sign sign = (Sign)event.getClickedBlock().getState();
			if (sign.getLine(0).equalsIgnoreCase("[RankUp]")){
				String packageName = sign.getLine(2);
				if (packageName.equals("")){ // default if nothing typed in line 3
					packageName = "default";
				}
				// getAllPackageNames rereads config.yml on every click, so packages added or
				// removed through ru take effect without a restart.
				if (config.getAllPackageNames().contains(packageName)
						&&
					config.getBoolean(packageName+".rankup_sign_enabled")){
					String startingGroup = config.getString(packageName+".startingGroup");
					String endingGroup = config.getString(packageName+".endingGroup");
					
					Player player = event.getPlayer();
					
					if (pm.isValidGroup(startingGroup, player)
							&&
							pm.isValidGroup(endingGroup, player))
					{
						if (pm.isValidPlayer(player.getName(),event.getPlayer())
								&&
								pm.getGroupName(player.getName(), player).contains(startingGroup) 
								&&   //is in starting group, and is not in endingGroup.
								!pm.getGroupName(player.getName(), player).contains(endingGroup))
								{						
									// The starting group is removed before the ending group is
									// added, so the player ends up holding the ending group in
									// place of the starting one.
									pm.removeGroup(player.getName(), player, startingGroup);						
									pm.addGroup(player.getName(), player, endingGroup);		
									Utility.messagePlayer(player, "Your rank has successfully been changed to "+endingGroup+".");
								}// end isValidPlayer, and isInGroup
						else
						{
							Utility.messagePlayer(player, "You are not in the correct Rank to use this sign.");
						}// end else for hasGroup/isValidPlayer						
					}// end groupPlayer check
					else
					{
						Utility.messagePlayer(player, "There is an issue with config.yml. Ask those who can, to check it.");
					}// end groupCheck		
				}// end Packagename check && package enabled	
				else{
					Utility.messagePlayer(event.getPlayer(),"Signs are not enabled for this package.");
				}// end else
			}// end if [RankUp]
		}// end if CLICK_BLOCK && (SIGN_POST || WALL_SIGN)
	}// end onPlayerInteractEvent
	
	/**
	 * An inner, non-static class, so it can read the enclosing SignTrigger's pm; an instance must
	 * be created from an outer one, as signTrigger.new SignPlace().
	 */
	class SignPlace extends BlockListener{
		
		@Override
		public void onSignChange(SignChangeEvent event){
			
			if (!event.isCancelled()
					&&
					event.getLine(0).equalsIgnoreCase("[RankUp]"))
			{
				// Cancelling the change stops the text being written, so only permitted players
				// can create a working [RankUp] sign; the check runs only for uncancelled events
				// whose first line matches, ignoring case.
				if (!pm.hasPermission(event.getPlayer(), "rankup.signplace")){
					event.setCancelled(true);
					Utility.messagePlayer(event.getPlayer(), "You do not have permission to place [RankUp] signs.");
				}// end if pm.hasPermission
			}// end if not cancelled && line0 = [rankup]	
		}// end onSignChange
	}// end class SignPlace extends BlockListener
	
}
