/*
 * Runs the plug-in end to end in the in-memory Server. Each test starts a fresh server in a
 * temporary plugins folder, optionally with the Vault and Towny plug-ins loaded, and joins alice
 * and bob. It then drives sign placement, clicks, block breaks, commands and passing minutes, and
 * checks chat lines, sign lines, chest contents, balances and files. The helpers share the server
 * and player fields, so start must run before any of them. Most checks read only the last message
 * a player received.
 */
package com.telsabex.resourcepoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in as its host does, with the bundled config.yml: capture in 5 minutes,
// resources every 11, payments every 31.
class ResourcePointsTest
{
    /**
     * A new folder for each test means every start writes config.yml and data.yml as on a first
     * enable.
     */
    @TempDir
    File dir;
    Server server;
    // alice may place and break extractors, bob may not
    Player alice;
    Player bob;

    /**
     * load must come before enable. The players join only after the plug-ins are enabled.
     */
    void start(String... standIns) throws Exception
    {
        server = new Server(dir);
        server.load(standIns);
        server.enable();
        alice = server.join("alice", "world", "respoints.admin", "respoints.reload", "rps.points");
        bob = server.join("bob", "world");
    }

    // alice's Iron extractor at 0,64,0 over iron ore, its chest beside it
    void claimIron()
    {
        // The block under the sign decides the produce: iron ore gives IRON_INGOT, anything else
        // COBBLESTONE.
        server.setBlock("world", 0, 63, 0, Material.IRON_ORE);
        server.setBlock("world", 1, 64, 0, Material.CHEST);
        server.placeSign(alice, 0, 64, 0, "Extractor", "Iron");
        // Placing only writes the sign; the first click makes alice its owner.
        server.click(alice, 0, 64, 0);
    }

    String line(int index)
    {
        // Index 1 holds the type, 2 the owner, 3 the capture countdown.
        return ((Sign) server.getBlock("world", 0, 64, 0).getState()).getLine(index);
    }

    String last(Player player)
    {
        // Fails with an exception when the player has received no message.
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    // what alice sees when she opens the chest
    String chest()
    {
        server.click(alice, 1, 64, 0);
        return last(alice);
    }

    @Test
    void firstEnableWritesFilesAndReadsExtractors() throws Exception
    {
        // Vault and Towny are loaded here so that enabling runs with both present.
        start("Vault", "Towny");
        File folder = new File(dir, "ResourcePoints");
        assertTrue(new File(folder, "config.yml").isFile() && new File(folder, "data.yml").isFile() && new File(folder, "savedPoints").isDirectory());
        server.command(alice, "rps", "extractor", "list");
        assertEquals("\u00A76Extractors: [Iron, Gold]", last(alice));
    }

    @Test
    void signPlacement() throws Exception
    {
        start();
        // carol's permission lets her place signs, but her world "nether" is refused and the sign
        // is removed.
        Player carol = server.join("carol", "nether", "respoints.sign.extractor");
        server.placeSign(carol, 0, 64, 0, "Extractor", "Iron");
        assertEquals("Extractor type will not work in this environment.", last(carol));
        assertEquals(Material.AIR, server.getBlock("nether", 0, 64, 0).getType());
        server.placeSign(bob, 0, 64, 0, "Extractor", "Iron");
        assertEquals("you do not have permission to place extractor signs", last(bob));
        assertEquals(Material.AIR, server.getBlock("world", 0, 64, 0).getType());
        // An unknown type names the enabled extractors and removes the sign.
        server.placeSign(alice, 0, 64, 0, "Extractor", "Copper");
        assertEquals("2nd line should contain a type of extractor : [Iron, Gold]", last(alice));
        assertEquals(Material.AIR, server.getBlock("world", 0, 64, 0).getType());
        server.placeSign(alice, 0, 64, 0, "Extractor", "Iron");
        assertEquals("Extractor sign placed.", last(alice));
        assertEquals("Iron", line(1));
    }

    @Test
    void clickClaimsNewExtractor() throws Exception
    {
        start();
        claimIron();
        assertEquals("alice", line(2));
        server.command(alice, "rps", "show", "points");
        assertEquals("world,0,64,0 Iron owner alice attacker none", last(alice));
        // A second click by the owner shows the point's earnings instead of starting a capture.
        server.click(alice, 0, 64, 0);
        assertEquals("Earns 10 money, town income 5, town bonus 2", last(alice));
    }

    @Test
    void captureAndRecapture() throws Exception
    {
        start();
        claimIron();
        server.click(bob, 0, 64, 0);
        assertEquals("5m to capture", line(3));
        assertEquals("bob is capturing your Iron resource point at world,0,64,0", last(alice));
        assertEquals("You are capturing  alice's resource point at world,0,64,0", last(bob));
        server.click(alice, 0, 64, 0);
        assertEquals("You have recaptured your resource point", last(alice));
        assertEquals("", line(3));
        server.click(bob, 0, 64, 0);
        // After five minutes the sign still shows a minute left; the capture completes on the
        // sixth minute.
        server.waitMinutes(5);
        assertEquals("1mins to capture", line(3));
        assertEquals("alice", line(2));
        server.waitMinutes(1);
        assertEquals("You have captured alice's control point at world,0,64,0", last(bob));
        assertEquals("bob", line(2));
        assertEquals("", line(3));
    }

    @Test
    void sameTownCannotCapture() throws Exception
    {
        // Only Towny is loaded; alice and bob share one town before the point is claimed.
        start("Towny");
        TownyUniverse.getDataSource().addTown("Oakvale", "alice", "bob");
        claimIron();
        server.click(bob, 0, 64, 0);
        assertEquals("This resource point is already controlled by your Town", last(bob));
        assertEquals("", line(3));
    }

    @Test
    void idleExtractorFillsItsChest() throws Exception
    {
        start();
        claimIron();
        // Resources come every 11 minutes: nothing after 10, one ingot at minute 11.
        server.waitMinutes(10);
        assertEquals("Chest holds []", chest());
        server.waitMinutes(1);
        assertEquals("Chest holds [IRON_INGOT x1]", chest());
        // With stone under the sign, minute 22 yields COBBLESTONE from the "0" entry.
        server.setBlock("world", 0, 63, 0, Material.STONE);
        server.waitMinutes(11);
        assertEquals("Chest holds [IRON_INGOT x1, COBBLESTONE x1]", chest());
        // under attack when the next resources are due
        server.waitMinutes(10);
        server.click(bob, 0, 64, 0);
        // Minute 33 is due, but bob's capture started at minute 32, so no item is added.
        server.waitMinutes(1);
        assertEquals("Chest holds [IRON_INGOT x1, COBBLESTONE x1]", chest());
    }

    @Test
    void lastMatchingMinedMaterialEntryWins() throws Exception
    {
        start();
        Path config = new File(dir, "ResourcePoints/config.yml").toPath();
        // Puts the "0" entry last. Iron ore then yields COBBLESTONE, so the last matching entry
        // wins and "0" matches any block.
        Files.writeString(config, Files.readString(config).replace("['0,COBBLESTONE', 'IRON_ORE,IRON_INGOT']", "['IRON_ORE,IRON_INGOT', '0,COBBLESTONE']"));
        // reload makes the plug-in read the edited file.
        server.command(alice, "rps", "reload");
        claimIron();
        server.waitMinutes(11);
        assertEquals("Chest holds [COBBLESTONE x1]", chest());
    }

    @Test
    void chestBesideAnotherPlayersExtractorIsLocked() throws Exception
    {
        start();
        claimIron();
        // The chest one block from alice's sign refuses bob and opens for alice.
        server.click(bob, 1, 64, 0);
        assertEquals("This extractor is not controlled by you", last(bob));
        assertEquals("Chest holds []", chest());
        server.setBlock("world", 2, 64, 0, Material.CHEST);
        // A chest two blocks away is outside the reach, so bob can open it.
        server.click(bob, 2, 64, 0);
        assertEquals("Chest holds []", last(bob));
    }

    @Test
    void breakingExtractorSignNeedsPermission() throws Exception
    {
        start();
        claimIron();
        // bob lacks the permission, so the break is cancelled and the owner line stays.
        server.breakBlock(bob, 0, 64, 0);
        assertEquals("You do not have permission to break extractors", last(bob));
        assertEquals("alice", line(2));
        server.breakBlock(alice, 0, 64, 0);
        assertEquals(Material.AIR, server.getBlock("world", 0, 64, 0).getType());
        // With the sign gone, the chest beside it opens for bob.
        server.click(bob, 1, 64, 0);
        assertEquals("Chest holds []", last(bob));
    }

    @Test
    void paymentsToOwnerTownAndResidents() throws Exception
    {
        start("Vault", "Towny");
        Town town = TownyUniverse.getDataSource().addTown("Oakvale", "alice", "bob");
        Economy econ = server.getServicesManager().getRegistration(Economy.class).getProvider();
        claimIron();
        server.placeSign(alice, 5, 64, 0, "Extractor", "Gold");
        server.click(alice, 5, 64, 0);
        // Payments come every 31 minutes, so nothing is paid at minute 30.
        server.waitMinutes(30);
        assertEquals(0, econ.getBalance("alice"));
        server.waitMinutes(1);
        List<String> messages = alice.getMessages();
        // Personal income 30 is Iron's 10 plus Gold's 20, the town bonus 6 is 2 plus 4, and the
        // town income 15 is 5 plus 10.
        assertEquals(List.of("", "\u00A75-- EXTRACTOR INCOME REPORT --", "Controlled Resource Points: 2", "Personal Income: 30", "Town Bonus: 6",
            "Town Income: 15", "\u00A75--------  ----------  -------", ""), messages.subList(messages.size() - 8, messages.size()));
        // Gold is allTeam: its 20 goes to every resident as well
        assertEquals(50, econ.getBalance("alice"));
        assertEquals(20, econ.getBalance("bob"));
        assertEquals(15, town.getHoldingBalance());
        assertTrue(new File(dir, "ResourcePoints/savedPoints/world,5,64,0.yml").isFile());
        server.waitMinutes(31);
        // A second payment at minute 62 doubles her balance to 100.
        assertEquals(100, econ.getBalance("alice"));
    }

    @Test
    void withoutVaultReportsAndResourcesKeepTheirCycles() throws Exception
    {
        // Without Vault, reports and the town's income still run through Towny.
        start("Towny");
        Town town = TownyUniverse.getDataSource().addTown("Oakvale", "alice");
        claimIron();
        server.placeSign(alice, 5, 64, 0, "Extractor", "Gold");
        server.click(alice, 5, 64, 0);
        // Minute 42 covers one payment at 31 and resources at 11, 22 and 33.
        server.waitMinutes(42);
        assertEquals(1, Collections.frequency(alice.getMessages(), "Personal Income: 30"));
        assertEquals(15, town.getHoldingBalance());
        assertEquals("Chest holds [IRON_INGOT x3]", chest());
    }

    @Test
    void captureMovesTownBonus() throws Exception
    {
        start("Towny");
        Town oakvale = TownyUniverse.getDataSource().addTown("Oakvale", "alice");
        Town elmwood = TownyUniverse.getDataSource().addTown("Elmwood", "bob");
        // Oakvale starts with one bonus block.
        oakvale.setBonusBlocks(1);
        claimIron();
        server.click(bob, 0, 64, 0);
        // Six minutes completes bob's capture, which moves bonus blocks from alice's town to
        // bob's.
        server.waitMinutes(6);
        assertEquals(2, elmwood.getBonusBlocks());
        assertEquals(0, oakvale.getBonusBlocks());
    }

    @Test
    void commands() throws Exception
    {
        start();
        // bob has no permissions and can still view extractor details. That output is his messages
        // 0 to 2, and the unknown extractor is message 3.
        server.command(bob, "respoints", "extractor", "Gold");
        assertEquals("Mines: [0,GOLD_NUGGET, GOLD_ORE,GOLD_INGOT] in worlds [world]", last(bob));
        // "rps", "respoints" and "res" all reach the plug-in's command.
        server.command(bob, "res", "extractor", "Copper");
        assertEquals("This extractor does not exist", last(bob));
        server.command(bob, "rps", "show", "resources");
        // The four resource lines are messages 4 to 7, in the order the extractors and their
        // entries are stored.
        assertEquals(List.of("Iron: any other block -> COBBLESTONE", "Iron: IRON_ORE -> IRON_INGOT", "Gold: any other block -> GOLD_NUGGET", "Gold: GOLD_ORE -> GOLD_INGOT"),
            bob.getMessages().subList(4, 8));
        server.command(bob, "rps", "show", "points");
        server.command(bob, "rps", "reload");
        // The count staying at 8 shows that show points and reload sent bob nothing.
        assertEquals(8, bob.getMessages().size());
        server.command(bob, "rps", "help");
        assertEquals("/rps debug", last(bob));
        // Each debug command flips the setting, so two calls in a row report enabled, then
        // disabled.
        server.command(bob, "rps", "debug");
        assertEquals("Debug enabled", last(bob));
        server.command(bob, "rps", "debug");
        assertEquals("Debug disabled", last(bob));
    }

    @Test
    void pointsSurviveReloadAndRestart() throws Exception
    {
        start();
        claimIron();
        server.click(bob, 0, 64, 0);
        // A reload keeps the point and its ongoing capture by bob.
        server.command(alice, "rps", "reload");
        assertEquals("Plugin reloaded", last(alice));
        server.command(alice, "rps", "show", "points");
        assertEquals("world,0,64,0 Iron owner alice attacker bob", last(alice));
        // stop disables the plug-in; the next start reads the same folder.
        server.stop();
        start();
        server.command(alice, "rps", "show", "points");
        assertEquals("world,0,64,0 Iron owner alice attacker bob", last(alice));
    }
}
