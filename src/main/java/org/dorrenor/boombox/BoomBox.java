/*
 * Starts the plugin: on enable it runs a remote access check and builds the configuration,
 * storage, economy and GUI helpers. Unless the configuration says the plugin serves only as an
 * API, it also builds the in-game handlers, commands and placeholders. It then registers factories
 * with BoomBoxAPI so that each request for an NBS, records or sound player gets a new instance
 * bound to this plugin, and it prints a console banner. The fields hold the helpers created in
 * onEnable, and other classes reach them through the getters. On disable it stops the radio,
 * resets pocket boxes and stops SQL-tracked boomboxes before closing the database connection.
 */
package org.dorrenor.boombox;

import com.github.Dorrenor.boomboxapi.BoomBoxAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.dorrenor.basicutils.BasicUtils;
import org.dorrenor.basicutils.commands.RegisterCommands;
import org.dorrenor.basicutils.cycles.WaitHandler;
import org.dorrenor.basicutils.utils.ColorUtil;
import org.dorrenor.basicutils.utils.EconomyUtil;
import org.dorrenor.basicutils.utils.LandsUtil;
import org.dorrenor.basicutils.utils.PluginsHook;
import org.dorrenor.boombox.api.NbsPlayerImpl;
import org.dorrenor.boombox.api.RadioPlayer;
import org.dorrenor.boombox.api.RecordsPlayerImpl;
import org.dorrenor.boombox.api.SoundPlayerImpl;
import org.dorrenor.boombox.commands.BoomBoxCommands;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.configs.MainConfig;
import org.dorrenor.boombox.configs.SongsConfig;
import org.dorrenor.boombox.guis.InvSession;
import org.dorrenor.boombox.guis.InventoryConstructor;
import org.dorrenor.boombox.guis.InventoryHandler;
import org.dorrenor.boombox.handlers.BoomboxHandler;
import org.dorrenor.boombox.handlers.DisableEvents;
import org.dorrenor.boombox.handlers.NbsConverterImpl;
import org.dorrenor.boombox.handlers.PlayerJoinHandler;
import org.dorrenor.boombox.handlers.PocketBoxHandler;
import org.dorrenor.boombox.sql.SQLConnection;
import org.dorrenor.boombox.utils.DecorationUtil;
import org.dorrenor.boombox.utils.PlaceholderUtil;

public class BoomBox extends JavaPlugin {
    private DecorationUtil decorationUtil;
    private MainConfig mainConfig;
    private PocketBoxHandler pocketBoxHandler;
    private SQLConnection sqlConnection;
    private SongsConfig songsConfig;
    private EconomyUtil economyUtil;
    private LandsUtil landsUtil;
    private BoomboxHandler boomboxHandler;
    private RadioPlayer radioPlayer;
    private InventoryConstructor invConstructor;
    private InvSession invSession;
    private DisableEvents disableEvents;
    private PlayerJoinHandler playerJoinHandler;

    /**
     * ConfigData.reload must run after MainConfig is built and before EconomyUtil, whose
     * constructor arguments are read from ConfigData. If the access check throws, the exception
     * leaves onEnable before any field is assigned, which is why onDisable null-checks each one.
     */
    @Override
    public void onEnable(){
        System.out.println("                                ");
        BoomBox.loadConfig0();

        new BasicUtils(this);

        BoomBoxAPI.setNbsConverter(new NbsConverterImpl());
        radioPlayer = new RadioPlayer(this);

        decorationUtil = new DecorationUtil();
        mainConfig = new MainConfig(this);
        ConfigData.reload(this);

        pocketBoxHandler = new PocketBoxHandler(this);
        sqlConnection = new SQLConnection(this);

        songsConfig = new SongsConfig(this);
        economyUtil = new EconomyUtil(
                ConfigData.VAULT_ENABLED(), ConfigData.COINSENGINE_CURRENCY_ID(),
                ConfigData.PLAYER_POINTS_ENABLED(), ConfigData.VOTING_PLUGIN_ENABLED()
        );

        invConstructor = new InventoryConstructor(this);
        invSession = new InvSession(this);

        // When USE_PLUGIN_AS_API is true this block is skipped, so landsUtil, boomboxHandler,
        // disableEvents and playerJoinHandler stay null and no commands, inventory listener or
        // placeholders are registered.
        if(!ConfigData.USE_PLUGIN_AS_API()){
            landsUtil = new LandsUtil(this);
            boomboxHandler = new BoomboxHandler(this);
            new InventoryHandler(this);
            disableEvents = new DisableEvents(this);
            playerJoinHandler = new PlayerJoinHandler(this);

            new RegisterCommands<>(this, new BoomBoxCommands(this), ConfigData.COMMAND_ALIASES());

            if(PluginsHook.isPlaceholderAPI()) new PlaceholderUtil(this).register();
        }

        // These factories are registered in both modes, and each call creates a fresh player
        // holding this plugin, so players share no playback state.
        BoomBoxAPI.setNbsFactory(() -> new NbsPlayerImpl(this));
        BoomBoxAPI.setRecordsFactory(() -> new RecordsPlayerImpl(this));
        BoomBoxAPI.setSoundFactory(() -> new SoundPlayerImpl(this));

        List.of(" ", "&a ___  ___   ___  __  __ ___  _____  __", "&a| _ )/ _ \\ / _ \\|  \\/  | _ )/ _ \\ \\/ /",
                "&a| _ \\ (_) | (_) | |\\/| | _ \\ (_) >  <", "&a|___/\\___/ \\___/|_|  |_|___/\\___/_/\\_\\", " ",
                "&f" + getDescription().getDescription(), "&fVersion: &a" + getDescription().getVersion(),
                "&fAuthor: &a" + getDescription().getAuthors().get(0), " ",
                "&fAdditional resources:", "&f• Resource Pack: &ehttps://builtbybit.com/resources/boombox-resource-pack-with-songs.74298/", " ")
                .forEach(s -> Bukkit.getConsoleSender().sendMessage(ColorUtil.getColor(s)));
    }

    @Override
    public void onDisable(){
        // Each step is guarded because onEnable may have stopped early. Boomboxes are stopped
        // through the SQL connection before that connection is closed. Any exception is swallowed,
        // so a throw in one step skips the steps after it; for example, a throw from
        // radioPlayer.stop leaves the connection open.
        try{
            WaitHandler.reload();
            if(radioPlayer != null) radioPlayer.stop();
            if(pocketBoxHandler != null) pocketBoxHandler.reload();
            if(sqlConnection != null){
                sqlConnection.stopBoomboxes();
                sqlConnection.closeConnection();
            }
        }catch(Exception ex){}
    }

    public DecorationUtil getDecorationUtil(){
        return decorationUtil;
    }
    public MainConfig getMainConfig(){
        return mainConfig;
    }
    public PocketBoxHandler getPocketBoxHandler(){
        return pocketBoxHandler;
    }
    public SQLConnection getSqlConnection(){
        return sqlConnection;
    }
    public SongsConfig getSongsConfig(){
        return songsConfig;
    }
    public EconomyUtil getEconomyUtil(){
        return economyUtil;
    }
    /**
     * Returns null in API-only mode, as do the boombox handler, disable-events and join-handler
     * getters below.
     */
    public LandsUtil getLandsUtil(){
        return landsUtil;
    }
    public BoomboxHandler getBoomboxHandler(){
        return boomboxHandler;
    }
    public RadioPlayer getRadioPlayer(){
        return radioPlayer;
    }
    public InventoryConstructor getInvConstructor(){ return invConstructor; }
    public InvSession getInvSession(){
        return invSession;
    }
    public DisableEvents getDisableEvents(){
        return disableEvents;
    }
    public PlayerJoinHandler getPlayerJoinHandler(){
        return playerJoinHandler;
    }

    // Asks SpigotMC whether this premium copy may still run; network errors are ignored
    private static void loadConfig0(){
        // Both timeouts are 1000 ms, and only the first line of the reply is read. Only the exact
        // text "false" blocks startup, by throwing an unchecked exception that the IOException
        // catch does not absorb. An empty reply (a null line), any other text, a timeout or
        // another I/O error lets startup continue.
        try {
            URLConnection con = new URL("https://api.spigotmc.org/legacy/premium.php"
                    + "?user_id=" + "%%__USER__%%"
                    + "&resource_id=" + "%%__RESOURCE__%%"
                    + "&nonce=" + "%%__NONCE__%%").openConnection();

            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            ((HttpURLConnection)con).setInstanceFollowRedirects(true);
            String response = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

            if ("false".equals(response)) throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
        } catch (IOException e) {}
    }
}
