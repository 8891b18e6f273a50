/*
 * Handles the boombox command and its tab completion. onCommand checks arguments by count and
 * first word. Branches that any sender may use come first: reload, giving a boombox or lobby
 * boombox to a named player, uploading, importing, loading and removing songs, and turning
 * everything off. Past a player check come the branches that need a player: opening the pocket box
 * GUI, help pages, and giving a boombox to oneself. The song-file branches are skipped when ogg
 * songs are used, so those words fall through to the later checks. Tab completion offers the same
 * words, filtered by the same permissions.
 */
package org.dorrenor.boombox.commands;

import com.github.Dorrenor.boomboxapi.instances.BoomboxSong;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.dorrenor.basicutils.cycles.WaitHandler;
import org.dorrenor.basicutils.inventory.InventoryUtil;
import org.dorrenor.basicutils.utils.ColorUtil;
import org.dorrenor.basicutils.utils.NumberUtil;
import org.dorrenor.basicutils.utils.PermissionUtil;
import org.dorrenor.basicutils.utils.PlayerUtil;
import org.dorrenor.basicutils.utils.SoundUtil;
import org.dorrenor.boombox.BoomBox;
import org.dorrenor.boombox.configs.ConfigData;
import org.dorrenor.boombox.configs.SongsConfig;
import org.dorrenor.boombox.guis.ISession;
import org.dorrenor.boombox.guis.InvSession;
import org.dorrenor.boombox.handlers.PocketBoxHandler;
import org.dorrenor.boombox.instances.BoomboxInstance;
import org.dorrenor.boombox.instances.impls.BoomboxSongImpl;
import org.dorrenor.boombox.sql.SQLConnection;
import org.dorrenor.boombox.utils.BoomBoxUtil;

public class BoomBoxCommands implements CommandExecutor, TabCompleter {
    private BoomBox plugin;
    private PocketBoxHandler pocketBoxHandler;
    private SQLConnection sql;
    private SongsConfig songsConfig;
    private InvSession invSession;

    /**
     * Each handler and config is fetched from the plugin once, here, and kept for the life of this
     * executor.
     */
    public BoomBoxCommands(BoomBox plugin) {
        this.plugin = plugin;
        this.pocketBoxHandler = plugin.getPocketBoxHandler();
        this.sql = plugin.getSqlConnection();
        this.songsConfig = plugin.getSongsConfig();
        this.invSession = plugin.getInvSession();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        //reload
        if( args.length == 1 && args[0].equalsIgnoreCase("reload") ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*") )
                return true;
            this.plugin.getMainConfig().reload();
            sender.sendMessage(ColorUtil.getColor(ConfigData.PLUGIN_RELOADED()));
            return true;
        }
        //boombox create
        if( args.length == 2 && args[0].equalsIgnoreCase("create")) {
            // A player naming themselves needs boombox.create. Naming anyone else, or sending from
            // the console, needs boombox.create.player. Example: console running "create Alex" is
            // checked against the .player permission.
            String permCreate = sender instanceof Player && sender.getName().equals(args[1]) ? "boombox.create" : "boombox.create.player";
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*", permCreate) )
                return true;
            Player nickPlayer = Bukkit.getPlayer(args[1]);
            if( !PlayerUtil.isPlayerOnline(nickPlayer) ) {
                sender.sendMessage(ColorUtil.getColor(ConfigData.PLAYER_IS_NOT_ONLINE()));
                return true;
            }
            // false gives a regular boombox item, while the lobby branch passes true. The item is
            // dropped if the inventory is full.
            InventoryUtil.addItemToInventoryOrDrop(nickPlayer, BoomBoxUtil.getBoomBox( false ));
            nickPlayer.sendMessage(ColorUtil.getColor(ConfigData.YOU_GOT_A_BOOMBOX()));
            // The sender gets a confirmation only when it is a player giving to someone else. The
            // console gets none.
            if( sender instanceof Player && !sender.getName().equals(args[1]) )
                sender.sendMessage(ColorUtil.getColor(ConfigData.YOU_GAVE_BOOMBOX_TO_THE_PLAYER().replace("%player%", nickPlayer.getName())));
            return true;
        }
        //boombox lobby create phold
        if( args.length == 3 && args[0].equalsIgnoreCase("lobby") && args[1].equalsIgnoreCase("create") ) {
            // Same permission rule as create, but the target name is the third argument.
            String permLobbyCreate = sender instanceof Player && sender.getName().equals(args[2]) ? "boombox.lobby.create" : "boombox.lobby.create.player";
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*", permLobbyCreate) )
                return true;
            Player nickPlayer = Bukkit.getPlayer(args[2]);
            if( !PlayerUtil.isPlayerOnline(nickPlayer) ) {
                sender.sendMessage(ColorUtil.getColor(ConfigData.PLAYER_IS_NOT_ONLINE()));
                return true;
            }
            InventoryUtil.addItemToInventoryOrDrop(nickPlayer, BoomBoxUtil.getBoomBox( true ));
            nickPlayer.sendMessage(ColorUtil.getColor(ConfigData.YOU_GOT_A_BOOMBOX()));
            if( sender instanceof Player && !sender.getName().equals(args[2]) )
                sender.sendMessage(ColorUtil.getColor(ConfigData.YOU_GAVE_BOOMBOX_TO_THE_PLAYER().replace("%player%", nickPlayer.getName())));
            return true;
        }
        // boombox upload
        if( args.length == 1 && args[0].equalsIgnoreCase("upload") && !ConfigData.USE_OGG_SONGS() ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*") )
                return true;
            // A shared delay helper gates this, and when it returns false nothing else runs.
            if( !WaitHandler.createCommonDelay(sender, 10, ConfigData.WAIT_MESSAGE()) )
                return true;
            sender.sendMessage( ColorUtil.getColor(ConfigData.PROCESS_BEGUN() ));
            this.songsConfig.uploadAllSongs(sender);
            return true;
        }
        //boombox turnoff
        if( args.length == 1 && args[0].equalsIgnoreCase("turnoff") ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*") )
                return true;
            if( !WaitHandler.createCommonDelay(sender, 10, ConfigData.WAIT_MESSAGE()) )
                return true;
            //close all opened GUI
            this.invSession.closeAllSessions();
            // GUIs are closed first, then placed and pocket boomboxes are stopped.
            this.sql.stopBoomboxes();
            this.pocketBoxHandler.stopBoomboxes();
            sender.sendMessage(ColorUtil.getColor(ConfigData.BOOMBOXES_WERE_OFF() ));
            return true;
        }
        //boombox import
        if( args.length == 1 && args[0].equalsIgnoreCase("import") && !ConfigData.USE_OGG_SONGS() ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*") )
                return true;
            if( !WaitHandler.createCommonDelay(sender, 10, ConfigData.WAIT_MESSAGE()) )
                return true;
            sender.sendMessage( ColorUtil.getColor(ConfigData.PROCESS_BEGUN() ));
            this.songsConfig.importSongsFromPlugin(sender);
            return true;
        }
        //boombox load StatueOfLibertyKiddingVideogame-134.ogg Никто ! Никого ! 27.86
        if( args.length > 0 && args[0].equalsIgnoreCase("load") && !ConfigData.USE_OGG_SONGS() ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*") )
                return true;
            // Needs at least a file, one name word and a length, with the length last. The >= 0
            // test is written negated, so a NaN length is rejected too.
            if( args.length < 4 || !NumberUtil.isDouble(args[args.length - 1]) || !(Double.parseDouble(args[args.length - 1]) >= 0) ) {
                ConfigData.SONG_UPLOAD_FORMAT().forEach(m -> sender.sendMessage(ColorUtil.getColor(m)));
                return true;
            }
            // args[1] serves both as the song ID and as the music file name checked below.
            if ( this.songsConfig.getSongByID(args[1]) != null ) {
                sender.sendMessage(ColorUtil.getColor(ConfigData.SONG_ALREADY_EXISTS()));
                if( sender instanceof Player ) SoundUtil.noPermission((Player)sender);
                return true;
            }
            if ( !this.songsConfig.isMusicFileExist(args[1]) ) {
                sender.sendMessage(ColorUtil.getColor(ConfigData.MUSIC_FILE_IS_NOT_EXISTS()));
                if( sender instanceof Player ) SoundUtil.noPermission((Player)sender);
                return true;
            }
            // Every argument between the file and the length joins the name with single spaces.
            // Example: "load a.ogg My Song 27.86" gives the name "My Song" and the length 27.86.
            String name = "";
            for( int i = 2; i < args.length - 1; i++ )
                name+=args[i] + " ";
            name = name.trim();
            BoomboxSongImpl songAdd = new BoomboxSongImpl(args[1], args[1], name, Double.parseDouble(args[args.length - 1]));
            // When addSong returns false, the sender gets an internal-error message and nothing is
            // confirmed.
            if ( !this.songsConfig.addSong(songAdd, true) ) {
                sender.sendMessage(ColorUtil.getColor(ConfigData.INTERNAL_ERROR()));
                if( sender instanceof Player ) SoundUtil.noPermission((Player)sender);
                return true;
            }
            sender.sendMessage(ColorUtil.getColor(ConfigData.NEW_SONG_ADDED() ));
            return true;
        }
        // boombox remove HappyTree.ogg
        if( args.length == 2 && args[0].equalsIgnoreCase("remove") && !ConfigData.USE_OGG_SONGS() ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*") )
                return true;
            BoomboxSong boomboxSong = this.songsConfig.getSongByID(args[1]);
            if( boomboxSong == null ) {
                sender.sendMessage(ColorUtil.getColor(ConfigData.SONG_IS_NOT_EXISTS()));
                if( sender instanceof Player ) SoundUtil.noPermission((Player)sender);
                return true;
            }
            // The song is taken out of every placed and pocket boombox catalog and the radio queue
            // before it leaves the songs config.
            this.sql.getBoomboxes().values().forEach(instance -> instance.removeCatalogSong(args[1]));
            this.pocketBoxHandler.getBoomboxes().values().forEach(instance -> instance.removeCatalogSong(args[1]));
            this.plugin.getRadioPlayer().removeSongFromList(args[1]);
            this.songsConfig.removeSong(args[1]);
            sender.sendMessage(ColorUtil.getColor(ConfigData.SONG_DELETED() ));
            return true;
        }
        // Every branch below casts the sender to Player, so other senders stop here.
        if( !(sender instanceof Player) ) {
            sender.sendMessage(ColorUtil.getColor(ConfigData.YOU_ARE_NOT_THE_PLAYER() ));
            return true;
        }
        Player player = (Player) sender;
        //boombox <- открыть pocketbox и запихнуть в GUI
        if( args.length == 0 && this.pocketBoxHandler.isHasPocketBox(player) ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*", "boombox.pocket") )
                return true;
            // An open session means a GUI is already showing, so the command does nothing more.
            if( this.invSession.getSession(player) != null )
                return true;
            BoomboxInstance boombox = pocketBoxHandler.getBoombox(player);
            ISession session = (ISession) this.invSession.getOrCreateNewSession(player);
            // The boombox is marked opened and bound to the session before the main GUI is built
            // from it.
            boombox.setOpened(true);
            session.setBoomboxInstance(boombox);
            this.plugin.getInvConstructor().createMainGUI(player, session);
            return true;
        }
        //boombox help
        if( args.length == 1 && args[0].equalsIgnoreCase("help")) {
            player.sendMessage(ColorUtil.getColor(ConfigData.HELP_TITLE()));
            ConfigData.HELP_LORE(1).forEach(l -> player.sendMessage(ColorUtil.getColor(l)));
            return true;
        }
        //boombox help 2
        if( args.length == 2 && args[0].equalsIgnoreCase("help") && NumberUtil.isInt(args[1])) {
            player.sendMessage(ColorUtil.getColor(ConfigData.HELP_TITLE()));
            ConfigData.HELP_LORE(Integer.parseInt(args[1])).forEach(l -> player.sendMessage(ColorUtil.getColor(l)));
            return true;
        }
        //boombox create
        if( args.length == 1 && args[0].equalsIgnoreCase("create") ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*", "boombox.create") )
                return true;
            InventoryUtil.addItemToInventoryOrDrop(player, BoomBoxUtil.getBoomBox( false ));
            player.sendMessage(ColorUtil.getColor(ConfigData.YOU_GOT_A_BOOMBOX()));
            return true;
        }
        //создание подключаемого или лобби биума
        if( args.length == 2 && args[0].equalsIgnoreCase("lobby") && args[1].equalsIgnoreCase("create") ) {
            if( !PermissionUtil.hasAccessAndSendMessage(sender, ConfigData.YOU_DONT_HAVE_PERMISSION(),
                    "boombox.*", "boombox.lobby.create") )
                return true;
            InventoryUtil.addItemToInventoryOrDrop(player, BoomBoxUtil.getBoomBox( true ));
            player.sendMessage(ColorUtil.getColor(ConfigData.YOU_GOT_A_BOOMBOX()));
            return true;
        }
        // Reached by any argument set that matched no branch, including song commands while ogg
        // songs are on.
        player.sendMessage(ColorUtil.getColor(ConfigData.WRONG_COMMAND()));
        return true;
    }
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> tabList = new ArrayList<>();
        if( args.length == 1 ) {
            // Each first word is offered only to senders who hold a permission that branch
            // accepts. help is always offered.
            if( PermissionUtil.hasAccess(sender, "boombox.*", "boombox.lobby.create", "boombox.lobby.create.player") )
                tabList.add("lobby");
            if( PermissionUtil.hasAccess(sender, "boombox.*", "boombox.create", "boombox.create.player") )
                tabList.add("create");
            if( PermissionUtil.hasAccess(sender, "boombox.*") ) {
                if (!ConfigData.USE_OGG_SONGS()) {
                    tabList.add("load");
                    tabList.add("remove");
                    tabList.add("upload");
                    tabList.add("import");
                }
                tabList.add("turnoff");
                tabList.add("reload");
            }
            tabList.add("help");
        } else if( args.length == 2 ) {
            if( args[0].equalsIgnoreCase("lobby") && PermissionUtil.hasAccess(sender, "boombox.*", "boombox.lobby.create", "boombox.lobby.create.player") ) {
                tabList.add("create");
            } else if( args[0].equalsIgnoreCase("create") && PermissionUtil.hasAccess(sender, "boombox.*", "boombox.create.player") ) {
                tabList.addAll(Bukkit.getOnlinePlayers().stream().filter(player -> !PlayerUtil.isPlayerVanished(player))
                        .map(Player::getName).sorted().collect(Collectors.toList()));
            } else if( args[0].equalsIgnoreCase("load") && PermissionUtil.hasAccess(sender, "boombox.*") && !ConfigData.USE_OGG_SONGS() ) {
                // Suggests music files from the songs config, not yet registered songs.
                tabList.addAll(this.songsConfig.getFreeSongFileNames());
            } else if( args[0].equalsIgnoreCase("remove") && PermissionUtil.hasAccess(sender, "boombox.*") && !ConfigData.USE_OGG_SONGS() ) {
                tabList.addAll(this.songsConfig.getSongs().values().stream().map(BoomboxSong::getID).sorted().collect(Collectors.toList()));
            }
        } else if( args.length == 3 ) {
            // Names for "lobby create" need the .player permission, the same as for "create".
            if( args[0].equalsIgnoreCase("lobby") && args[1].equalsIgnoreCase("create") && PermissionUtil.hasAccess(sender, "boombox.*", "boombox.lobby.create.player") ) {
                tabList.addAll(Bukkit.getOnlinePlayers().stream().filter(player -> !PlayerUtil.isPlayerVanished(player))
                        .map(Player::getName).sorted().collect(Collectors.toList()));
            }
        }
        return tabList;
    }
}
