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
        RPoint point = rp.resourcePoints.get(location);
        Extractor ex = rp.extractors.get(point.type);
        player.sendMessage("Your " + point.type + " extractor at " + location);
        player.sendMessage("Earns " + ex.money + " money, town income " + ex.townMoney + ", town bonus " + ex.townBonus);
    }

    // what: "extractors", "resources" or "points"
    void showList(CommandSender player, String what)
    {
        if (what.equals("extractors"))
        {
            player.sendMessage(ChatColor.GOLD + "Extractors: " + rp.extractors.keySet());
        }
        else if (what.equals("resources"))
        {
            for (String name : rp.extractors.keySet())
            {
                for (String mined : rp.extractors.get(name).minedMaterial)
                {
                    String[] pair = mined.split(",");
                    player.sendMessage(name + ": " + (pair[0].equals("0") ? "any other block" : pair[0]) + " -> " + pair[1]);
                }
            }
        }
        else if (what.equals("points"))
        {
            for (RPoint point : rp.resourcePoints.values())
            {
                player.sendMessage(point.getLocationAsString() + " " + point.type + " owner " + point.getOwnerAsString() + " attacker " + point.getAttackerAsString());
            }
        }
    }

    void showExtractorDetail(CommandSender player, String name)
    {
        Extractor ex = rp.extractors.get(name);
        player.sendMessage(ChatColor.GOLD + "Extractor " + name);
        player.sendMessage("Money: " + ex.money + ", town income: " + ex.townMoney + ", town bonus: " + ex.townBonus + ", pays all the town: " + ex.allTeam);
        player.sendMessage("Mines: " + ex.minedMaterial + " in worlds " + ex.miningWorlds);
    }

    void showHelp(CommandSender player)
    {
        player.sendMessage(ChatColor.GOLD + "Resource points commands");
        player.sendMessage("/rps extractor (list / <name>)");
        player.sendMessage("/rps show resources");
        player.sendMessage("/rps show points");
        player.sendMessage("/rps reload");
        player.sendMessage("/rps debug");
    }
}
