/*
 * Keeps the two parsed YAML files for the rest of the plugin and drives a full reload. The
 * constructor loads them at once. reload first shuts down sessions, pocket boxes, the SQL
 * connection and the radio, then reads the files again and refreshes the parts built from them.
 * Files already on disk are never overwritten.
 */
package org.dorrenor.boombox.configs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.dorrenor.boombox.BoomBox;

/**
 * Holds config.yml and messages.yml from the data folder. Missing files are first copied from the
 * plugin jar.
 */
public class MainConfig {
    private final BoomBox plugin;
    /**
     * Each load replaces these objects rather than editing them, so a FileConfiguration fetched
     * before a reload keeps the old values.
     */
    private FileConfiguration config, messages;

    public MainConfig(BoomBox plugin){
        this.plugin = plugin;
        // Loading in the constructor means both getters return loaded files from the start.
        load();
    }

    public FileConfiguration getConfig(){
        return config;
    }

    public FileConfiguration getMessages(){
        return messages;
    }

    /**
     * Closes every boombox screen and stops all playback, then re-reads both files and rebuilds
     * what depends on them: ConfigData, the protected GUI titles, the songs and, after them, the
     * placed boomboxes.
     */
    public void reload(){
        // Everything running on the old settings is shut down before the files are read again.
        plugin.getInvSession().closeAllSessions();
        plugin.getPocketBoxHandler().reload();
        plugin.getSqlConnection().reload();
        // Clears the radio queue; loading the songs fills it again.
        plugin.getRadioPlayer().reload();
        load();
        // ConfigData is refreshed only after load, so it reads the new files.
        ConfigData.reload(plugin);
        // The disable events may not exist, so that step is skipped when they are null.
        if(plugin.getDisableEvents() != null) plugin.getDisableEvents().reload();
        plugin.getSongsConfig().reload();
    }

    private void load(){
        config = YamlConfiguration.loadConfiguration(saveDefault("config.yml"));
        messages = YamlConfiguration.loadConfiguration(saveDefault("messages.yml"));
    }

    private File saveDefault(String name){
        File file = new File(plugin.getDataFolder(), name);
        if(!file.exists()){
            // The data folder is created on first run so the copy has somewhere to go.
            file.getParentFile().mkdirs();
            try(InputStream in = plugin.getResource(name)){
                Files.copy(in, file.toPath());
            }catch(IOException ex){
                // A failed copy stops construction or reload with an unchecked exception instead
                // of loading an empty config.
                throw new RuntimeException(ex);
            }
        }
        return file;
    }
}
