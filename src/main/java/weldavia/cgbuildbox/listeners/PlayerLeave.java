/*
 * When a player quits and the config key buildbox.disableonleave is true, removes their name from
 * the build box list, so they rejoin with it off; otherwise the name stays across the quit.
 */
package weldavia.cgbuildbox.listeners;

import weldavia.cgbuildbox.CGBuildBox;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeave implements Listener {
    private CGBuildBox plugin;
    
    public PlayerLeave(CGBuildBox plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        if(plugin.getConfig().getBoolean("buildbox.disableonleave"))
            this.plugin.removePlayer(e.getPlayer());
        
    }
}
