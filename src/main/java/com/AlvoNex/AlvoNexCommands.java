/*
 * Handles player commands by toggling a display setting on the sender's PlayerData, which is
 * looked up by the player's UUID in the plugin's playerData map. Only a player sending the label
 * radDisplay reaches radDisplayLocation.
 */
package com.AlvoNex;

import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AlvoNexCommands implements CommandExecutor{
    
    String commandChatName = ChatColor.GRAY + "[AlvoNex] " + ChatColor.YELLOW;
    Random random = new Random();
    AlvoNexPlugin alvoNexPlugin;
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player){
            Player player = (Player) sender;
            if(label.equalsIgnoreCase("radDisplay")){
                radDisplayLocation(player, args);
            }
        }
        // Returning true in every case tells Bukkit the command was handled, so no usage message
        // is shown, even for console senders or other labels.
        return true;
    }
    
    public void radDisplay(Player p, String[] args){
        PlayerData pd = alvoNexPlugin.playerData.get(p.getUniqueId());
        pd.toggleRadiationMeter();
    }
    
    public void radDisplayLocation(Player p, String[] args){
        PlayerData pd = alvoNexPlugin.playerData.get(p.getUniqueId());
        pd.toggleLocation();
    }
}
