/*
 * Stores a list of player names in a one-column "players" table of an SQLite file in the plugin's
 * data folder. Each public method opens its own connection through connect and closes it with
 * try-with-resources. savePlayers rewrites the table from scratch: it first empties it through
 * resetDatabase, then inserts every name the plugin reports, so setupDatabase must already have
 * created the table.
 */
package weldavia.cgbuildbox.tools;

import weldavia.cgbuildbox.CGBuildBox;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DatabaseManager {

    private CGBuildBox plugin;
    private String dbPath;

    public DatabaseManager(CGBuildBox plugin)
    {
        this.plugin = plugin;
        // The path is fixed here, so a data folder that changes later is not picked up.
        dbPath = plugin.getDataFolder().getAbsolutePath() + "/data.db";
    }

    /**
     * Creates the file and table only when the file is missing, and an existing file counts as set
     * up at once. It returns false when connect gives null or creating the table throws.
     */
    public boolean setupDatabase()
    {
        File dbFile = new File(dbPath);
        if(!dbFile.exists())
        {
            // Opening the SQLite connection is what creates the file on disk, so the table is
            // created in the same step.
            try(Connection conn = connect())
            {
                if(conn != null)
                {
                    plugin.log(plugin.prefix + "Database has been created.");
                    String sql = "CREATE TABLE IF NOT EXISTS players (\n"
                            + "name text NOT NULL\n" +");";
                    Statement stmt = conn.createStatement();
                    stmt.execute(sql);
                    return true;
                }
            }
            catch(SQLException e)
            {
                e.printStackTrace();
                plugin.log(plugin.prefix + "§cUnable to create database!");
                return false;
            }
        }
        else
        {
            return true;
        }
        // Reached only when the file was missing and connect returned null.
        return false;
    }

    /**
     * Prints the error and returns null instead of throwing when the driver cannot open the file,
     * so callers must check for null.
     */
    public Connection connect() {
        Connection conn = null;
        try {
            String url = "jdbc:sqlite:" + dbPath;
            conn = DriverManager.getConnection(url);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Collects the name column of every row. On an SQL error it returns whatever was gathered so
     * far, which may be an empty list.
     */
    public ArrayList<String> getPlayers(){
        String sql = "SELECT * FROM players";

        ArrayList<String> players = new ArrayList<>();

        try (Connection conn = connect()){
            Statement stmt  = conn.createStatement();
            ResultSet rs    = stmt.executeQuery(sql);

            // loop through the result set
            while (rs.next()) {
                players.add(rs.getString("name"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return players;
    }

    /**
     * Removes all rows but keeps the table. Returns false on a null connection or an SQL error.
     */
    public boolean resetDatabase()
    {
        String sql = "DELETE FROM players";

        try (Connection conn = connect()) {
            if(conn == null)
                return false;
            Statement stmt  = conn.createStatement();
            stmt.execute(sql);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The delete and each insert run as separate statements, so if an insert throws, the loop
     * stops, false is returned, and the names inserted before it stay stored.
     */
    public boolean savePlayers()
    {
        if(resetDatabase())
        {
            try (Connection conn = connect();) {
                for(String player : plugin.getPlayers())
                {
                    String sql = "INSERT INTO players(name) VALUES(?)";
                    // The name is bound as a parameter instead of being joined into the SQL text.
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, player);
                    stmt.executeUpdate();
                    plugin.log(plugin.prefix + "Player §b" + player + "§7 saved to database");
                }
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        else
        {
            plugin.log(plugin.prefix + "§cError while trying to reset players database");
        }
        return false;
    }
}
