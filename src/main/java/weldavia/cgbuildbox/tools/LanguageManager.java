/*
 * Copies bundled locale YAML files into a locales folder under the plugin's data folder and loads
 * one of them as a configuration. setup writes the four bundled languages, and any file already on
 * disk is not overwritten. getLocale reads the requested language and falls back to en.yml when
 * that file is absent.
 */
package weldavia.cgbuildbox.tools;

import weldavia.cgbuildbox.CGBuildBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager {

    private CGBuildBox plugin;

    public LanguageManager(CGBuildBox plugin)
    {
        this.plugin = plugin;
    }

    /**
     * lng is the file name stem, e.g. "de" resolves to locales/de.yml.
     */
    public FileConfiguration getLocale(String lng)
    {
        File file = new File( plugin.getDataFolder().getAbsolutePath() + "/locales/"+lng+".yml");
        if(file.exists())
        {
            return YamlConfiguration.loadConfiguration(file);
        }
        else
        {
            return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder().getAbsoluteFile() + "/locales/en.yml"));
        }
    }

    public void setup(){ saveLocaleFile("en"); saveLocaleFile("sk"); saveLocaleFile("de"); saveLocaleFile("cz");}

    public void saveLocaleFile(String lang){
        // Lang file
        File localeFile = new File(plugin.getDataFolder().getAbsolutePath() + "/locales/"+lang+".yml");
        // Files already on disk are left as they are, so edits made to them survive restarts.
        if (!localeFile.exists()) {
            if(!localeFile.getParentFile().exists()) {
                // The locales folder is created first so that the FileOutputStream can open the
                // new file.
                localeFile.getParentFile().mkdirs();
            }
            try{
                InputStream is = plugin.getResource(lang + ".yml");
                OutputStream os = new FileOutputStream(plugin.getDataFolder().getAbsoluteFile() + "/locales/" + lang + ".yml");
                // Copies the bundled resource in chunks of up to 1024 bytes until read returns -1
                // at the end of the stream.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                }
                is.close();
                os.flush();
                os.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

}
