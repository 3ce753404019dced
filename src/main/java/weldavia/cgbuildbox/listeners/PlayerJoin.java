/*
 * When a player joins, tells them a newer plugin version exists, but only if they hold the updater
 * permission and the update-checker-message config flag is true.
 */
package weldavia.cgbuildbox.listeners;

import weldavia.cgbuildbox.CGBuildBox;
import weldavia.cgbuildbox.tools.UpdateChecker;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    private CGBuildBox plugin;

    public PlayerJoin(CGBuildBox plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        UpdateChecker checker = plugin.getUpdateChecker();

        // Both gates are checked before the update checker is asked about a new version.
        if (p.hasPermission("cgbuildbox.updater") && plugin.getConfig().getBoolean("update-checker-message")) {
            if (checker.hasNewVersion()) {
                checker.sendUpdateMessage(p);
            }
        }
    }

}
