/*
 * Lets players sit on configured blocks by mounting them on an arrow spawned at the block's
 * center, and ends the seat when they teleport off, quit or are removed by command, or when the
 * chair is broken, pushed or exploded. values() turns the Chairs and ItemInHand config lists into
 * the chairs map and itemInHand list that rightClickEvent checks before seating anyone. Each
 * seated player is keyed by UUID string in three maps: sittingPlayersBlock holds the chair block,
 * seatArrows the current arrow, and spawnHash the repeating task that arrowSchedule starts to swap
 * in a new arrow before the old one despawns. removing() clears all three and is the common exit
 * path, so code that seats a player must fill all three. dismountList marks players whose arrow is
 * being swapped, so the teleport and kick handlers leave them alone.
 */
package mc.jesterface23.jchairs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class JChairs extends JavaPlugin implements Listener{

	/**
	 * Captured when the plugin object is built; the reload command must reassign it, because
	 * reloadConfig() makes getConfig() return a new object.
	 */
	private FileConfiguration config = getConfig();
	private boolean breakableChair;
	private String messageColor;
	/**
	 * Holds only the id of the most recently scheduled re-seat task; the per-player ids live in
	 * spawnHash.
	 */
	private int spawn;
	private HashMap<String, Projectile> seatArrows = new HashMap<String, Projectile>();
	private HashMap<String, Location> sittingPlayersBlock = new HashMap<String, Location>();
	private HashMap<String, Integer> spawnHash = new HashMap<String,Integer>();
	/**
	 * Maps a chair block type to the block types allowed directly beneath it; a chair is usable
	 * only when the block under it is in its list.
	 */
	private HashMap<Material, List<Material>> chairs = new HashMap<Material,List<Material>>();
	private List<Material> itemInHand = new ArrayList<Material>();
	/**
	 * UUID strings of players whose seat arrow is being replaced; while listed, kicks are
	 * cancelled and teleports are not treated as dismounts.
	 */
	private List<String> dismountList = new ArrayList<String>();
	private File spigotFile = new File("spigot.yml");
	/**
	 * spigot.yml is read from the server's working directory once, when the plugin object is
	 * built; the reload command does not refresh it.
	 */
	private YamlConfiguration spigotConfig = YamlConfiguration.loadConfiguration(spigotFile);
	
	public void onEnable()
	{
		
		// saveDefaultConfig writes the bundled config.yml only if none exists yet, and values()
		// then builds the chair and item tables from it.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		this.getServer().getPluginManager().registerEvents(this, this);
		getCommand("jchairs").setExecutor(this);
		values();
	}
	
	public void onDisable()
	{
		// Cancels each seated player's re-seat task before the arrows are removed, so no task can
		// spawn a new arrow while the plugin shuts down.
		for (String playerUUIDS:sittingPlayersBlock.keySet()){
			cancelTask(spawnHash.get(playerUUIDS));
		}
		
		for (Entity removeArrows:seatArrows.values()){
			removeArrows.remove();
		}
		
	}
	
	public void cancelTask(int i){
		this.getServer().getScheduler().cancelTask(i);
	}

	
	/**
	 * Only decides whether parsing succeeds: "17" gives true, while "stone" or an empty string
	 * gives false.
	 */
	public boolean isInt(String s){
		try{
			Integer.parseInt(s);
			return true;
		}
		catch(NumberFormatException nfe){
			return false;
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public void values(){
		// Cleared first so that a reload replaces the table and does not merge into it.
		chairs.clear();
		
		for(String chair:config.getConfigurationSection("Chairs").getKeys(false)){
			if(isInt(chair)){
				Material chairMaterial = Material.getMaterial(Integer.parseInt(chair));
				List<Material> underChairMaterial = new ArrayList<Material>();
				
				for (String underChair:config.getStringList("Chairs."+chair)){
					
					if(isInt(underChair)){
						underChairMaterial.add(Material.getMaterial(Integer.parseInt(underChair)));
					}
					if(!isInt(underChair)){
					underChairMaterial.add(Material.getMaterial(underChair.toUpperCase()));
					}
				}
				chairs.put(chairMaterial, underChairMaterial);
			}
		if(!isInt(chair)){
			Material chairMaterial = Material.getMaterial(chair.toUpperCase());
			List<Material> underChairMaterial = new ArrayList<Material>();
			
			for (String underChair:config.getStringList("Chairs."+chair)){
				if(isInt(underChair)){
					underChairMaterial.add(Material.getMaterial(Integer.parseInt(underChair)));
				}
				
				if(!isInt(underChair)){
					underChairMaterial.add(Material.getMaterial(underChair.toUpperCase()));
				}
			}
			chairs.put(chairMaterial, underChairMaterial);
			
		}			
		}
		
		// Drop chairs whose block or any block below it is unknown, a piston, air or not solid
		for (Material chair: new ArrayList<Material>(chairs.keySet())){
			// The continue is needed because the chair's entry has already been removed, so
			// chairs.get(chair) would no longer find its list.
			if (chair==null||chair.equals(Material.PISTON_BASE)||chair.equals(Material.PISTON_STICKY_BASE)||chair.equals(Material.AIR)||!chair.isSolid()){
				chairs.remove(chair);
				continue;
			}
		for (Material underChair: chairs.get(chair)){
			
			// One bad entry under a chair removes the whole chair, not just that entry.
			if (underChair==null||underChair.equals(Material.PISTON_BASE)||underChair.equals(Material.PISTON_STICKY_BASE)||underChair.equals(Material.AIR)||!underChair.isSolid()){
				chairs.remove(chair);
			}		
		}
		}
		
		itemInHand.clear();
		// Hand items are read the same way as chairs, but only unknown entries are dropped; air or
		// non-solid items stay allowed.
		for (String itemsInHand:config.getStringList("ItemInHand")){
		if(isInt(itemsInHand)){
			itemInHand.add(Material.getMaterial(Integer.parseInt(itemsInHand)));
		}
		if(!isInt(itemsInHand)){
			itemInHand.add(Material.getMaterial(itemsInHand.toUpperCase()));
		}
		}
		itemInHand.removeIf(item->item==null);

		breakableChair=config.getBoolean("BreakableChair");
		// Turns colour and format codes written with an ampersand into section-sign codes, so
		// "&aHi" becomes "§aHi"; only 0-9, a-f and l-o are converted.
		messageColor=config.getString("MessageColor").replaceAll("(&([a-fl-o0-9]))", "\u00A7$2");
	}
	
	
	/**
	 * Cancels the repeating re-seat task first so it cannot spawn another arrow after the seat is
	 * cleared. The player must have entries in spawnHash and seatArrows, because a missing task id
	 * cannot be unboxed to an int.
	 */
	public void removing(String player){
		this.cancelTask(spawnHash.get(player));
		spawnHash.remove(player);
		seatArrows.get(player).remove();
		seatArrows.remove(player);
		sittingPlayersBlock.remove(player);
	}
	
	/**
	 * Lines are shown only for permissions the sender holds, and jchairs.* unlocks every one of
	 * them; the version comes from the plugin description.
	 */
	public void helpMessage(CommandSender sender){
		sender.sendMessage(messageColor+"JChairs "+this.getDescription().getVersion());
		if (sender.hasPermission("jchairs.use")||sender.hasPermission("jchairs.*")){
		sender.sendMessage(messageColor+"You have the ablity to sit in a chair.");
		}
		if (sender.hasPermission("jchairs.breakoverride")||sender.hasPermission("jchairs.*")){
			sender.sendMessage(messageColor+"You have the ability to break unbreakable chairs.");
		}
		sender.sendMessage(messageColor+"Commands:");
		sender.sendMessage(messageColor+"/JChairs - A list of JChair permissions and commands.");
		if (sender.hasPermission("jchairs.chairlist")||sender.hasPermission("jchairs.*")){
		sender.sendMessage(messageColor+"/JChairs ChairList - A list of all chair and chair enabler block types.");
		}
		if (sender.hasPermission("jchairs.handitems")||sender.hasPermission("jchairs.*")){
		sender.sendMessage(messageColor+"/JChairs HandItems - A list of items that can be used to enter a chair.");
		}
		if (sender.hasPermission("jchairs.remove")||sender.hasPermission("jchairs.*")){
		sender.sendMessage(messageColor+"/JChairs Remove/Remove All/Remove (Player) - Remove a player from a chair.");
		}
		if (sender.hasPermission("jchairs.reload")||sender.hasPermission("jchairs.*")){
		sender.sendMessage(messageColor+"/JChairs Reload - Reloads JChairs config.");
		}
	}

	@EventHandler 
	@SuppressWarnings("deprecation")
	public void onKick(PlayerKickEvent e){
		// Kicks are cancelled only while the player's arrow is being swapped; at all other times
		// they go ahead.
		if(dismountList.contains(e.getPlayer().getUniqueId().toString())){
			e.setCancelled(true);
		}
	}
	
	@EventHandler 
	@SuppressWarnings("deprecation")
	public void movement(PlayerMoveEvent e){
		String player = e.getPlayer().getUniqueId().toString();
		// A seated player whose position became NaN is put back on a fresh arrow
		if (Double.toString(e.getPlayer().getLocation().getX())=="NaN"&&Double.toString(e.getPlayer().getLocation().getY())=="NaN"&&Double.toString(e.getPlayer().getLocation().getZ())=="NaN"&&Double.toString(seatArrows.get(player).getLocation().getY())=="NaN"){
			// The old repeating task is cancelled because arrowSchedule below starts a new one for
			// this player and overwrites the id in spawnHash.
			this.cancelTask(spawnHash.get(player));
			// Listed first so that the teleport on the next lines is not handled by dismountChair
			// as leaving the chair.
			dismountList.add(player);
			// The old arrow is kept here and removed 3 ticks later, after the player is mounted on
			// the new one.
			Projectile arrow=seatArrows.get(player);
			seatArrows.remove(player);
			// Puts the player at the chair block's horizontal center, 0.025 above its base, before
			// mounting.
			e.getPlayer().teleport(sittingPlayersBlock.get(player).getBlock().getLocation().add(.5,.025,.5));
			Projectile arrow2 = sittingPlayersBlock.get(player).getWorld().spawnArrow(sittingPlayersBlock.get(player).getBlock().getLocation().add(.5,0,.5),new Vector(0,1,0),1f,0);
			arrow2.setPassenger(e.getPlayer());
			seatArrows.put(player, arrow2);
			this.arrowSchedule(sittingPlayersBlock.get(player).getWorld(),player, sittingPlayersBlock.get(player).getBlock().getLocation().add(.5,0,.5), e.getPlayer());
			// After 3 ticks the old arrow is removed and the player is unlisted, so teleports
			// count as dismounts again.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

			    public void run() {
			    	arrow.remove();
			    	dismountList.remove(player);
			    }
			}, 3L);
		}
		
	}
	
	/**
	 * Reads the arrow despawn rate from spigot.yml, using the world's own entry if present and
	 * otherwise "default"'s; else, as on other servers, 1200 ticks. The task runs 3 ticks before
	 * that rate; for 1200, it first runs after 1197 ticks and then every 1197 ticks.
	 */
	public void arrowSchedule(final World world, final String playerUUID, final Location arrowLocation,final Player player){
		int chairRespawnRate = 1200;
		
		// The world's own spigot.yml entry is read only when the file exists and the version
		// string contains git-Spigot; otherwise the 1200 default stays.
		if(spigotFile.exists()&&Bukkit.getVersion().contains("git-Spigot")){
			Set<String> worlds = spigotConfig.getConfigurationSection("world-settings").getKeys(false);
			if (worlds.contains(world.getName())){
				chairRespawnRate = spigotConfig.getInt("world-settings."+world.getName()+".arrow-despawn-rate", spigotConfig.getInt("world-settings.default.arrow-despawn-rate", chairRespawnRate));
			}
			if (!worlds.contains(world.getName())&&worlds.contains("default")){
				chairRespawnRate = spigotConfig.getInt("world-settings.default.arrow-despawn-rate", chairRespawnRate);
			}
		}
		if(spigotFile.exists()&&Bukkit.getVersion().contains("git-Bukkit")){
			chairRespawnRate=1200;
		}
		
		// Replace the seat arrow shortly before the server despawns it
		spawn=Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

		    @SuppressWarnings("deprecation")
		    public void run() {
		    	// Listing the player keeps dismountChair from clearing the seat during the
		    	// remount; the previous arrow is not removed here, only its map entry is replaced.
		    	dismountList.add(playerUUID);
		    	Arrow arrow = world.spawnArrow(arrowLocation,new Vector(0,1,0),1f,0);
				arrow.setPassenger(player);
				seatArrows.put(playerUUID, arrow);
				dismountList.remove(playerUUID);
			    }
			
		},chairRespawnRate-3, chairRespawnRate-3);
		
		// spawnHash keeps this player's task id so that removing() and onDisable can cancel it
		// later.
		spawnHash.put(playerUUID, spawn);
	}
	
	@EventHandler
	@SuppressWarnings("deprecation")
	public void rightClickEvent(PlayerInteractEvent e){
		if(!e.getPlayer().hasPermission("jchairs.use")){
			return;
		}
		
		// With nobody seated the occupancy check is skipped; otherwise a click on a block someone
		// already sits on is ignored.
		if(sittingPlayersBlock.isEmpty()){
			// All four must hold: the clicked block is a chair type, the block below is in that
			// chair's list, the held item is in itemInHand, and the block above is not solid. For
			// example, a STONE chair listing DIRT seats a player only over dirt with air above.
			if(e.getAction()==Action.RIGHT_CLICK_BLOCK&&chairs.containsKey(e.getClickedBlock().getType())&&chairs.get(e.getClickedBlock().getType()).contains(e.getClickedBlock().getLocation().add(0,-1,0).getBlock().getType())&&itemInHand.contains(e.getPlayer().getItemInHand().getType())&&!e.getClickedBlock().getLocation().add(0,+1,0).getBlock().getType().isSolid()){
		
		    	World world = e.getPlayer().getWorld();
		    	String playerUUID = e.getPlayer().getUniqueId().toString();
		    	// The arrow sits at the block's horizontal center, at its base height, with an
		    	// upward vector of speed 1 and spread 0.
		    	Projectile arrow = world.spawnArrow(e.getClickedBlock().getLocation().add(.5,0,.5),new Vector(0,1,0),1f,0);
				arrow.setPassenger(e.getPlayer());
				// The unshifted block location is stored; the break, piston, explosion and remove
				// handlers all compare against this exact location.
				sittingPlayersBlock.put(playerUUID, e.getClickedBlock().getLocation());
				seatArrows.put(playerUUID, arrow);
				this.arrowSchedule(world,playerUUID, e.getClickedBlock().getLocation().add(.5,0,.5), e.getPlayer());
			}
		}
		
			else{
			if (e.getAction()==Action.RIGHT_CLICK_BLOCK&&sittingPlayersBlock.containsValue(e.getClickedBlock().getLocation())){
				return;
			}
			
			if(e.getAction()==Action.RIGHT_CLICK_BLOCK&&chairs.containsKey(e.getClickedBlock().getType())&&chairs.get(e.getClickedBlock().getType()).contains(e.getClickedBlock().getLocation().add(0,-1,0).getBlock().getType())&&itemInHand.contains(e.getPlayer().getItemInHand().getType())&&!e.getClickedBlock().getLocation().add(0,+1,0).getBlock().getType().isSolid()){
  
		    	World world = e.getPlayer().getWorld();
		    	String playerUUID = e.getPlayer().getUniqueId().toString();
		    	Projectile arrow = world.spawnArrow(e.getClickedBlock().getLocation().add(.5,0,.5),new Vector(0,1,0),1f,0);
				arrow.setPassenger(e.getPlayer());
				sittingPlayersBlock.put(playerUUID, e.getClickedBlock().getLocation());
				seatArrows.put(playerUUID, arrow);	
				this.arrowSchedule(world,playerUUID,e.getClickedBlock().getLocation().add(.5,0,.5), e.getPlayer());
				
			}
		}
	}

	
	@EventHandler
	public void dismountChair(PlayerTeleportEvent e){
		if (Double.toString(e.getTo().getY())=="NaN"){
			e.setCancelled(true);
		}
		
		String playerUUID = e.getPlayer().getUniqueId().toString();
	    // A teleport counts as leaving the chair only for a seated player who is not mid-swap and
	    // still has a tracked arrow.
	    if(sittingPlayersBlock.containsKey(playerUUID)&&!dismountList.contains(playerUUID)&&seatArrows.keySet().contains(playerUUID)){
		    	// add() changes the stored Location in place; this is harmless only because
		    	// removing() drops the entry right after.
		    	Location location = sittingPlayersBlock.get(playerUUID).add(.5, 0, .5);
		    	// The player keeps the current pitch and yaw, so their view does not snap when set
		    	// down at the chair's center.
		    	location.setPitch(e.getPlayer().getLocation().getPitch());
		    	location.setYaw(e.getPlayer().getLocation().getYaw());
		    	e.setTo(location);
	    	    removing(playerUUID);
	    }
    }
	
	@SuppressWarnings("deprecation")
	@EventHandler 
	public void breakChair(BlockBreakEvent e){
		// Reduces to: chairs are breakable, or the breaker holds jchairs.breakoverride.
		if ((breakableChair)||(!breakableChair)&&(e.getPlayer().hasPermission("jchairs.breakoverride"))){
			if (sittingPlayersBlock.containsValue(e.getBlock().getLocation())){
				String key=null;
				// Finds the player on the broken chair block; this works because each seat
				// location is expected to belong to one player.
				for (String playerUUID:sittingPlayersBlock.keySet()){
					Location blockLoc = sittingPlayersBlock.get(playerUUID);
					if (blockLoc.equals(e.getBlock().getLocation())){
						key=playerUUID;
					}
				}
				removing(key);
				return;
			}
			else if (sittingPlayersBlock.containsValue(e.getBlock().getLocation().add(0, 1, 0))){
				String key=null;
				for (String playerUUID:sittingPlayersBlock.keySet()){
					Location blockLoc = sittingPlayersBlock.get(playerUUID);
					if (blockLoc.equals(e.getBlock().getLocation().add(0, 1, 0))){
						key=playerUUID;
					}
				}
				removing(key);
				return;
			}
		}
	    // Reached only when the break was not allowed above; breaking either the chair or the
	    // block beneath it is then cancelled.
	    if (!breakableChair&&(sittingPlayersBlock.containsValue(e.getBlock().getLocation())||sittingPlayersBlock.containsValue(e.getBlock().getLocation().add(0, 1, 0)))){
	    	e.setCancelled(true);
		}
	}
	
	@EventHandler 
	public void pistonChair(BlockPistonExtendEvent e){
		// A moved block that is the chair or the block beneath it unseats that player. The return
		// right after removing() stops the loop from going on over a key set that has just
		// changed, so at most one player is unseated per push.
		for (Block pushedBlocks:e.getBlocks()){
			for (String playerUUID:sittingPlayersBlock.keySet()){
				Location chairLocation = sittingPlayersBlock.get(playerUUID);
				if (pushedBlocks.getLocation().equals(chairLocation)||pushedBlocks.getLocation().equals(chairLocation.clone().add(0,-1,0))){
						removing(playerUUID);
				return;
			}
		}
	}
}
	
	@EventHandler 
	public void pistonChair(BlockPistonRetractEvent e){
		// Same check as for extension; at most one player is unseated per retraction.
		for (Block pushedBlocks:e.getBlocks()){
			for (String playerUUID:sittingPlayersBlock.keySet()){
				Location chairLocation = sittingPlayersBlock.get(playerUUID);
				if (pushedBlocks.getLocation().equals(chairLocation)||pushedBlocks.getLocation().equals(chairLocation.clone().add(0,-1,0))){
						removing(playerUUID);
				return;
			}
		}
	}
}
	
	@EventHandler 
	public void explosion(EntityExplodeEvent e){
		// With breakable chairs the first seated player whose chair or supporting block is in the
		// blast is unseated, and the blocks are still destroyed.
		if (breakableChair){
			for (String playerUUID:sittingPlayersBlock.keySet()){
				Location chairLocation = sittingPlayersBlock.get(playerUUID);
				if (e.blockList().contains(chairLocation.getBlock())||e.blockList().contains(chairLocation.clone().add(0,-1,0).getBlock())){
					removing(playerUUID);
				return; 
			}
		}
	}
		if (!breakableChair){
			for (String playerUUID:sittingPlayersBlock.keySet()){
				Location chairLocation = sittingPlayersBlock.get(playerUUID);
				if (e.blockList().contains(chairLocation.getBlock())||e.blockList().contains(chairLocation.clone().add(0,-1,0).getBlock())){
				// With unbreakable chairs both the chair and the block beneath it are taken out of
				// the blast list so they survive; only the first matching chair is protected per
				// explosion.
				e.blockList().remove(chairLocation.getBlock());
				e.blockList().remove(chairLocation.clone().add(0, -1, 0).getBlock());
				return; 
			}
		}
	}
}
	
	@EventHandler
	@SuppressWarnings("deprecation")
	public void logOut(PlayerQuitEvent e){
		String playerUUID = e.getPlayer().getUniqueId().toString(); 
		
		if (Double.toString(e.getPlayer().getLocation().getX())=="NaN"&&Double.toString(e.getPlayer().getLocation().getY())=="NaN"&&Double.toString(e.getPlayer().getLocation().getZ())=="NaN"&&Double.toString(seatArrows.get(playerUUID).getLocation().getY())=="NaN"){
			e.getPlayer().teleport(sittingPlayersBlock.get(playerUUID).getBlock().getLocation().add(.5,.025,.5));
		}
		
		// On quit the seat is cleared, which cancels the re-seat task and removes the arrow so
		// neither outlives the player.
		if(sittingPlayersBlock.containsKey(playerUUID)){
			removing(playerUUID);
			return;
		}
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("jchairs")){
			// No arguments or "help" falls to the help message at the end; a known subcommand
			// without its permission gets the help message and false, which makes Bukkit also show
			// the usage text.
			if (args.length!=0&&!args[0].equalsIgnoreCase("help")){
				if (args[0].equalsIgnoreCase("remove")&&sender.hasPermission("jchairs.remove")){
						if (args.length==1&&sender instanceof Player){
							// The search reaches 16 blocks per view-distance chunk plus 8, so a
							// view distance of 10 gives 168 blocks.
							Location blockInSight = ((Player) sender).getTargetBlock((Set<Material>) null, 16 * this.getServer().getViewDistance()+8).getLocation();
							if (sittingPlayersBlock.values().contains(blockInSight)){
								for (String playerUUID:sittingPlayersBlock.keySet()){
									Location blockLocation = sittingPlayersBlock.get(playerUUID);
									if (blockInSight.equals(blockLocation)){
										sender.sendMessage(messageColor+Bukkit.getServer().getOfflinePlayer(UUID.fromString(playerUUID)).getName()+" was removed from a chair.");
										removing(playerUUID);
										return true;
									}
										}
							}
							else {
								sender.sendMessage(messageColor+"This block is not a chair.");
								return false;
							}
						}
							if(args.length>1&&args[1].equalsIgnoreCase("all")){
								if (sittingPlayersBlock.isEmpty()){
									sender.sendMessage(messageColor+"There are no players in a chair.");
									return false;
								}
								// A copy of the keys is iterated, because removing() deletes
								// entries from sittingPlayersBlock during the loop.
								for (String playerUUIDS:new ArrayList<String>(sittingPlayersBlock.keySet())){
									sender.sendMessage(messageColor+Bukkit.getServer().getOfflinePlayer(UUID.fromString(playerUUIDS)).getName()+" was removed from a chair.");
									removing(playerUUIDS);
								}
								return true;
								}
							if (args.length>1&&!args[1].isEmpty()){
								try{
									// getPlayer finds only online players; for any other name it
									// returns null, and the NullPointerException that follows
									// lands in the catch and reports the name as not a player.
									String playerUUID = Bukkit.getServer().getPlayer(args[1]).getUniqueId().toString();
									if (!sittingPlayersBlock.keySet().contains(playerUUID)){
									sender.sendMessage(messageColor+args[1]+" is not sitting in a chair.");
									return false;
									}
									sender.sendMessage(messageColor+args[1]+" was removed from a chair.");
									removing(playerUUID);
									return true;
								}
								catch(Exception ex){
									sender.sendMessage(messageColor+args[1]+" is not a player.");
									return false;
								}
							}
		}
				else if (args[0].equalsIgnoreCase("reload")&&sender.hasPermission("jchairs.reload")){
					    this.reloadConfig();
					    // Reassigned after reloadConfig() because values() reads the config field,
					    // which would otherwise still point at the old object.
					    config = this.getConfig();
					    this.values();
					    sender.sendMessage(messageColor+"JChairs has reloaded.");
					return true;
				}	
		else if (args[0].equalsIgnoreCase("chairList")&&sender.hasPermission("jchairs.chairlist")){
			List<String> underChairList;
			List<String> chairList;
			sender.sendMessage(messageColor+"The available chairs are:");
			for(Material chair:chairs.keySet()){
				chairList = new ArrayList<String>();
				underChairList = new ArrayList<String>();
				for (Material underChair:chairs.get(chair)){
					underChairList.add(underChair.toString());
				}
			chairList.add(chair.toString()+": "+underChairList);
			// A STONE chair over DIRT and GRASS starts as the list [STONE: [DIRT, GRASS]] and is
			// sent as "STONE: DIRT, GRASS"; underscores become spaces, so WOOD_STAIRS prints as
			// WOOD STAIRS.
			sender.sendMessage(messageColor+chairList.toString().replace("[","").replace("]","").replace("_"," "));
			}
			return true;
		}	
			else if (args[0].equalsIgnoreCase("handitems")&&sender.hasPermission("jchairs.handitems")){
				List<String> handItems = new ArrayList<String>();
				for (Material handItem:itemInHand){
					handItems.add(handItem.toString());
					
				}
				// The same bracket stripping gives, for example, "STICK, BLAZE ROD" for two listed
				// items.
				sender.sendMessage(messageColor+"The items used to sit in a chair are: "+handItems.toString().replace("[","").replace("]","").replace("_"," "));
				return true;
				}
			else{
			helpMessage(sender);
			return false;
			}
}
		else {
			helpMessage(sender);
		return true;
	}
	}
	// Reached when the command name is not jchairs, or when a remove request matched none of the
	// cases that return.
	return false;
}
}
