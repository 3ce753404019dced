// Stand-in for the Bukkit API: the server console, printing to standard output.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Server.print(message);
    }
}
