/*
 * Formats the plug-in's chat output: capture notices sent to a player by name, details of a
 * player's own point, and the listings behind the extractor, show and help commands. It reads the
 * shared rp.extractors and rp.resourcePoints maps directly, so it shows whatever the last load or
 * reload put there.
 */
package com.telsabex.resourcepoints;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Messaging
{
    ResourcePoints rp;

    Messaging(ResourcePoints RPPlugin)
    {
        rp = RPPlugin;
    }

    // An offline player is skipped.
    void sendCaptureMessage(String name, String text)
    {
        Player player = Bukkit.getPlayer(name);
        if (player != null) player.sendMessage(text);
    }

    void clickedOwnResourcePoint(Player player, String location)
    {
        // location must be a key of resourcePoints and the point's type an enabled extractor.
        // Otherwise point or ex is null.
        RPoint point = rp.resourcePoints.get(location);
        Extractor ex = rp.extractors.get(point.type);
        player.sendMessage("Your " + point.type + " extractor at " + location);
        // For the bundled Iron extractor this prints "Earns 10 money, town income 5, town bonus
        // 2".
        player.sendMessage("Earns " + ex.money + " money, town income " + ex.townMoney + ", town bonus " + ex.townBonus);
    }

    // what: "extractors", "resources" or "points"
    void showList(CommandSender sender, String what)
    {
        // Any other value of what sends nothing.
        if (what.equals("extractors"))
        {
            sender.sendMessage(ChatColor.GOLD + "Extractors: " + rp.extractors.keySet());
        }
        else if (what.equals("resources"))
        {
            for (String name : rp.extractors.keySet())
            {
                for (String mined : rp.extractors.get(name).minedMaterial)
                {
                    // Each entry needs a comma. "IRON_ORE,IRON_INGOT" prints "IRON_ORE ->
                    // IRON_INGOT", and "0,COBBLESTONE" prints "any other block -> COBBLESTONE".
                    String[] pair = mined.split(",");
                    sender.sendMessage(name + ": " + (pair[0].equals("0") ? "any other block" : pair[0]) + " -> " + pair[1]);
                }
            }
        }
        else if (what.equals("points"))
        {
            for (RPoint point : rp.resourcePoints.values())
            {
                sender.sendMessage(point.getLocationAsString() + " " + point.type + " owner " + point.getOwnerAsString() + " attacker " + point.getAttackerAsString());
            }
        }
    }

    void showExtractorDetail(CommandSender sender, String name)
    {
        // name must be a loaded extractor, or ex is null.
        Extractor ex = rp.extractors.get(name);
        sender.sendMessage(ChatColor.GOLD + "Extractor " + name);
        sender.sendMessage("Money: " + ex.money + ", town income: " + ex.townMoney + ", town bonus: " + ex.townBonus + ", pays all the town: " + ex.allTeam);
        // Both lists print in List form, e.g. "[0,GOLD_NUGGET, GOLD_ORE,GOLD_INGOT]".
        sender.sendMessage("Mines: " + ex.minedMaterial + " in worlds " + ex.miningWorlds);
    }

    void showHelp(CommandSender sender)
    {
        sender.sendMessage(ChatColor.GOLD + "Resource points commands");
        sender.sendMessage("/rps extractor (list / <name>)");
        sender.sendMessage("/rps show resources");
        sender.sendMessage("/rps show points");
        sender.sendMessage("/rps reload");
        sender.sendMessage("/rps debug");
    }
}
