/*
 * Fetches a version string from the URL under the config key update-checker-url and compares it
 * with the running plugin's version to decide whether to announce an update. getRemoteVersion does
 * a fresh blocking network read on every call, so sendUpdateMessage makes a new request for its
 * message. On a read error it returns the current version, which makes hasNewVersion false.
 */
package weldavia.cgbuildbox.tools;

import weldavia.cgbuildbox.CGBuildBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class UpdateChecker {

    private CGBuildBox plugin;

    public UpdateChecker(CGBuildBox plugin)
    {
        this.plugin = plugin;
    }

    public boolean hasNewVersion(){
        // Only case is ignored in this string check, so any difference counts. A remote body of
        // "1.2" plus a trailing newline differs from "1.2", and an older remote version also gives
        // true.
        return !plugin.getDescription().getVersion().equalsIgnoreCase(getRemoteVersion());
    }

    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        // Reads one character at a time until end of stream and returns the whole response body as
        // a single string.
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    public String readDataUrl(String url) throws IOException {
        try (InputStream is = new URL(url).openStream()) {
            // The body is always decoded as UTF-8.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            return readAll(rd);
        }
    }

    public void sendUpdateMessage(Object sender){
        // Senders that are neither a player nor the console are sent nothing.
        if(sender instanceof Player){
            Player p = (Player)sender;
            p.sendMessage(plugin.prefix + "§aVersion §e"+getRemoteVersion()+"§a is available [Current: §e"+plugin.getDescription().getVersion()+"§a]");
            p.sendMessage("§7Download link: https://www.spigotmc.org/resources/cgbuildbox.77098/");
        }
        else if(sender instanceof ConsoleCommandSender){
            ConsoleCommandSender ccs = (ConsoleCommandSender)sender;
            ccs.sendMessage(plugin.prefix + "§aVersion §e"+getRemoteVersion()+"§a is available [Current: §e"+plugin.getDescription().getVersion()+"§a]");
            ccs.sendMessage("§7Download link: https://www.spigotmc.org/resources/cgbuildbox.77098/");
        }
    }

    public String getRemoteVersion() {
        try {
            return readDataUrl(plugin.getConfig().getString("update-checker-url"));
        } catch (IOException e) {
            e.printStackTrace();
            return plugin.getDescription().getVersion();
        }
    }

}
