/*
 * Runs a server plugin where players claim resource points by right-clicking signs whose top line
 * reads Extractor, take over other players' points, and earn produce and money from the points
 * they hold. Startup creates the data folder and files, links Vault, Towny and the plugin named
 * Companies when each is present, loads settings through rpd, and then schedules a task that runs
 * once a minute. That task and the sign, chest and block-break handlers all work on the shared
 * resourcePoints map. The handlers add, claim and remove points; the task puts produce in chests,
 * counts down captures and pays owners, paced by resourceTimer and paymentTimer. Commands toggle
 * debug output, reload settings and show lists, and state is saved at each payment, on reload and
 * on disable.
 */
package com.telsabex.resourcepoints;

import com.telsabex.companies.Companies;
import com.palmergames.bukkit.towny.db.TownyDataSource;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin's main class and its own event listener; onEnable registers this same
 * instance for the three handlers below.
 */
public class ResourcePoints extends JavaPlugin implements Listener{

    /**
     * rpd is called for config loading, folder and data-file creation, and saving; messaging is
     * used for most player-facing lists and capture text; chestEdit is used to put produce in
     * chests and for the chest-range check.
     */
    RPData rpd = new RPData(this);
    ItemFactory itemF = new ItemFactory();
    Messaging messaging = new Messaging(this);
    /**
     * tl stays null unless Towny is found in createFoldersAndLinkPlugins, so each use of it below
     * sits behind a townyEnabled check, and one of them relies on short-circuiting.
     */
    TownyLink tl;
    ChestEdit chestEdit = new ChestEdit(this);
            
    /**
     * The data folder as a path string; the File fields below join it with the platform separator,
     * so every plugin file lives in that one folder, and savedPoints is a folder rather than a
     * file.
     */
    String folderDir = this.getDataFolder() + "";
    
    File folder = new File(folderDir);
    File rpData = new File(folderDir + File.separator + "data.yml");
    File configFile = new File(folderDir + File.separator + "config.yml");
    File LanguageFile = new File(folderDir + File.separator + "language.yml");
    File savedPoints = new File(folderDir + File.separator + "savedPoints");
    
    /**
     * Loaded when the plugin object is built, then loaded again from rpData at startup if the file
     * already exists, and again by the reload subcommand.
     */
    YamlConfiguration dataFile = YamlConfiguration.loadConfiguration(rpData);
    FileConfiguration config;
    
    /**
     * Every recorded point, looked up by a world,x,y,z string built from its sign block; insertion
     * order sets the order in which the minute task and the payment loop visit points.
     */
    LinkedHashMap<String, RPoint> resourcePoints = new LinkedHashMap<String, RPoint>();
    /**
     * Extractor definitions keyed by the name written on a sign's second line; String keys match
     * exactly, so the case on the sign must match the key.
     */
    LinkedHashMap<String, Extractor> extractors = new LinkedHashMap<String, Extractor>();
        
    /**
     * The three plugin lookups (this one, towny and vault) run once when the plugin object is
     * built; a null result turns that plugin's features off during startup linking.
     */
    Plugin companies = this.getServer().getPluginManager().getPlugin("Companies");
    /**
     * The Boolean flags here and below stay null until createFoldersAndLinkPlugins sets them, and
     * an if that tests one before then would throw on unboxing.
     */
    Boolean companiesEnabled;
    public Companies company;
    
    Boolean useTowny;
    Plugin towny = this.getServer().getPluginManager().getPlugin("Towny");
    Boolean townyEnabled;
    public TownyDataSource townyDataSource;
    
	Plugin vault = this.getServer().getPluginManager().getPlugin("Vault");
	Economy econ = null;
    Boolean vaultEnabled;
    
    /**
     * Payments only go to online players whose current world name is in this list.
     */
    List<String> worlds;
    List<String> enabledExtractors;
    List<String> savedResourcePoints;
    
    /**
     * Counted in minutes, one per task run: timeTillTakeover is the countdown a new capture starts
     * from, and the two timeBetween values are the targets that resourceTimer and paymentTimer
     * climb to.
     */
    int timeTillTakeover;
    int timeBetweenPayments;
    int timeBetweenResources;
    int resourceTimer;
    int paymentTimer;
    
    /**
     * Switched by the debug subcommand; while true, most steps log a line.
     */
    boolean debug = false;
  
    /**
     * Order matters: the link step must set the Boolean flags and tl before the repeating task
     * reads them, and settings are loaded before events are registered.
     */
    @Override
    public void onEnable(){
    //do all dirs, config loading, plugin stuff startup
        this.createFoldersAndLinkPlugins();
        rpd.getConfigData();
        // Registers this class's three @EventHandler methods with the server.
        this.getServer().getPluginManager().registerEvents(this,this);
            
        // Task runs every minute: counts down attacks, gives resources and pays owners when their timers are reached
        int delay = 1200;
        // 1200 ticks is one minute at the normal rate of 20 ticks per second, used both for the
        // first run and for each repeat.
        int period = 1200;
        // A sync repeating task runs on the main server thread, the same thread these player
        // events fire on, so the task and the handlers share resourcePoints without locking.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
        {
            public void run()
            {
                if (debug)getLogger().info("checking rpoints");
                    //iterate through each resource point
                    for(RPoint rp : resourcePoints.values())
                        {
                            if (debug)getLogger().info("rp " + rp.getLocationAsString());
                            // if no attacker
                            if (rp.getAttackerAsString().equalsIgnoreCase("none"))
                                {
                                    if (debug)getLogger().info("rpoint working");
                                    // Produce is made when the timer equals its target, and the
                                    // value tested is the one from before this run's update at the
                                    // end. With timeBetweenResources at 2, the timer reads 0, 1
                                    // and 2 over three runs, so produce is made on every third
                                    // run.
                                    if (resourceTimer == timeBetweenResources)
                                        {
                                            //get extractor object
                                            Extractor ex = extractors.get(rp.type);
                                            //building material below extractor
                                            String minedID = rp.getLocation().getWorld().getBlockAt(new Location(rp.getLocation().getWorld(),rp.getLocation().getBlockX(),rp.getLocation().getBlockY()-1,rp.getLocation().getBlockZ())).getType().name();
                                            // Each minedMaterial entry is a name,produce pair
                                            // split on its comma. The loop checks every entry, and
                                            // the last one that matches sets produceID, whether it
                                            // matches the block name (ignoring case) or the 0 key.
                                            // If nothing matches, produceID stays empty.
                                            String produceID = "";
                                            // Example: with entries 0,DIRT then STONE,COBBLESTONE,
                                            // stone below the sign gives DIRT and then COBBLESTONE
                                            // and ends as COBBLESTONE, while gravel ends as DIRT.
                                            for(String mined : ex.minedMaterial)
                                                {
                                                    if (mined.split(",")[0].equalsIgnoreCase(minedID))
                                                    {
                                                        produceID = mined.split(",")[1];
                                                    }
                                                    //get producability of 0, save for default if not found
                                                    else if (mined.split(",")[0].equalsIgnoreCase("0")) produceID = mined.split(",")[1];
                                                }
                                            //put material in chest
                                            chestEdit.putInChest(rp.getLocation(),produceID);
                                        }
                                }
                            // if attacker
                            else 
                                {
                                    // A capture started with timeTillTakeover at 3 shows 3, 2 and
                                    // 1 on the next three runs and completes on the fourth run,
                                    // once takeoverTime has reached 0.
                                    if (debug)getLogger().info("rpoint being attacked");
                                   //messages for owner and attacker, update signs
                                    if(rp.takeoverTime > 0)
                                        {
                                            //strings for messaging
                                  String ownerMsg = "Your control point at "+rp.getLocationAsString()+" is being attacked by " + rp.getAttackerAsString() +" and will be lost in " + rp.takeoverTime +" minutes";
                                  // Both messages carry the minutes left before this run's
                                  // decrement, and each is sent only if that player is online,
                                  // looked up by name.
                                  String attackerMsg = rp.getOwnerAsString()+"'s control point at "+rp.getLocationAsString()+" will be captured by you in " + rp.takeoverTime +" minutes";
                                  //send messages if online
                                  if(Bukkit.getPlayer(rp.getOwnerAsString())!=null)messaging.sendCaptureMessage(rp.getOwnerAsString(), ownerMsg);
                                  if(Bukkit.getPlayer(rp.getAttackerAsString())!=null)messaging.sendCaptureMessage(rp.getAttackerAsString(), attackerMsg);
                                  // The point's location is the sign block itself, so its state is
                                  // cast to Sign; setLine(3) writes the fourth line, which shows
                                  // the countdown.
                                  Sign sign = (Sign)rp.getLocation().getBlock().getState();
                                  sign.setLine(3,rp.takeoverTime+"mins to capture");
                                  sign.update();
                                  //countdown
                                  rp.takeoverTime--;
                                        }
                                    else
                                        {
                                            // The capture completes here; these two messages go
                                            // out without the online check used during the
                                            // countdown.
                                            getLogger().info(rp.getAttackerAsString()+" has captured a resource point from "+rp.getOwnerAsString()+" at "+rp.location);
                                            //if taken
                                            //strings for messaging
                                  String ownerMsg = "Your control point at "+rp.getLocationAsString()+" has been captured by " + rp.getAttackerAsString();
                                  String attackerMsg = "You have captured "+rp.getOwnerAsString()+"'s control point at "+rp.getLocationAsString();
                                  //send messages
                                  messaging.sendCaptureMessage(rp.getOwnerAsString(), ownerMsg);
                                  messaging.sendCaptureMessage(rp.getAttackerAsString(),attackerMsg);
                                  //add bonus
                                  if(townyEnabled)
                                      {
                                          //get extractor object
                                          Extractor ex = extractors.get(rp.type);
                                          // With Towny linked, the extractor's townBonus is given
                                          // to the attacker's town and taken from the owner's
                                          // town, and each side is skipped if that player has no
                                          // town.
                                          if(tl.getTownFromPlayer(rp.getAttackerAsString())!=null)
                                              {
                                                  getLogger().info("Giving town bonus to "+tl.getTownFromPlayer(rp.getAttackerAsString())+" of "+ ex.townBonus);
                                                  tl.giveTownBonus(tl.getTownFromPlayer(rp.getAttackerAsString()), ex.townBonus);
                                              }
                                          if(tl.getTownFromPlayer(rp.getOwnerAsString())!=null)
                                              {
                                                  getLogger().info("Removing town bonus from "+tl.getTownFromPlayer(rp.getOwnerAsString())+" of "+ ex.townBonus);
                                                  tl.removeTownBonus(tl.getTownFromPlayer(rp.getOwnerAsString()), ex.townBonus);
                                              }
                                      }
                                            //update signs
                                  Sign sign = (Sign)rp.getLocation().getBlock().getState();
                                  // The third line holds the owner's name, which the interact
                                  // handler compares with the clicker's name, so it must name the
                                  // new owner when the record changes hands.
                                  sign.setLine(2,rp.getAttackerAsString());
                                  sign.setLine(3, "");
                                  sign.update();
                                  //update rp
                                  rp.setOwnerFromString(rp.getAttackerAsString());
                                  // Resetting the attacker to none lets later runs produce and pay
                                  // for this point again.
                                  rp.setAttackerFromString("none");
                                        }
                                }
                        }
                // Payments loop over online players rather than points, so a point whose owner is
                // offline earns nothing on that payment run.
                for(Player p : getServer().getOnlinePlayers())
                    {
                    if (debug)getLogger().info("checking player " + p.getName());
                        //must be in world and payment due
                        if(worlds.contains(p.getWorld().getName()) && paymentTimer == timeBetweenPayments)
                                {
                                    if (debug)getLogger().info("in world");
                                            //iterate list of resourcepoints
                                            int money = 0;
                                            // Sums over points this player owns that are not under
                                            // attack. The town totals grow only when Towny is
                                            // linked, while townPlayersMoney adds each allTeam
                                            // extractor's money on top of its share in money.
                                            int townMoney = 0;
                                            int townBonus = 0;
                                            int townPlayersMoney = 0;
                                            int number = 0;
                                            //for each resource point belonging to ply
                                            for(RPoint rp : resourcePoints.values())
                                                {
                                                    //if not in attack and belongs to play
                                                            if(rp.getOwner()==p && rp.getAttackerAsString().equalsIgnoreCase("none"))
                                                                {
                                                                    if (debug)getLogger().info("owns rp at "+ rp.getLocationAsString() + " mining " + rp.type);
                                                                    //get extractor object
                                                                    Extractor ex = extractors.get(rp.type);
                                                                    // Example: holding one point whose extractor pays 10
                                                                    // with allTeam set and one paying 5 gives money 15
                                                                    // and townPlayersMoney 10.
                                                                    money = money + ex.money;
                                                                    if (ex.allTeam)townPlayersMoney+= ex.money;
                                                                    if(townyEnabled)
                                                                        {
                                                                            townMoney = townMoney + ex.townMoney;
                                                                            townBonus = townBonus + ex.townBonus;
                                                                        }
                                                                    number++;
                                                                }
                                                }
                                            // A player with no qualifying points gets neither a
                                            // report nor a deposit.
                                            if (number>0)
                                                {
                                                    p.sendMessage("");
                                                    p.sendMessage(ChatColor.DARK_PURPLE + "-- EXTRACTOR INCOME REPORT --");
                                                    p.sendMessage("Controlled Resource Points: "+number);
                                                    p.sendMessage("Personal Income: "+money);
                                                    if(townyEnabled)
                                                        {
                                                            // The town is looked up by player name for each
                                                            // check; the bonus and income lines appear only when
                                                            // the player has a town.
                                                            if(tl.getTownFromPlayer(p.getName())!=null)
                                                                {
                                                                    p.sendMessage("Town Bonus: "+townBonus);
                                                                    p.sendMessage("Town Income: "+townMoney);
                                                                }
                                                            // Town income is handed to the town only when it is
                                                            // positive.
                                                            if(tl.getTownFromPlayer(p.getName())!=null && townMoney>0)
                                                                {
                                                                    //donate town money
                                                                    tl.giveTownMoney(tl.getTownFromPlayer(p.getName()), townMoney);
                                                                }
                                                            // allTeam money is passed to tl.payAllTownPlayers
                                                            // only when the player has a town, the amount is
                                                            // positive and Vault is linked.
                                                            if(tl.getTownFromPlayer(p.getName())!=null && townPlayersMoney>0 && vaultEnabled)
                                                                {
                                                                    //pay all town players
                                                                    tl.payAllTownPlayers(tl.getTownFromPlayer(p.getName()), townPlayersMoney);
                                                                }
                                                                    
                                                        }
                                                    // Without Vault or its economy, econ stays null
                                                    // and only the deposits are skipped.
                                                    if(vaultEnabled)econ.depositPlayer(p.getName(), money);
                                                    p.sendMessage(ChatColor.DARK_PURPLE + "--------  ----------  -------");
                                                    p.sendMessage("");
                                                }
                                }
                    }
                // Both timers advance after the work above, so the checks in this run saw the old
                // values; each timer climbs by one per run and wraps to 0 on the run where it
                // equals its target.
                if (resourceTimer == timeBetweenResources) 
                    {
                        if (debug)getLogger().info("resource timer reset");
                        resourceTimer = 0;
                    }
                else
                    {
                        if (debug)getLogger().info("resource timer increment");
                        resourceTimer = resourceTimer+1;
                    }
                if (paymentTimer == timeBetweenPayments)
                    {
                        if (debug)getLogger().info("payment timer reset");
                        paymentTimer = 0;
                        // State is written out once per payment cycle, on the same run that paid
                        // players.
                        rpd.saveAll();
                    }
                else
                    {
                        if (debug)getLogger().info("payment timer increment");
                        paymentTimer = paymentTimer+1;
                    }
            }
        }, delay, period);
        
        getLogger().info("timer at "+delay + " 1 min");

    }
    /**
     * Creates the data folder, config, data file and savedPoints folder as needed, then links the
     * optional plugins. Each found plugin sets its flag to true and each missing one sets it to
     * false, so no flag is left null after this runs.
     */
    void createFoldersAndLinkPlugins()
        {
                //check if new config
                if(!folder.exists())
                    {
                        this.getLogger().info("First time run - Creating files");
                        int i = 0;
                        //create folders
                        i = rpd.createFolders(folder);
                        // rpd.createFolders returns an int, and only a return of 1 is logged as
                        // the folder having been created.
                        if(i == 1){     
                          this.getLogger().info("resource points Folder created"); 
                        }
                         this.getLogger().info("Plugin Loading");        
                    }
                else
                    {
                        this.getLogger().info("Plugin Loading");
                    }
                if(!configFile.exists())
                    {
                        //default to config.yml
                        this.saveDefaultConfig();
                        this.getLogger().info("Creating new config file");
                    }
                else
                    {
                            this.getLogger().info("Loading configuration file");
                    }
                // A missing data file is created through rpd, and in that branch dataFile keeps
                // the configuration loaded when the plugin object was built.
                if(!rpData.exists())
                    {
                        rpd.createDataFile(this);
                        this.getLogger().info("Creating new data file");
                        //Wait for data file to be created (one second)
                        try 
                            {
                                // Blocks the startup thread for one second; an interruption is
                                // logged at SEVERE and startup carries on.
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) 
                                    {
                                        Logger.getLogger(ResourcePoints.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                    }
                else
                    {
                        this.getLogger().info("Loading data file");
                        //load if file exists
                        dataFile = YamlConfiguration.loadConfiguration(rpData);
                    }
                // Runs on every start, not only the first, and a return of 1 logs that the
                // savedPoints folder was created.
                int i = rpd.createFolders(savedPoints);
                    if(i == 1)
                        { 
                        this.getLogger().info("Resource point data folder Created"); 
                        }
                this.getLogger().info(ChatColor.RED + "Thanks for using the ACME Resource points plugin - www.acme.example!");
                
                //link Vault
                if(vault !=null)
                    {
                        this.getLogger().info("Vault plugin Found");
                        vaultEnabled = true;
                        // This local vault shadows the field and holds the plugin cast to Vault's
                        // main class; the VaultLink built from it is not stored in a field here.
                        Vault vault = (Vault) Bukkit.getPluginManager().getPlugin("Vault");
                        getLogger().info("Vault Enabled");
                        new VaultLink(this, vault);
                    }
                else
                    {
                        vaultEnabled = false;
                        getLogger().info("Vault plugin not Found, payments disabled");
                    }
                //link to companies
                if (companies != null)
                    {
                        this.getLogger().info("ACME Companies plugin Found");
                        companiesEnabled = true;
                        company = (Companies) Bukkit.getPluginManager().getPlugin("Companies");
                        this.getLogger().info("Companies Enabled");
                    }
                else
                    {
                        companiesEnabled = false;
                    }
                //link to towny
                if (towny != null)
                    {
                        this.getLogger().info("Towny plugin Found");
                        townyEnabled = true;
                        // tl and townyDataSource are set only in this branch, which is why later
                        // Towny calls check townyEnabled first.
                        tl = new TownyLink(this);
                        townyDataSource = TownyUniverse.getDataSource();
                        this.getLogger().info("Towny Enabled");
                    }
                else
                    {
                        townyEnabled = false;
                    }
        }   
    
    /**
     * Checks a newly written Extractor sign at MONITOR priority. The placer needs one of three
     * permissions, the second line must name a known extractor, and the player's world must be in
     * that extractor's miningWorlds. Any failure breaks the sign block so it drops as an item,
     * with a message saying why. No point is recorded here; that happens when someone right-clicks
     * the sign.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    void playerSignPlace(SignChangeEvent sign)
        {
            Player p = sign.getPlayer();
            if(sign.getLine(0).equalsIgnoreCase("Extractor")){
                        if (debug)getLogger().info(p.getName()+" placed extractor sign");
                        if(p.hasPermission("respoints.sign.extractor") || p.hasPermission("respoints.admin") || p.hasPermission("respoints.sign.*"))
                            {
                                if (debug)getLogger().info(p.getName()+" has sign perm");
                                //allow change
                                //check extractor exists and world
                                if(sign.getLine(1)!=null &&  extractors.containsKey(sign.getLine(1)))
                                    {
                                        Extractor ex = extractors.get(sign.getLine(1));
                                        // The world checked is the player's current world, not
                                        // read from the sign block.
                                        if(ex.miningWorlds.contains(p.getWorld().getName()))
                                            {
                                                p.sendMessage("Extractor sign placed.");
                                            }
                                        else
                                            {
                                                p.sendMessage("Extractor type will not work in this environment.");
                                                sign.getBlock().breakNaturally();
                                            }
                                    }
                                else
                                    {
                                        p.sendMessage("2nd line should contain a type of extractor : " + extractors.keySet());
                                        sign.getBlock().breakNaturally();
                                    }
                            }
                        else
                            {
                                if (debug)getLogger().info(p.getName()+" tried to place extractor sign but has no perms");
                                //cancel
                                p.sendMessage("you do not have permission to place extractor signs");
                                sign.getBlock().breakNaturally();
                            }
                    }
        }
    
    /**
     * Acts only on right-clicks of a block. On an Extractor sign it records, claims, recaptures or
     * starts a capture of the point, and on a chest it can stop the chest from opening.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    void playerInteract(PlayerInteractEvent event)
    {
                Player player = event.getPlayer();
                Block block = event.getClickedBlock();
                Action action = event.getAction();
                
                if(action==Action.RIGHT_CLICK_BLOCK)
                    {
                if(debug)getLogger().info(player.getName() + " clicked - " + block.getType());
                //If player clicked sign
                if(block.getBlockData() instanceof WallSign || block.getBlockData() instanceof org.bukkit.block.data.type.Sign)
                {   
                    Sign sign = (Sign)block.getState();
                    if(debug)getLogger().info(player.getName() + " right click sign " + sign.getLine(0));
                    //If is extractor sign
                    if(sign.getLine(0).equalsIgnoreCase("Extractor"))
                    {
                        if(debug)getLogger().info(player.getName() + " clicked extractor sign");
                        if(sign.getLine(1)!=null)
                            {
                            // Cancelling stops the normal right-click handling of the sign once it
                            // has a type line.
                            event.setCancelled(true);
                            // The key joins the world name and block x, y and z with commas, for
                            // example world,10,64,-5, and is used to look up resourcePoints below.
                            String signLocation = sign.getWorld().getName()+","+block.getLocation().getBlockX()+","+block.getLocation().getBlockY()+","+block.getLocation().getBlockZ();
                            if (debug)getLogger().info ("sign not null at " + signLocation);
                                //If no resource point at this location exists in list of rpoints
                                if(resourcePoints.get(signLocation)==null)
                                {
                                    // With no record for this sign, the clicker is written onto
                                    // the third line and recorded as owner, so the owner test just
                                    // below then matches the clicker in the same click.
                                    if(debug)getLogger().info("player clicked a extractor with no data behind it - re adding to lists");
                                    //update sign
                                    sign.setLine(2,player.getName());
                                    sign.update();

                                    //Add to rpoint list
                                    RPoint rp = new RPoint();
                                    rp.setLocationFromLocation(sign.getLocation());
                                    rp.setOwnerFromPlayer(player);
                                    rp.setAttackerFromString("none");
                                    rp.type=sign.getLine(1);
                                    if(debug)getLogger().info("rpoint location: " + rp.getLocationAsString() + " owner setting to " +  player.getName() + " type: " + sign.getLine(1));
                                    resourcePoints.put(rp.getLocationAsString(),rp);
                                }
                                
                            // Ownership is read from the sign's third line and compared with the
                            // clicker's name, ignoring case.
                            if(sign.getLine(2).equalsIgnoreCase(player.getName()))
                            {
                                if(debug)getLogger().info("player clicked own extractor");
                                //If player is owner
                                //If already in capture
                                if(!sign.getLine(3).equalsIgnoreCase(""))
                                    {
                                        // A non-empty fourth line means a capture is running, and
                                        // the owner clicking the sign ends it.
                                        player.sendMessage("You have recaptured your resource point");
                                        RPoint rp =resourcePoints.get(signLocation);
                                        //reset sign
                                        sign.setLine(3, "");
                                        sign.update();
                                        //reset rpoint
                                        rp.setAttackerFromString("none");
                                        // Clearing the attacker sends the minute task back to the
                                        // producing branch, and takeoverTime is zeroed alongside
                                        // it.
                                        rp.takeoverTime = 0;
                                    }
                                else
                                    {
                                        //messaging
                                        messaging.clickedOwnResourcePoint(player,signLocation);
                                    }
                            }
                            //else if rpoint belongs to another player
                            else if(!sign.getLine(2).equalsIgnoreCase("") && sign.getLine(2)!=null)
                            {
                            // Reached when the third line names someone else. Capture is refused
                            // only when Towny is linked, the clicker has a town, and the town
                            // object returned for the clicker is the same object as the one for
                            // the named owner.
                            if(debug)getLogger().info("player clicked another players extractor");
                            //same Town cannot capture
                            if(townyEnabled && tl.getTownFromPlayer(player.getName())!=null && tl.getTownFromPlayer(player.getName())==tl.getTownFromPlayer(sign.getLine(2)))
                                {
                                    //cancel and message
                                    if(debug)getLogger().info("extractor is same Town ");
                                    
                                    player.sendMessage("This resource point is already controlled by your Town");
                                }
                            else
                                {
                                    if(debug)getLogger().info("extractor is another towns ");
                                    //iterate through rpoint list
                                    for(RPoint point : resourcePoints.values())
                                        {
                                            // Every point is scanned for the key. Clicking again
                                            // during a capture restarts the countdown at
                                            // timeTillTakeover and makes this clicker the
                                            // attacker.
                                            if(point.getLocationAsString().equalsIgnoreCase(signLocation))
                                                {
                                                    //begin capture
                                                    sign.setLine(3,timeTillTakeover+"m to capture");
                                                    sign.update();
                                                    point.takeoverTime = timeTillTakeover;
                                                    point.setAttackerFromPlayer(player);
                                                    //messaging
                                                    messaging.sendCaptureMessage(sign.getLine(2), player.getName() + " is capturing your " +sign.getLine(1)+" resource point at " +signLocation); 
                                                    messaging.sendCaptureMessage(player.getName(),"You are capturing  " +sign.getLine(2)+"'s resource point at " +  signLocation);
                                                }
                                        }
                                }
                            }
                        else
                            {
                                // A blank third line means nobody holds the sign yet, so the
                                // clicker becomes its owner.
                                if(debug)getLogger().info("player clicked a new extractor - adding to lists");
                                //update sign
                                sign.setLine(2,player.getName());
                                sign.update();

                                //Add to rpoint list
                                RPoint rp = new RPoint();
                                rp.setLocationFromLocation(sign.getLocation());
                                rp.setOwnerFromPlayer(player);
                                rp.setAttackerFromString("none");
                                rp.type=sign.getLine(1);
                                if(debug)getLogger().info("rpoint location: " + rp.getLocationAsString() + " owner setting to " +  player.getName() + " type: " + sign.getLine(1));
                                resourcePoints.put(rp.getLocationAsString(),rp);
                            }
                        }
                        else
                        {
                        if(debug)getLogger().info("sign error - no extractor type on line 2");
                        }
                    }
                }
                //chest
                else if(block.getType() == Material.CHEST)
                    {
                        if(debug) getLogger().info("player clicked chest");
                        // When chestEdit.ExtractorInChestRange returns true for this chest and
                        // player, the chest is not opened.
                        if(chestEdit.ExtractorInChestRange(block.getLocation(),player))
                            {
                                if(debug)getLogger().info("near extractor controlled by another player - cancelling event ");
                                player.sendMessage("This extractor is not controlled by you");
                                event.setCancelled(true);
                            }
                    }
                }
    }
    /**
     * Blocks players without one of three permissions from breaking an Extractor sign, and drops
     * the point's record when an allowed player breaks one.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    void playerBlockBreak(BlockBreakEvent event)
    {    
        Player player = event.getPlayer();
        Block block = event.getBlock();
        
        if(debug) getLogger().info(" block broken "+block.getType());
        //If player broke sign
                if(block.getBlockData() instanceof WallSign || block.getBlockData() instanceof org.bukkit.block.data.type.Sign)
                {   
                    if(debug) getLogger().info(player.getName() + " broke a sign");
                    Sign sign = (Sign)block.getState();
                     if(debug) getLogger().info(player.getName() + " left click sign " + sign.getLine(0));
                     
                     // Without any of the three permissions, the break is cancelled and both the
                     // sign and its record stay.
                     if(sign.getLine(0).equalsIgnoreCase("Extractor") && (!player.hasPermission("respoints.sign.breakextractor") && !player.hasPermission("respoints.admin") && !player.hasPermission("respoints.sign.*")))
                        {
                            player.sendMessage("You do not have permission to break extractors");
                            event.setCancelled(true);
                        }
                     //a broken extractor stops producing, paying and locking its chest
                     else if(sign.getLine(0).equalsIgnoreCase("Extractor"))resourcePoints.remove(RPoint.locationKey(block.getLocation()));
                }
    }
    /**
     * Answers three command names with the subcommands debug, reload, extractor and show, and
     * shows help for any other word or for no argument. Every path returns true, so the server
     * never prints the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("respoints") || cmd.getName().equalsIgnoreCase("rps") || cmd.getName().equalsIgnoreCase("res"))
            {
                
                if(args.length>0)
                    {
                        if(debug)getLogger().info("args number "+args.length + " " + args.toString());
                if(args[0].equalsIgnoreCase("debug") || args[0].equalsIgnoreCase(null))
                    {
                        if(debug)
                            {
                                sender.sendMessage("Debug disabled");
                                debug = false;
                            }
                        else
                            {
                                debug = true;
                                sender.sendMessage("Debug enabled");
                            }
                    }
                else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase(null))
                        {
                            // Senders without respoints.reload get no reply at all.
                            if(sender.hasPermission("respoints.reload"))
                                {
                                    //save all
                                    //reload config and data
                                    rpd.saveAll();
                                    // Saving comes first, so the data file read back just below
                                    // holds the current in-memory state.
                                    if(debug)getLogger().info("reloading config");
                                    this.reloadConfig();
                                    dataFile = YamlConfiguration.loadConfiguration(rpData);
                                    rpd.getConfigData();
                                    sender.sendMessage("Plugin reloaded");
                                }
                        }
                else if(args[0].equalsIgnoreCase("extractor"))
                        {
                            // Needs exactly two arguments; any word other than list is looked up
                            // in extractors by exact key.
                            if(args.length==2)
                                {
                                    if(args[1].equalsIgnoreCase("list"))
                                        {
                                            if(debug)getLogger().info("showing player list of extractors");
                                            //show list of extractors
                                            messaging.showList(sender,"extractors");
                                        }
                                    else if(extractors.get(args[1])!=null)
                                        {
                                            if(debug)getLogger().info("showing extractor details for "+ args[1]);
                                            //show extractor details
                                            messaging.showExtractorDetail(sender,args[1]);
                                        }
                                    else
                                        {
                                            if(debug)getLogger().info("Extractor with that name doesnt exist");
                                            sender.sendMessage("This extractor does not exist");
                                        }
                                }
                            else
                                {
                                    //messaging
                                    sender.sendMessage("/rps extractor (list / <name>)");
                                }
                        }
                else if(args[0].equalsIgnoreCase("show"))
                        {
                            if ( args.length == 2 )
                                {
                                    // points also needs rps.points, and a sender without it, or
                                    // any other second word, gets no reply.
                                    if(args[1].equalsIgnoreCase("resources"))
                                        {
                                            //show list of resources
                                            messaging.showList(sender,"resources");
                                        }
                                    else if(args[1].equalsIgnoreCase("points") && sender.hasPermission("rps.points"))
                                        {
                                            //show list of points
                                            messaging.showList(sender,"points");
                                        }
                                }
                            else
                                {
                                    sender.sendMessage("/rps show resources");
                                }
                        }
                else
                        {
                            messaging.showHelp(sender);
                        }
                    }
                else
                    {
                        messaging.showHelp(sender);
                    }
            }

    
        return true;
    }
    
    /**
     * Writes all data through rpd.saveAll when the plugin shuts down, the same save used on
     * payment runs and on reload.
     */
    public void onDisable() {
    //save all data
        rpd.saveAll();
        }
    
}
