/*
 * Toggles a player's build-box mode: the player is added to or removed from the plugin's tracked
 * list, then gets a localized message, prefixed with the plugin's prefix, giving the new state.
 */
package weldavia.cgbuildbox.commands;

import weldavia.cgbuildbox.CGBuildBox;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BuildBox implements CommandExecutor {

    private CGBuildBox plugin;

    public BuildBox(CGBuildBox plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cCommand only for players");
            return true;
        }

        Player p = (Player) sender;

        // Membership is tested by player name, so addPlayer and removePlayer must keep names in
        // that list for the toggle to flip.
        if (plugin.getPlayers().contains(p.getName())) {
            plugin.removePlayer(p);
            p.sendMessage(plugin.prefix + plugin.getLocale().getString("buildbox.disabled"));
        } else {
            plugin.addPlayer(p);
            p.sendMessage(plugin.prefix + plugin.getLocale().getString("buildbox.enabled"));
        }

        // Returning true keeps Bukkit from echoing the command's usage text.
        return true;
    }

}
