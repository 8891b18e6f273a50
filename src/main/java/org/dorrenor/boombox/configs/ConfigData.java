/*
 * Loads the plugin's main configuration and its message file into static fields, and hands each
 * value out through a static getter of the same name. reload is the only method that writes these
 * fields. It stores the plugin, fetches both FileConfiguration objects, and then reads every key
 * in a fixed order. Grouped settings go through loadMaterials, getSlots and loadPageNames, which
 * read the config and messages fields directly. GUI titles get the offset_1 prefix chosen earlier
 * in the same call, and the help title needs VERSION to be read already. Until reload first runs,
 * the getters return the field initializers: empty collections, false, zero or null. Each getter
 * returns the stored object itself, so a caller that mutates a returned list or map changes what
 * every later caller sees, until the next reload replaces that object.
 */
package org.dorrenor.boombox.configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.dorrenor.basicutils.utils.MaterialUtil;
import org.dorrenor.basicutils.utils.PluginsHook;
import org.dorrenor.boombox.BoomBox;

/**
 * Every field and method is static, so the class holds one shared snapshot of the settings. reload
 * assigns the fields one at a time. If it throws partway, the fields it already reached hold new
 * values, while the rest keep the values from the previous load.
 */
public class ConfigData {

    /**
     * Assigned at the start of each reload and read only there, to reach the holder of the two
     * loaded files. No getter or helper in this class reads it.
     */
    private static BoomBox plugin;
    /**
     * Kept as fields because loadMaterials, getSlots and loadPageNames read them directly. Both
     * must be assigned before the first helper call in reload.
     */
    private static FileConfiguration config, messages;

    /**
     * Prefix placed in front of every GUI title that reload reads. It is recomputed near the top
     * of each reload from the developer pack flag and the PluginsHook checks. The title lines run
     * much later in the same call, so they always use the prefix for the current load.
     */
    private static String offset_1 = "";

    /**
     * Set from the Version key. HELP_TITLE is built from it through VERSION() at the end of
     * reload, which is why this value is read first. It stays null if the key is absent.
     */
    private static String VERSION;

    /**
     * getStringList gives an empty list rather than null for an absent key. After any reload this
     * field is therefore non-null, even when no aliases are configured.
     */
    private static List<String> COMMAND_ALIASES = new ArrayList<>();
    private static boolean NUMBERS_FORMAT_ENABLED;
    /**
     * The false initializer only covers the time before the first reload. reload then overwrites
     * the field with the file's value.
     */
    private static boolean IS_DEVELOPERS_PACK = false;
    private static boolean USE_OGG_SONGS = false;
    private static boolean USE_PLUGIN_AS_API;
    /**
     * These availability flags are copied straight from the file as booleans. Nothing in this
     * class checks whether the matching plugin is actually loaded.
     */
    private static boolean VAULT_ENABLED;
    private static boolean PLAYER_POINTS_ENABLED;
    private static boolean VOTING_PLUGIN_ENABLED;
    /**
     * Holds the configured currency id, or null when the setting is an empty string. reload
     * performs that mapping, so a single null check covers the empty case.
     */
    private static String COINSENGINE_CURRENCY_ID;
    /**
     * Read as a double and narrowed to float, so a value with more precision than a float can hold
     * is rounded.
     */
    private static float VOLUME_BOOST;
    private static int CHANGE_VOLUME_PER_CLICK;
    /**
     * Declared together but read independently. The pause flag can be stored as true while
     * RADIO_ENABLE is false.
     */
    private static boolean RADIO_ENABLE, RADIO_PAUSE_BETWEEN_TRACKS_ENABLE;
    private static boolean BOSS_BAR_ENABLE;
    private static boolean ACTION_BAR_ENABLE;
    private static boolean POCKET_BOOMBOX_ENABLE;
    private static boolean PARTICLES_ENABLE;
    /**
     * The ball flag and its particles flag come from separate keys, and reload does not tie one to
     * the other.
     */
    private static boolean DISCO_BALL_ENABLE, DISCO_BALL_PARTICLES_ENABLE;
    private static boolean DISCO_FLOOR_ENABLE;
    /**
     * Rebuilt as a new list on each reload, with one item per configured name in the same order.
     * The empty initializer only lasts until the first reload.
     */
    private static List<ItemStack> DISCO_FLOOR_MATERIALS = new ArrayList<>();
    private static String SONG_WHEN_PLAYER_JOINS;
    private static String BOOMBOX_MATERIAL;
    /**
     * Custom model data numbers for the two boombox states. getInt yields 0 for either one when
     * its key is absent.
     */
    private static int BOOMBOX_MODEL_DATA_INACTIVE, BOOMBOX_MODEL_DATA_ACTIVE;
    private static String LOBBY_BOOMBOX_MATERIAL;
    private static int LOBBY_BOOMBOX_MODEL_DATA_INACTIVE, LOBBY_BOOMBOX_MODEL_DATA_ACTIVE;
    /**
     * The true initializer only holds until the first reload. getBoolean then replaces it, and
     * yields false when neither the key nor a default value exists.
     */
    private static boolean BOOMBOX_CENTER_MODEL = true;
    private static boolean DECORATION_ENABLE;
    private static boolean DEFAULT_LOCK_VALUE;
    private static int DEFAULT_VOLUME_VALUE;
    private static boolean DEFAULT_HEADPHONES_VALUE;
    private static int DEFAULT_ACCELERATION_VALUE;
    private static String DEFAULT_PARTICLES_VALUE, DEFAULT_DISCO_FLOOR_VALUE;
    private static String DEFAULT_BAR_COLOR_VALUE, DEFAULT_BAR_STYLE_VALUE;
    private static String DEFAULT_DISCO_BALL_VALUE;
    private static String DEFAULT_POCKET_BOOMBOX_VALUE;

    /**
     * The only material setting held as a list of lists. It has no initializer, so it is null
     * until the first reload. reload copies the outer list but leaves each inner list shared with
     * the configuration.
     */
    private static List<List<Object>> DISC_MATERIALS;

    /**
     * Inventory size read with getInt, so it is 0 when the key is absent. Every other GUI_SIZE
     * field below is read the same way.
     */
    private static int MAIN_GUI_SIZE;
    /**
     * Keyed by the integer form of each child key under the setting, with that child's raw list as
     * the value. Built by loadMaterials, which can also return null, or a map taken as-is from the
     * file. The other EMPTY_MATERIALS maps share this shape.
     */
    private static Map<Integer, List<Object>> MAIN_GUI_EMPTY_MATERIALS = new HashMap<>();
    /**
     * Slot lists in this class come from getSlots unless noted otherwise. Each one is paired with
     * a material list that has the same name prefix.
     */
    private static List<Integer> MAIN_GUI_NEXT_SONG_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_NEXT_SONG_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_PREVIOUS_SONG_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_PREVIOUS_SONG_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_PLAY_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_PLAY_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_PAUSE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_PAUSE_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_HEADPHONES_BUTTON_SLOTS = new ArrayList<>();
    /**
     * Two materials serve one slot list. They are read from keys that differ only in the (active)
     * or (inactive) suffix, and the same pattern repeats for the lock and pocket boombox buttons.
     */
    private static List<Object> MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static List<Integer> MAIN_GUI_LOCK_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_LOCK_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> MAIN_GUI_LOCK_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static List<Integer> MAIN_GUI_POCKET_BOOMBOX_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static List<Integer> MAIN_GUI_RADIO_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_RADIO_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_CATALOG_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_CATALOG_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_PLAYLIST_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_PLAYLIST_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_RECORDS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_RECORDS_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_STATISTICS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_STATISTICS_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_SETTINGS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_SETTINGS_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_VOLUME_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_VOLUME_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_ACCELERATION_INCREASE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_ACCELERATION_INCREASE_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_ACCELERATION_DECREASE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> MAIN_GUI_ACCELERATION_DECREASE_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> MAIN_GUI_ACCELERATION_BUTTON_SLOTS = new ArrayList<>();
    /**
     * Unlike the other main GUI buttons, the acceleration button has a numbered material map
     * instead of a single list. It is loaded through loadMaterials from its plural materials key.
     */
    private static Map<Integer, List<Object>> MAIN_GUI_ACCELERATION_BUTTON_MATERIAL = new HashMap<>();

    private static int CATALOG_GUI_SIZE;
    private static Map<Integer, List<Object>> CATALOG_GUI_EMPTY_MATERIALS = new HashMap<>();
    private static List<Integer> CATALOG_GUI_SLOTS_FOR_MUSIC = new ArrayList<>();
    private static List<Integer> CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static List<Integer> CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static List<Integer> CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static List<Integer> CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static List<Integer> CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static List<Integer> CATALOG_GUI_PREVIOUS_PAGE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> CATALOG_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> CATALOG_GUI_NEXT_PAGE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> CATALOG_GUI_NEXT_PAGE_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> CATALOG_GUI_PAGE_BUTTON_SLOTS = new ArrayList<>();
    /**
     * Numbered materials for the catalog page button, in the same number-to-list shape as the
     * empty materials maps.
     */
    private static Map<Integer, List<Object>> CATALOG_GUI_PAGE_BUTTON_MATERIAL = new HashMap<>();
    /**
     * The raw section for custom ogg songs, kept as a live Bukkit section rather than copied.
     * getConfigurationSection gives null when the path is absent or does not hold a section.
     */
    private static ConfigurationSection CATALOG_GUI_CUSTOM_OGG_SONGS;

    private static int PLAYLIST_GUI_SIZE;
    private static Map<Integer, List<Object>> PLAYLIST_GUI_EMPTY_MATERIALS = new HashMap<>();
    /**
     * Read with getIntegerList in the same way as the catalog music slots. It is a list after
     * reload, possibly empty, but never null.
     */
    private static List<Integer> PLAYLIST_GUI_SLOTS_FOR_MUSIC = new ArrayList<>();
    private static List<Integer> PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> PLAYLIST_GUI_NEXT_PAGE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> PLAYLIST_GUI_NEXT_PAGE_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> PLAYLIST_GUI_PAGE_BUTTON_SLOTS = new ArrayList<>();
    private static Map<Integer, List<Object>> PLAYLIST_GUI_PAGE_BUTTON_MATERIAL = new HashMap<>();

    private static int RECORDS_GUI_SIZE;
    private static Map<Integer, List<Object>> RECORDS_GUI_EMPTY_MATERIALS = new HashMap<>();
    /**
     * Numbered records materials. The records screen has no slot lists in this class, only this
     * map and its empty materials.
     */
    private static Map<Integer, List<Object>> RECORDS_GUI_MATERIALS = new HashMap<>();

    private static int STATISTICS_GUI_SIZE;
    private static Map<Integer, List<Object>> STATISTICS_GUI_EMPTY_MATERIALS = new HashMap<>();
    private static List<Integer> STATISTICS_GUI_PURCHASES_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> STATISTICS_GUI_PURCHASES_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> STATISTICS_GUI_AUDITIONS_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> STATISTICS_GUI_AUDITIONS_BUTTON_MATERIAL = new ArrayList<>();

    private static int SETTINGS_GUI_SIZE;
    private static Map<Integer, List<Object>> SETTINGS_GUI_EMPTY_MATERIALS = new HashMap<>();
    private static List<Integer> SETTINGS_GUI_PARTICLES_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> SETTINGS_GUI_PARTICLES_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> SETTINGS_GUI_DISCO_FLOOR_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> SETTINGS_GUI_DISCO_FLOOR_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> SETTINGS_GUI_BOSS_BAR_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> SETTINGS_GUI_BOSS_BAR_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> SETTINGS_GUI_DISCO_BALL_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> SETTINGS_GUI_DISCO_BALL_BUTTON_MATERIAL = new ArrayList<>();
    private static List<Integer> SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL = new ArrayList<>();

    private static int PARTICLES_GUI_SIZE;
    private static Map<Integer, List<Object>> PARTICLES_GUI_EMPTY_MATERIALS = new HashMap<>();
    private static List<Integer> PARTICLES_GUI_DISABLE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    /**
     * Numbered particle entries loaded through loadMaterials. The disco floor, disco ball and
     * pocket boombox lists below share this shape.
     */
    private static Map<Integer, List<Object>> PARTICLES_LIST = new HashMap<>();

    private static int DISCO_FLOOR_GUI_SIZE;
    private static Map<Integer, List<Object>> DISCO_FLOOR_GUI_EMPTY_MATERIALS = new HashMap<>();
    private static List<Integer> DISCO_FLOOR_GUI_DISABLE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static Map<Integer, List<Object>> DISCO_FLOOR_LIST = new HashMap<>();

    private static int BOSS_BAR_GUI_SIZE;
    private static Map<Integer, List<Object>> BOSS_BAR_GUI_EMPTY_MATERIALS = new HashMap<>();
    private static List<Integer> BOSS_BAR_GUI_DISABLE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    /**
     * Bar colors and bar styles are two separate numbered maps, both loaded through loadMaterials
     * from their own keys.
     */
    private static Map<Integer, List<Object>> BOSS_BAR_COLOR_LIST = new HashMap<>();
    private static Map<Integer, List<Object>> BOSS_BAR_STYLE_LIST = new HashMap<>();

    private static int DISCO_BALL_GUI_SIZE;
    private static Map<Integer, List<Object>> DISCO_BALL_GUI_EMPTY_MATERIALS = new HashMap<>();
    private static List<Integer> DISCO_BALL_GUI_DISABLE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static Map<Integer, List<Object>> DISCO_BALL_LIST = new HashMap<>();


    private static int POCKET_BOOMBOX_GUI_SIZE;
    private static Map<Integer, List<Object>> POCKET_BOOMBOX_GUI_EMPTY_MATERIALS = new HashMap<>();
    private static List<Integer> POCKET_BOOMBOX_GUI_DISABLE_BUTTON_SLOTS = new ArrayList<>();
    private static List<Object> POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>();
    private static List<Object> POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>();
    private static Map<Integer, List<Object>> POCKET_BOOMBOX_LIST = new HashMap<>();

    /**
     * Message texts from here down come from the messages file, not the main config. Each stays
     * null when its key is absent.
     */
    private static String YOU_DONT_HAVE_PERMISSION;
    private static String PLAYER_IS_NOT_ONLINE;
    private static String YOU_ARE_NOT_THE_PLAYER;
    private static String PLUGIN_RELOADED;
    private static String WRONG_FORMAT;
    private static String INTERNAL_ERROR;
    private static String HAVENT_ENOUGH_MONEY;
    private static String YOU_GOT_A_BOOMBOX;
    private static String YOU_GAVE_BOOMBOX_TO_THE_PLAYER;
    private static String ITS_NOT_YOUR_BOOMBOX;
    private static String BOOMBOX_IS_ALREADY_OPEN;
    private static String YOU_BOUGHT_NEW_MUSIC;
    private static String MUSIC_FILE_IS_NOT_EXISTS;
    private static String SONG_IS_NOT_EXISTS;
    private static String SONG_ALREADY_EXISTS;
    private static String NEW_SONG_ADDED;
    private static String NEW_SONGS_ADDED;
    private static String SONG_DELETED;
    private static String BOOMBOX_LIMIT;
    private static String BOOMBOXES_WERE_OFF;
    private static String POCKET_BOOMBOX_WHILE_LISTENING_RECORDS;
    private static String POCKET_BOOMBOX_RESTRICTIONS;
    private static String WAIT_MESSAGE;
    private static String PROCESS_BEGUN;
    private static String RADIO_ON_PAUSE;
    /**
     * String lists read with getStringList become an empty list, not null, when the key is absent.
     * This holds for every lore and description list in this class.
     */
    private static List<String> SONG_UPLOAD_FORMAT = new ArrayList<>();
    private static String BOOMBOX_BLOCK_NAME;
    private static List<String> BOOMBOX_BLOCK_LORE = new ArrayList<>();
    private static String LOBBY_BOOMBOX_BLOCK_NAME;
    private static List<String> LOBBY_BOOMBOX_BLOCK_LORE = new ArrayList<>();
    private static String BOSS_BAR_TEXT;
    private static String ACTION_BAR_TEXT;

    private static String MAIN_GUI_TITLE;
    private static String MAIN_GUI_RADIO_BUTTON_TITLE;
    private static List<String> MAIN_GUI_RADIO_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_CATALOG_BUTTON_TITLE;
    private static List<String> MAIN_GUI_CATALOG_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_PLAYLIST_BUTTON_TITLE;
    private static List<String> MAIN_GUI_PLAYLIST_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_RECORDS_BUTTON_TITLE;
    private static List<String> MAIN_GUI_RECORDS_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_STATISTICS_BUTTON_TITLE;
    private static List<String> MAIN_GUI_STATISTICS_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_SETTINGS_BUTTON_TITLE;
    private static List<String> MAIN_GUI_SETTINGS_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_VOLUME_BUTTON_TITLE;
    private static List<String> MAIN_GUI_VOLUME_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_HEADPHONES_BUTTON_TITLE_ACTIVE, MAIN_GUI_HEADPHONES_BUTTON_TITLE_INACTIVE;
    private static List<String> MAIN_GUI_HEADPHONES_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_LOCK_BUTTON_TITLE_ACTIVE, MAIN_GUI_LOCK_BUTTON_TITLE_INACTIVE;
    private static List<String> MAIN_GUI_LOCK_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_ACTIVE, MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_INACTIVE;
    private static List<String> MAIN_GUI_POCKET_BOOMBOX_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_PLAY_BUTTON_TITLE;
    private static List<String> MAIN_GUI_PLAY_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_PAUSE_BUTTON_TITLE;
    private static List<String> MAIN_GUI_PAUSE_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_NEXT_SONG_BUTTON_TITLE;
    private static List<String> MAIN_GUI_NEXT_SONG_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_PREVIOUS_SONG_BUTTON_TITLE;
    private static List<String> MAIN_GUI_PREVIOUS_SONG_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_ACCELERATION_INCREASE_BUTTON_TITLE;
    private static List<String> MAIN_GUI_ACCELERATION_INCREASE_BUTTON_LORE = new ArrayList<>();
    private static String MAIN_GUI_ACCELERATION_DECREASE_BUTTON_TITLE;
    private static List<String> MAIN_GUI_ACCELERATION_DECREASE_BUTTON_LORE = new ArrayList<>();

    private static String CATALOG_GUI_TITLE;
    /**
     * Lore for a catalog song plus four numbered status variants. Each is an independent list read
     * from its own key.
     */
    private static List<String> CATALOG_GUI_MUSIC_BUTTON_LORE = new ArrayList<>(),
                                CATALOG_GUI_MUSIC_BUTTON_STATUS_1 = new ArrayList<>(),
                                CATALOG_GUI_MUSIC_BUTTON_STATUS_2 = new ArrayList<>(),
                                CATALOG_GUI_MUSIC_BUTTON_STATUS_3 = new ArrayList<>(),
                                CATALOG_GUI_MUSIC_BUTTON_STATUS_4 = new ArrayList<>();
    private static String CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_ACTIVE,
                        CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_INACTIVE;
    private static List<String> CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_LORE = new ArrayList<>();
    private static String CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE,
                        CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE;
    private static List<String> CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_LORE = new ArrayList<>();
    private static String CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_ACTIVE,
                        CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_INACTIVE;
    private static List<String> CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_LORE = new ArrayList<>();
    private static String CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_ACTIVE,
                        CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_INACTIVE;
    private static List<String> CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_LORE = new ArrayList<>();
    private static String CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE,
                        CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE;
    private static List<String> CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_LORE = new ArrayList<>();
    private static String CATALOG_GUI_PREVIOUS_PAGE_BUTTON_TITLE;
    private static List<String> CATALOG_GUI_PREVIOUS_PAGE_BUTTON_LORE = new ArrayList<>();
    private static String CATALOG_GUI_NEXT_PAGE_BUTTON_TITLE;
    private static List<String> CATALOG_GUI_NEXT_PAGE_BUTTON_LORE = new ArrayList<>();
    /**
     * Maps a page number to a display name, built by loadPageNames from the messages file. It is
     * null when the key is absent.
     */
    private static Map<Integer, String> CATALOG_GUI_PAGE_NAMES = new HashMap<>();

    private static String PLAYLIST_GUI_TITLE;
    private static String PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_TITLE;
    private static List<String> PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_LORE = new ArrayList<>();
    private static String PLAYLIST_GUI_NEXT_PAGE_BUTTON_TITLE;
    private static List<String> PLAYLIST_GUI_NEXT_PAGE_BUTTON_LORE = new ArrayList<>();
    private static Map<Integer, String> PLAYLIST_GUI_PAGE_NAMES = new HashMap<>();

    private static String RECORDS_GUI_TITLE;

    private static String STATISTICS_GUI_TITLE;
    private static String STATISTICS_GUI_PURCHASES_BUTTON_TITLE;
    private static List<String> STATISTICS_GUI_PURCHASES_BUTTON_LORE = new ArrayList<>();
    private static String STATISTICS_GUI_AUDITIONS_BUTTON_TITLE;
    private static List<String> STATISTICS_GUI_AUDITIONS_BUTTON_LORE = new ArrayList<>();

    private static String SETTINGS_GUI_TITLE;
    private static String SETTINGS_GUI_PARTICLES_BUTTON_TITLE;
    private static List<String> SETTINGS_GUI_PARTICLES_BUTTON_LORE = new ArrayList<>();
    private static String SETTINGS_GUI_DISCO_FLOOR_BUTTON_TITLE;
    private static List<String> SETTINGS_GUI_DISCO_FLOOR_BUTTON_LORE = new ArrayList<>();
    private static String SETTINGS_GUI_BOSS_BAR_BUTTON_TITLE;
    private static List<String> SETTINGS_GUI_BOSS_BAR_BUTTON_LORE = new ArrayList<>();
    private static String SETTINGS_GUI_DISCO_BALL_BUTTON_TITLE;
    private static List<String> SETTINGS_GUI_DISCO_BALL_BUTTON_LORE = new ArrayList<>();
    private static String SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_TITLE;
    private static List<String> SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_LORE = new ArrayList<>();

    private static String PARTICLES_GUI_TITLE;
    private static String PARTICLES_GUI_DISABLE_BUTTON_TITLE_ACTIVE, PARTICLES_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    private static List<String> PARTICLES_GUI_DISABLE_BUTTON_TITLE_LORE = new ArrayList<>();

    private static String DISCO_FLOOR_GUI_TITLE;
    private static String DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_ACTIVE, DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    private static List<String> DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_LORE = new ArrayList<>();

    private static String BOSS_BAR_GUI_TITLE;
    private static String BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_ACTIVE, BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    private static List<String> BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_LORE = new ArrayList<>();

    private static String DISCO_BALL_GUI_TITLE;
    private static String DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_ACTIVE, DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    private static List<String> DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_LORE = new ArrayList<>();

    private static String POCKET_BOOMBOX_GUI_TITLE;
    private static String POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_ACTIVE, POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    private static List<String> POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_LORE = new ArrayList<>();

    private static String WRONG_COMMAND;
    private static String HELP_TITLE;
    /**
     * Up to ten help blocks, one for each Help lines key that exists, each holding an inner list
     * of lines. Unlike the other collections, this list object is never replaced: reload clears
     * and refills it in place.
     */
    private static List<List<String>> HELP_LORE = new ArrayList<>();

    /**
     * Stores the plugin, reads both files and overwrites every field. Order matters in three
     * places: config and messages must be set before any helper call, offset_1 before the titles,
     * and VERSION before HELP_TITLE. Settings copied with new ArrayList<>(getList(...)), the
     * currency id, and the help title all need their keys present. Otherwise a
     * NullPointerException stops the reload partway, with the earlier fields already updated.
     */
    public static void reload(BoomBox plugin) {
        // Stored before use, because the two lines that follow reach the file holder through this
        // field.
        ConfigData.plugin = plugin;

        // Must come before any helper call: loadMaterials and getSlots read this field, and
        // loadPageNames reads messages.
        config = ConfigData.plugin.getMainConfig().getConfig();
        messages = ConfigData.plugin.getMainConfig().getMessages();

        // Read here, well before the help title, which substitutes this value through VERSION().
        VERSION = config.getString("Version");
        
        // Replaces the alias list object rather than editing the old one, so a reference taken
        // before the reload keeps the old aliases.
        COMMAND_ALIASES = config.getStringList("Command aliases");
        NUMBERS_FORMAT_ENABLED = config.getBoolean("Numbers format enabled");
        IS_DEVELOPERS_PACK = config.getBoolean("Developer resource pack enable");
        // The developer pack flag selects a title prefix. The base value is overridden when a
        // PluginsHook check is true. The first check runs before the second, so it wins when both
        // are true.
        if (IS_DEVELOPERS_PACK) {
            // Default prefix, kept when neither hook check is true.
            offset_1 = "&f\udaff\udff2";

            if (PluginsHook.isItemsAdder()) {
                // Replaces the default with the prefix form used when the first hook is present.
                offset_1 = "&f:offset_-20:&f";
            } else if (PluginsHook.isOraxen()) {
                // Prefix form used when only the second hook is present.
                offset_1 = "&f<shift:-20>&f";
            }
        } else {
            // Reset explicitly because offset_1 is static. Without this line, turning the flag off
            // and reloading would keep the prefix from the previous load.
            offset_1 = "";
        }
        // Only the flag is read here. The matching custom song section is read later, from Catalog
        // GUI custom ogg songs.
        USE_OGG_SONGS = config.getBoolean("Use custom ogg songs");
        USE_PLUGIN_AS_API = config.getBoolean("Use the plugin only as an API");
        VAULT_ENABLED = config.getBoolean("Vault enabled");
        PLAYER_POINTS_ENABLED = config.getBoolean("PlayerPoints enabled");
        VOTING_PLUGIN_ENABLED = config.getBoolean("VotingPlugin enabled");
        // An empty setting becomes null. The key must resolve to a string: if getString returns
        // null, isEmpty throws a NullPointerException and the reload stops at this line.
        COINSENGINE_CURRENCY_ID = config.getString("CoinsEngine currency id").isEmpty() ? null : config.getString("CoinsEngine currency id");
        // getDouble returns a double that is narrowed to float, so a setting of 1.5 is stored as
        // 1.5f. An absent key gives 0.
        VOLUME_BOOST = (float) config.getDouble("Volume boost");
        // getInt yields 0 for an absent key. The value is stored with no range check.
        CHANGE_VOLUME_PER_CLICK = config.getInt("Change volume per click");
        RADIO_ENABLE = config.getBoolean("Radio enabled");
        RADIO_PAUSE_BETWEEN_TRACKS_ENABLE = config.getBoolean("Radio pause between tracks enabled");
        BOSS_BAR_ENABLE = config.getBoolean("Boss bar enabled");
        ACTION_BAR_ENABLE = config.getBoolean("Action bar enabled");
        POCKET_BOOMBOX_ENABLE = config.getBoolean("Pocket boombox enabled");
        PARTICLES_ENABLE = config.getBoolean("Particles enabled");
        DISCO_BALL_ENABLE = config.getBoolean("Disco ball enabled");
        DISCO_BALL_PARTICLES_ENABLE = config.getBoolean("Disco ball particles enabled");
        DISCO_FLOOR_ENABLE = config.getBoolean("Disco floor enabled");
        // Builds a fresh list by mapping each configured name through MaterialUtil.getItemByName,
        // keeping the order of the names. An absent key gives an empty list, because getStringList
        // returns one.
        DISCO_FLOOR_MATERIALS = config.getStringList("Disco floor materials").stream().map(name -> MaterialUtil.getItemByName(name)).collect(Collectors.toList());
        // Stored as raw text. getString gives null when the key is absent.
        SONG_WHEN_PLAYER_JOINS = config.getString("Play a song for the player when he joins");
        BOOMBOX_MATERIAL = config.getString("Boombox material");
        // The model data numbers are ints from getInt, so each falls back to 0 when its key is
        // missing.
        BOOMBOX_MODEL_DATA_INACTIVE = config.getInt("Boombox custom model data (inactive boombox)");
        BOOMBOX_MODEL_DATA_ACTIVE = config.getInt("Boombox custom model data (active boombox)");
        LOBBY_BOOMBOX_MATERIAL = config.getString("Lobby boombox material");
        LOBBY_BOOMBOX_MODEL_DATA_INACTIVE = config.getInt("Lobby boombox custom model data (inactive boombox)");
        LOBBY_BOOMBOX_MODEL_DATA_ACTIVE = config.getInt("Lobby boombox custom model data (active boombox)");
        // Overwrites the true initializer on every reload, including the first.
        BOOMBOX_CENTER_MODEL = config.getBoolean("Boombox center the model");
        DECORATION_ENABLE = config.getBoolean("Decoration enabled");
        DEFAULT_LOCK_VALUE = config.getBoolean("Default lock value");
        // Default volume and acceleration are stored as read. A missing key gives 0, and nothing
        // here clamps the value.
        DEFAULT_VOLUME_VALUE = config.getInt("Default volume value");
        DEFAULT_HEADPHONES_VALUE = config.getBoolean("Default headphones value");
        DEFAULT_ACCELERATION_VALUE = config.getInt("Default acceleration value");
        // These defaults are stored as raw strings. reload does not check them against any of the
        // lists loaded below.
        DEFAULT_PARTICLES_VALUE = config.getString("Default particles value");
        DEFAULT_DISCO_FLOOR_VALUE = config.getString("Default disco floor value");
        DEFAULT_BAR_COLOR_VALUE = config.getString("Default bar color value");
        DEFAULT_BAR_STYLE_VALUE = config.getString("Default bar style value");
        DEFAULT_DISCO_BALL_VALUE = config.getString("Default disco ball value");
        DEFAULT_POCKET_BOOMBOX_VALUE = config.getString("Default pocket boombox value");

        // The raw List cast lets the copy be typed as a list of lists without checking its
        // elements. A non-list element only fails where it is later read. An absent key makes the
        // copy constructor throw a NullPointerException.
        DISC_MATERIALS = new ArrayList<>((List) config.getList("Disc materials"));

        // First of the main GUI group. The size, empty materials, button slots and button
        // materials are read in that order for each screen below.
        MAIN_GUI_SIZE = config.getInt("Main GUI size");
        // Delegates to loadMaterials, which relies on config being set above.
        MAIN_GUI_EMPTY_MATERIALS = loadMaterials("Main GUI empty materials");
        // Slot settings go through getSlots, so each one may be a single number or a list.
        MAIN_GUI_NEXT_SONG_BUTTON_SLOTS = getSlots("Main GUI next song button slots");
        // Copying into a new ArrayList separates the field from the list held by the
        // configuration, so later changes to one do not show in the other. The copy is shallow.
        MAIN_GUI_NEXT_SONG_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI next song button material"));
        MAIN_GUI_PREVIOUS_SONG_BUTTON_SLOTS = getSlots("Main GUI previous song button slots");
        MAIN_GUI_PREVIOUS_SONG_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI previous song button material"));
        MAIN_GUI_PLAY_BUTTON_SLOTS = getSlots("Main GUI play button slots");
        MAIN_GUI_PLAY_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI play button material"));
        MAIN_GUI_PAUSE_BUTTON_SLOTS = getSlots("Main GUI pause button slots");
        MAIN_GUI_PAUSE_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI pause button material"));
        MAIN_GUI_HEADPHONES_BUTTON_SLOTS = getSlots("Main GUI headphones button slots");
        // The two state materials are copied from separate keys and may differ in length.
        MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Main GUI headphones button material (active)"));
        MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Main GUI headphones button material (inactive)"));
        MAIN_GUI_LOCK_BUTTON_SLOTS = getSlots("Main GUI lock button slots");
        MAIN_GUI_LOCK_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Main GUI lock button material (active)"));
        MAIN_GUI_LOCK_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Main GUI lock button material (inactive)"));
        MAIN_GUI_POCKET_BOOMBOX_BUTTON_SLOTS = getSlots("Main GUI pocket boombox button slots");
        MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Main GUI pocket boombox button material (active)"));
        MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Main GUI pocket boombox button material (inactive)"));
        MAIN_GUI_RADIO_BUTTON_SLOTS = getSlots("Main GUI radio button slots");
        MAIN_GUI_RADIO_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI radio button material"));
        MAIN_GUI_CATALOG_BUTTON_SLOTS = getSlots("Main GUI catalog button slots");
        MAIN_GUI_CATALOG_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI catalog button material"));
        MAIN_GUI_PLAYLIST_BUTTON_SLOTS = getSlots("Main GUI playlist button slots");
        MAIN_GUI_PLAYLIST_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI playlist button material"));
        MAIN_GUI_RECORDS_BUTTON_SLOTS = getSlots("Main GUI records button slots");
        MAIN_GUI_RECORDS_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI records button material"));
        MAIN_GUI_STATISTICS_BUTTON_SLOTS = getSlots("Main GUI statistics button slots");
        MAIN_GUI_STATISTICS_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI statistics button material"));
        MAIN_GUI_SETTINGS_BUTTON_SLOTS = getSlots("Main GUI settings button slots");
        MAIN_GUI_SETTINGS_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI settings button material"));
        MAIN_GUI_VOLUME_BUTTON_SLOTS = getSlots("Main GUI volume button slots");
        MAIN_GUI_VOLUME_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI volume button material"));
        MAIN_GUI_ACCELERATION_INCREASE_BUTTON_SLOTS = getSlots("Main GUI acceleration increase button slots");
        MAIN_GUI_ACCELERATION_INCREASE_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI acceleration increase button material"));
        MAIN_GUI_ACCELERATION_DECREASE_BUTTON_SLOTS = getSlots("Main GUI acceleration decrease button slots");
        MAIN_GUI_ACCELERATION_DECREASE_BUTTON_MATERIAL = new ArrayList<>(config.getList("Main GUI acceleration decrease button material"));
        MAIN_GUI_ACCELERATION_BUTTON_SLOTS = getSlots("Main GUI acceleration button slots");
        // Uses loadMaterials instead of a list copy, so this material setting is a numbered map,
        // unlike the single lists of the other main GUI buttons.
        MAIN_GUI_ACCELERATION_BUTTON_MATERIAL = loadMaterials("Main GUI acceleration button materials");

        // Catalog group. Button materials are copied as lists, while empty materials and page
        // button materials go through loadMaterials.
        CATALOG_GUI_SIZE = config.getInt("Catalog GUI size");
        CATALOG_GUI_EMPTY_MATERIALS = loadMaterials("Catalog GUI empty materials");
        // This uses getIntegerList, not getSlots, so the setting must be written as a list. A
        // single number is not wrapped and yields an empty list, and an absent key also gives an
        // empty list.
        CATALOG_GUI_SLOTS_FOR_MUSIC = config.getIntegerList("Catalog GUI slots for music");
        CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_SLOTS = getSlots("Catalog GUI show all songs button slots");
        CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Catalog GUI show all songs button material (active)"));
        CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Catalog GUI show all songs button material (inactive)"));
        CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_SLOTS = getSlots("Catalog GUI show purchased songs button slots");
        CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Catalog GUI show purchased songs button material (active)"));
        CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Catalog GUI show purchased songs button material (inactive)"));
        // The config key says "songs in the playlist", while the field names use PLAYLIST_SONGS.
        // Rename both sides together or the lookup returns null.
        CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_SLOTS = getSlots("Catalog GUI show songs in the playlist button slots");
        CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Catalog GUI show songs in the playlist button material (active)"));
        CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Catalog GUI show songs in the playlist button material (inactive)"));
        CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_SLOTS = getSlots("Catalog GUI show most listened songs button slots");
        CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Catalog GUI show most listened songs button material (active)"));
        CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Catalog GUI show most listened songs button material (inactive)"));
        CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_SLOTS = getSlots("Catalog GUI show most purchased songs button slots");
        CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Catalog GUI show most purchased songs button material (active)"));
        CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Catalog GUI show most purchased songs button material (inactive)"));
        CATALOG_GUI_PREVIOUS_PAGE_BUTTON_SLOTS = getSlots("Catalog GUI previous page button slots");
        CATALOG_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL = new ArrayList<>(config.getList("Catalog GUI previous page button material"));
        CATALOG_GUI_NEXT_PAGE_BUTTON_SLOTS = getSlots("Catalog GUI next page button slots");
        CATALOG_GUI_NEXT_PAGE_BUTTON_MATERIAL = new ArrayList<>(config.getList("Catalog GUI next page button material"));
        CATALOG_GUI_PAGE_BUTTON_SLOTS = getSlots("Catalog GUI page button slots");
        // Numbered page button materials as a map, loaded the same way as the main GUI
        // acceleration materials.
        CATALOG_GUI_PAGE_BUTTON_MATERIAL = loadMaterials("Catalog GUI page button materials");
        // Keeps a live section reference instead of copying values out of it.
        CATALOG_GUI_CUSTOM_OGG_SONGS = config.getConfigurationSection("Catalog GUI custom ogg songs");

        // Playlist group. It has the same layout as the catalog group but no filter buttons.
        PLAYLIST_GUI_SIZE = config.getInt("Playlist GUI size");
        PLAYLIST_GUI_EMPTY_MATERIALS = loadMaterials("Playlist GUI empty materials");
        // Read with getIntegerList, so the same list-only rule as the catalog music slots applies.
        PLAYLIST_GUI_SLOTS_FOR_MUSIC = config.getIntegerList("Playlist GUI slots for music");
        PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_SLOTS = getSlots("Playlist GUI previous page button slots");
        PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL = new ArrayList<>(config.getList("Playlist GUI previous page button material"));
        PLAYLIST_GUI_NEXT_PAGE_BUTTON_SLOTS = getSlots("Playlist GUI next page button slots");
        PLAYLIST_GUI_NEXT_PAGE_BUTTON_MATERIAL = new ArrayList<>(config.getList("Playlist GUI next page button material"));
        PLAYLIST_GUI_PAGE_BUTTON_SLOTS = getSlots("Playlist GUI page button slots");
        PLAYLIST_GUI_PAGE_BUTTON_MATERIAL = loadMaterials("Playlist GUI page button materials");

        // The records group has no slot lists here, only a size and two numbered maps.
        RECORDS_GUI_SIZE = config.getInt("Records GUI size");
        RECORDS_GUI_EMPTY_MATERIALS = loadMaterials("Records GUI empty materials");
        // Unlike the other records key, this one has no GUI prefix. It is loaded into a numbered
        // map like the rest.
        RECORDS_GUI_MATERIALS = loadMaterials("Records materials");

        // Statistics group, with two buttons that each have one slot list and one material list.
        STATISTICS_GUI_SIZE = config.getInt("Statistics GUI size");
        STATISTICS_GUI_EMPTY_MATERIALS = loadMaterials("Statistics GUI empty materials");
        STATISTICS_GUI_PURCHASES_BUTTON_SLOTS = getSlots("Statistics GUI purchases button slots");
        STATISTICS_GUI_PURCHASES_BUTTON_MATERIAL = new ArrayList<>(config.getList("Statistics GUI purchases button material"));
        STATISTICS_GUI_AUDITIONS_BUTTON_SLOTS = getSlots("Statistics GUI auditions button slots");
        STATISTICS_GUI_AUDITIONS_BUTTON_MATERIAL = new ArrayList<>(config.getList("Statistics GUI auditions button material"));

        // Settings group, with five buttons, each read as a slot list plus a material list.
        SETTINGS_GUI_SIZE = config.getInt("Settings GUI size");
        SETTINGS_GUI_EMPTY_MATERIALS = loadMaterials("Settings GUI empty materials");
        SETTINGS_GUI_PARTICLES_BUTTON_SLOTS = getSlots("Settings GUI particles button slots");
        SETTINGS_GUI_PARTICLES_BUTTON_MATERIAL = new ArrayList<>(config.getList("Settings GUI particles button material"));
        SETTINGS_GUI_DISCO_FLOOR_BUTTON_SLOTS = getSlots("Settings GUI disco floor button slots");
        SETTINGS_GUI_DISCO_FLOOR_BUTTON_MATERIAL = new ArrayList<>(config.getList("Settings GUI disco floor button material"));
        SETTINGS_GUI_BOSS_BAR_BUTTON_SLOTS = getSlots("Settings GUI boss bar button slots");
        SETTINGS_GUI_BOSS_BAR_BUTTON_MATERIAL = new ArrayList<>(config.getList("Settings GUI boss bar button material"));
        SETTINGS_GUI_DISCO_BALL_BUTTON_SLOTS = getSlots("Settings GUI disco ball button slots");
        SETTINGS_GUI_DISCO_BALL_BUTTON_MATERIAL = new ArrayList<>(config.getList("Settings GUI disco ball button material"));
        SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_SLOTS = getSlots("Settings GUI pocket boombox button slots");
        SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL = new ArrayList<>(config.getList("Settings GUI pocket boombox button material"));

        // The particles, disco floor, boss bar, disco ball and pocket boombox groups all follow
        // one pattern: size, empty materials, disable button slots, two state materials, then one
        // or two numbered option maps.
        PARTICLES_GUI_SIZE = config.getInt("Particles GUI size");
        PARTICLES_GUI_EMPTY_MATERIALS = loadMaterials("Particles GUI empty materials");
        PARTICLES_GUI_DISABLE_BUTTON_SLOTS = getSlots("Particles GUI disable button slots");
        PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Particles GUI disable button material (active)"));
        PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Particles GUI disable button material (inactive)"));
        // Numbered particle options as a map from loadMaterials.
        PARTICLES_LIST = loadMaterials("Particles list");

        DISCO_FLOOR_GUI_SIZE = config.getInt("Disco floor GUI size");
        DISCO_FLOOR_GUI_EMPTY_MATERIALS = loadMaterials("Disco floor GUI empty materials");
        DISCO_FLOOR_GUI_DISABLE_BUTTON_SLOTS = getSlots("Disco floor GUI disable button slots");
        DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Disco floor GUI disable button material (active)"));
        DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Disco floor GUI disable button material (inactive)"));
        // Numbered disco floor options, loaded like the particle options.
        DISCO_FLOOR_LIST = loadMaterials("Disco floor list");

        BOSS_BAR_GUI_SIZE = config.getInt("Boss bar GUI size");
        BOSS_BAR_GUI_EMPTY_MATERIALS = loadMaterials("Boss bar GUI empty materials");
        BOSS_BAR_GUI_DISABLE_BUTTON_SLOTS = getSlots("Boss bar GUI disable button slots");
        BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Boss bar GUI disable button material (active)"));
        BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Boss bar GUI disable button material (inactive)"));
        // The boss bar group loads two option maps, colors then styles, from separate keys.
        BOSS_BAR_COLOR_LIST = loadMaterials("Boss bar color list");
        BOSS_BAR_STYLE_LIST = loadMaterials("Boss bar style list");

        DISCO_BALL_GUI_SIZE = config.getInt("Disco ball GUI size");
        DISCO_BALL_GUI_EMPTY_MATERIALS = loadMaterials("Disco ball GUI empty materials");
        DISCO_BALL_GUI_DISABLE_BUTTON_SLOTS = getSlots("Disco ball GUI disable button slots");
        DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Disco ball GUI disable button material (active)"));
        DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Disco ball GUI disable button material (inactive)"));
        // Numbered disco ball options.
        DISCO_BALL_LIST = loadMaterials("Disco ball list");

        POCKET_BOOMBOX_GUI_SIZE = config.getInt("Pocket boombox GUI size");
        POCKET_BOOMBOX_GUI_EMPTY_MATERIALS = loadMaterials("Pocket boombox GUI empty materials");
        POCKET_BOOMBOX_GUI_DISABLE_BUTTON_SLOTS = getSlots("Pocket boombox GUI disable button slots");
        POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE = new ArrayList<>(config.getList("Pocket boombox GUI disable button material (active)"));
        POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE = new ArrayList<>(config.getList("Pocket boombox GUI disable button material (inactive)"));
        // Numbered pocket boombox options. This is the last read from config; everything after it
        // reads messages.
        POCKET_BOOMBOX_LIST = loadMaterials("Pocket boombox list");

        // From here on, values come from messages. getString gives null for an absent key with no
        // default, and those nulls are stored unchanged.
        YOU_DONT_HAVE_PERMISSION = messages.getString("You dont have the permission");
        PLAYER_IS_NOT_ONLINE = messages.getString("Player is not online");
        YOU_ARE_NOT_THE_PLAYER = messages.getString("You are not the player");
        PLUGIN_RELOADED = messages.getString("Plugin reloaded");
        WRONG_FORMAT = messages.getString("Wrong format");
        INTERNAL_ERROR = messages.getString("Internal error");
        HAVENT_ENOUGH_MONEY = messages.getString("Havent enough money");
        YOU_GOT_A_BOOMBOX = messages.getString("You got a boombox");
        YOU_GAVE_BOOMBOX_TO_THE_PLAYER = messages.getString("You gave a boombox the the player");
        ITS_NOT_YOUR_BOOMBOX = messages.getString("Its not your boombox");
        BOOMBOX_IS_ALREADY_OPEN = messages.getString("Boombox is already open");
        YOU_BOUGHT_NEW_MUSIC = messages.getString("You bought a new music");
        MUSIC_FILE_IS_NOT_EXISTS = messages.getString("Music file is not exists");
        SONG_IS_NOT_EXISTS = messages.getString("Song is not exists");
        SONG_ALREADY_EXISTS = messages.getString("Song already exists");
        NEW_SONG_ADDED = messages.getString("New song added");
        NEW_SONGS_ADDED = messages.getString("New songs added");
        SONG_DELETED = messages.getString("Song deleted");
        BOOMBOX_LIMIT = messages.getString("Boombox limit");
        BOOMBOXES_WERE_OFF = messages.getString("All boomboxes were off");
        POCKET_BOOMBOX_WHILE_LISTENING_RECORDS = messages.getString("You cant take a pocket boombox while listening to records");
        POCKET_BOOMBOX_RESTRICTIONS = messages.getString("Pocket boombox restrictions");
        WAIT_MESSAGE = messages.getString("Wait message");
        PROCESS_BEGUN = messages.getString("The process has begun");
        RADIO_ON_PAUSE = messages.getString("Radio on pause");
        // Upload format lines are a string list, empty when the key is absent.
        SONG_UPLOAD_FORMAT = messages.getStringList("Song upload format");
        // Item name and description for the boombox block. The lobby variant follows, read from
        // its own keys.
        BOOMBOX_BLOCK_NAME = messages.getString("Boombox block name");
        BOOMBOX_BLOCK_LORE = messages.getStringList("Boombox block description");
        LOBBY_BOOMBOX_BLOCK_NAME = messages.getString("Lobby boombox block name");
        LOBBY_BOOMBOX_BLOCK_LORE = messages.getStringList("Lobby boombox block description");
        // Bar texts are stored as raw strings. Nothing here replaces placeholders in them.
        BOSS_BAR_TEXT = messages.getString("Boss bar text");
        ACTION_BAR_TEXT = messages.getString("Action bar text");

        // offset_1 is put in front of each GUI title read below. If the message is absent, string
        // concatenation stores the text null after the prefix.
        MAIN_GUI_TITLE = offset_1 + messages.getString("Main GUI title");
        MAIN_GUI_RADIO_BUTTON_TITLE = messages.getString("Main GUI radio button title");
        MAIN_GUI_RADIO_BUTTON_LORE = messages.getStringList("Main GUI radio button description");
        MAIN_GUI_CATALOG_BUTTON_TITLE = messages.getString("Main GUI catalog button title");
        MAIN_GUI_CATALOG_BUTTON_LORE = messages.getStringList("Main GUI catalog button description");
        MAIN_GUI_PLAYLIST_BUTTON_TITLE = messages.getString("Main GUI playlist button title");
        MAIN_GUI_PLAYLIST_BUTTON_LORE = messages.getStringList("Main GUI playlist button description");
        MAIN_GUI_RECORDS_BUTTON_TITLE = messages.getString("Main GUI records button title");
        MAIN_GUI_RECORDS_BUTTON_LORE = messages.getStringList("Main GUI records button description");
        MAIN_GUI_STATISTICS_BUTTON_TITLE = messages.getString("Main GUI statistics button title");
        MAIN_GUI_STATISTICS_BUTTON_LORE = messages.getStringList("Main GUI statistics button description");
        MAIN_GUI_SETTINGS_BUTTON_TITLE = messages.getString("Main GUI settings button title");
        MAIN_GUI_SETTINGS_BUTTON_LORE = messages.getStringList("Main GUI settings button description");
        MAIN_GUI_VOLUME_BUTTON_TITLE = messages.getString("Main GUI volume button title");
        MAIN_GUI_VOLUME_BUTTON_LORE = messages.getStringList("Main GUI volume button description");
        // Titles for both headphone states, with one shared description list.
        MAIN_GUI_HEADPHONES_BUTTON_TITLE_ACTIVE = messages.getString("Main GUI headphones button title (active)");
        MAIN_GUI_HEADPHONES_BUTTON_TITLE_INACTIVE = messages.getString("Main GUI headphones button title (inactive)");
        MAIN_GUI_HEADPHONES_BUTTON_LORE = messages.getStringList("Main GUI headphones button description");
        MAIN_GUI_LOCK_BUTTON_TITLE_ACTIVE = messages.getString("Main GUI lock button title (active)");
        MAIN_GUI_LOCK_BUTTON_TITLE_INACTIVE = messages.getString("Main GUI lock button title (inactive)");
        MAIN_GUI_LOCK_BUTTON_LORE = messages.getStringList("Main GUI lock button description");
        MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_ACTIVE = messages.getString("Main GUI pocket boombox button title (active)");
        MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_INACTIVE = messages.getString("Main GUI pocket boombox button title (inactive)");
        MAIN_GUI_POCKET_BOOMBOX_BUTTON_LORE = messages.getStringList("Main GUI pocket boombox button description");
        MAIN_GUI_PLAY_BUTTON_TITLE = messages.getString("Main GUI play button title");
        MAIN_GUI_PLAY_BUTTON_LORE = messages.getStringList("Main GUI play button description");
        MAIN_GUI_PAUSE_BUTTON_TITLE = messages.getString("Main GUI pause button title");
        MAIN_GUI_PAUSE_BUTTON_LORE = messages.getStringList("Main GUI pause button description");
        MAIN_GUI_NEXT_SONG_BUTTON_TITLE = messages.getString("Main GUI next song button title");
        MAIN_GUI_NEXT_SONG_BUTTON_LORE = messages.getStringList("Main GUI next song button description");
        MAIN_GUI_PREVIOUS_SONG_BUTTON_TITLE = messages.getString("Main GUI previous song button title");
        MAIN_GUI_PREVIOUS_SONG_BUTTON_LORE = messages.getStringList("Main GUI previous song button description");
        MAIN_GUI_ACCELERATION_INCREASE_BUTTON_TITLE = messages.getString("Main GUI acceleration increase button title");
        MAIN_GUI_ACCELERATION_INCREASE_BUTTON_LORE = messages.getStringList("Main GUI acceleration increase button description");
        MAIN_GUI_ACCELERATION_DECREASE_BUTTON_TITLE = messages.getString("Main GUI acceleration decrease button title");
        MAIN_GUI_ACCELERATION_DECREASE_BUTTON_LORE = messages.getStringList("Main GUI acceleration decrease button description");

        // Catalog title with the same prefix as the main title.
        CATALOG_GUI_TITLE = offset_1 + messages.getString("Catalog GUI title");
        CATALOG_GUI_MUSIC_BUTTON_LORE = messages.getStringList("Catalog GUI music button description");
        // Four status lore lists are read from keys numbered 1 to 4.
        CATALOG_GUI_MUSIC_BUTTON_STATUS_1 = messages.getStringList("Catalog GUI music button (Status 1)");
        CATALOG_GUI_MUSIC_BUTTON_STATUS_2 = messages.getStringList("Catalog GUI music button (Status 2)");
        CATALOG_GUI_MUSIC_BUTTON_STATUS_3 = messages.getStringList("Catalog GUI music button (Status 3)");
        CATALOG_GUI_MUSIC_BUTTON_STATUS_4 = messages.getStringList("Catalog GUI music button (Status 4)");
        CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_ACTIVE = messages.getString("Catalog GUI show all songs button title (active)");
        CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_INACTIVE = messages.getString("Catalog GUI show all songs button title (inactive)");
        CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_LORE = messages.getStringList("Catalog GUI show all songs button description");
        CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE = messages.getString("Catalog GUI show purchased songs button material (active)");
        CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE = messages.getString("Catalog GUI show purchased songs button material (inactive)");
        CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_LORE = messages.getStringList("Catalog GUI show purchased songs button description");
        CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_ACTIVE = messages.getString("Catalog GUI show songs in the playlist button material (active)");
        CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_INACTIVE = messages.getString("Catalog GUI show songs in the playlist button material (inactive)");
        CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_LORE = messages.getStringList("Catalog GUI show songs in the playlist button description");
        CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_ACTIVE = messages.getString("Catalog GUI show most listened songs button material (active)");
        CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_INACTIVE = messages.getString("Catalog GUI show most listened songs button material (inactive)");
        CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_LORE = messages.getStringList("Catalog GUI show most listened songs description");
        CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE = messages.getString("Catalog GUI show most purchased songs button material (active)");
        CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE = messages.getString("Catalog GUI show most purchased songs button material (inactive)");
        CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_LORE = messages.getStringList("Catalog GUI show most purchased songs button description");
        CATALOG_GUI_PREVIOUS_PAGE_BUTTON_TITLE = messages.getString("Catalog GUI previous page title");
        CATALOG_GUI_PREVIOUS_PAGE_BUTTON_LORE = messages.getStringList("Catalog GUI previous page description");
        CATALOG_GUI_NEXT_PAGE_BUTTON_TITLE = messages.getString("Catalog GUI next page title");
        CATALOG_GUI_NEXT_PAGE_BUTTON_LORE = messages.getStringList("Catalog GUI next page description");
        // Page names go through loadPageNames, which reads messages rather than config.
        CATALOG_GUI_PAGE_NAMES = loadPageNames("Catalog GUI page names");

        // Playlist title, prefixed like the others.
        PLAYLIST_GUI_TITLE = offset_1 + messages.getString("Playlist GUI title");
        PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_TITLE = messages.getString("Playlist GUI previous page title");
        PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_LORE = messages.getStringList("Playlist GUI previous page description");
        PLAYLIST_GUI_NEXT_PAGE_BUTTON_TITLE = messages.getString("Playlist GUI next page title");
        PLAYLIST_GUI_NEXT_PAGE_BUTTON_LORE = messages.getStringList("Playlist GUI next page description");
        // Playlist page names, loaded the same way as the catalog page names.
        PLAYLIST_GUI_PAGE_NAMES = loadPageNames("Playlist GUI page names");

        // Records title. The records group reads no buttons from messages.
        RECORDS_GUI_TITLE = offset_1 + messages.getString("Records GUI title");

        // Statistics title, prefixed like the others.
        STATISTICS_GUI_TITLE = offset_1 + messages.getString("Statistics GUI title");
        STATISTICS_GUI_PURCHASES_BUTTON_TITLE = messages.getString("Statistics GUI purchases button title");
        STATISTICS_GUI_PURCHASES_BUTTON_LORE = messages.getStringList("Statistics GUI purchases button description");
        STATISTICS_GUI_AUDITIONS_BUTTON_TITLE = messages.getString("Statistics GUI auditions button title");
        STATISTICS_GUI_AUDITIONS_BUTTON_LORE = messages.getStringList("Statistics GUI auditions button description");

        // Settings title, prefixed like the others.
        SETTINGS_GUI_TITLE = offset_1 + messages.getString("Settings GUI title");
        SETTINGS_GUI_PARTICLES_BUTTON_TITLE = messages.getString("Settings GUI particles button title");
        SETTINGS_GUI_PARTICLES_BUTTON_LORE = messages.getStringList("Settings GUI particles button description");
        SETTINGS_GUI_DISCO_FLOOR_BUTTON_TITLE = messages.getString("Settings GUI disco floor button title");
        SETTINGS_GUI_DISCO_FLOOR_BUTTON_LORE = messages.getStringList("Settings GUI disco floor button description");
        SETTINGS_GUI_BOSS_BAR_BUTTON_TITLE = messages.getString("Settings GUI boss bar button title");
        SETTINGS_GUI_BOSS_BAR_BUTTON_LORE = messages.getStringList("Settings GUI boss bar button description");
        SETTINGS_GUI_DISCO_BALL_BUTTON_TITLE = messages.getString("Settings GUI disco ball button title");
        SETTINGS_GUI_DISCO_BALL_BUTTON_LORE = messages.getStringList("Settings GUI disco ball button description");
        SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_TITLE = messages.getString("Settings GUI pocket boombox button title");
        SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_LORE = messages.getStringList("Settings GUI pocket boombox button description");

        // Each options screen below reads a prefixed title, two disable button titles and one
        // description list.
        PARTICLES_GUI_TITLE = offset_1 + messages.getString("Particles GUI title");
        PARTICLES_GUI_DISABLE_BUTTON_TITLE_ACTIVE = messages.getString("Particles GUI disable button title (active)");
        PARTICLES_GUI_DISABLE_BUTTON_TITLE_INACTIVE = messages.getString("Particles GUI disable button title (inactive)");
        PARTICLES_GUI_DISABLE_BUTTON_TITLE_LORE = messages.getStringList("Particles GUI disable button description");

        // Disco floor title and disable button texts.
        DISCO_FLOOR_GUI_TITLE = offset_1 + messages.getString("Disco floor GUI title");
        DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_ACTIVE = messages.getString("Disco floor GUI disable button title (active)");
        DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_INACTIVE = messages.getString("Disco floor GUI disable button title (inactive)");
        DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_LORE = messages.getStringList("Disco floor GUI disable button description");

        // Boss bar title and disable button texts.
        BOSS_BAR_GUI_TITLE = offset_1 + messages.getString("Boss bar GUI title");
        BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_ACTIVE = messages.getString("Boss bar GUI disable button title (active)");
        BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_INACTIVE = messages.getString("Boss bar GUI disable button title (inactive)");
        BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_LORE = messages.getStringList("Boss bar GUI disable button description");

        // Disco ball title and disable button texts.
        DISCO_BALL_GUI_TITLE = offset_1 + messages.getString("Disco ball GUI title");
        DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_ACTIVE = messages.getString("Disco ball GUI disable button title (active)");
        DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_INACTIVE = messages.getString("Disco ball GUI disable button title (inactive)");
        DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_LORE = messages.getStringList("Disco ball GUI disable button description");

        // Pocket boombox title and disable button texts.
        POCKET_BOOMBOX_GUI_TITLE = offset_1 + messages.getString("Pocket boombox GUI title");
        POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_ACTIVE = messages.getString("Pocket boombox GUI disable button title (active)");
        POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_INACTIVE = messages.getString("Pocket boombox GUI disable button title (inactive)");
        POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_LORE = messages.getStringList("Pocket boombox GUI disable button description");

        // Read after all GUI texts and before the help title.
        WRONG_COMMAND = messages.getString("Wrong command");

        // Needs VERSION set earlier in this call. The Help title key must exist, since replace on
        // a null string throws. A title of "Help %version%" with Version set to "beta" becomes
        // "Help beta".
        HELP_TITLE = messages.getString("Help title").replace("%version%", VERSION());
        // Cleared rather than replaced, because entries are appended below. Without the clear,
        // each reload would add another copy of every help block.
        HELP_LORE.clear();
        for (int i = 1; i <= 10; i++) {
            Object obj = messages.get("Help lines " + i);
            // Absent numbers are skipped, so the stored list closes the gaps: with keys 1, 2 and 4
            // present, the block from key 4 lands at index 2.
            if (obj != null) {
                // The cast checks only that the value is a List, so a plain text value throws a
                // ClassCastException here. The element type is not checked.
                HELP_LORE.add((List<String>) obj);
            }
        }
    }

    
    /**
     * Null before the first reload and when the key is absent. reload itself calls this to fill in
     * HELP_TITLE.
     */
    public static String VERSION() {
        return VERSION;
    }
    
    /**
     * Returns the stored list itself. reload assigns a new list each time, so a caller holding an
     * old reference keeps the aliases from before the reload.
     */
    public static List<String> COMMAND_ALIASES() {
        return COMMAND_ALIASES;
    }

    /**
     * False until the first reload, and false when the key is absent, which is the usual
     * getBoolean fallback.
     */
    public static boolean NUMBERS_FORMAT_ENABLED() {
        return NUMBERS_FORMAT_ENABLED;
    }
    
    /**
     * The value of the "Developer resource pack enable" setting; false when the key is absent.
     */
    public static boolean IS_DEVELOPERS_PACK() {
        return IS_DEVELOPERS_PACK;
    }

    /**
     * Only the flag. The custom song section itself comes from CATALOG_GUI_CUSTOM_OGG_SONGS().
     */
    public static boolean USE_OGG_SONGS() {
        return USE_OGG_SONGS;
    }

    public static boolean USE_PLUGIN_AS_API() {
        return USE_PLUGIN_AS_API;
    }

    public static boolean VAULT_ENABLED() {
        return VAULT_ENABLED;
    }

    public static boolean PLAYER_POINTS_ENABLED() {
        return PLAYER_POINTS_ENABLED;
    }

    public static boolean VOTING_PLUGIN_ENABLED() {
        return VOTING_PLUGIN_ENABLED;
    }

    /**
     * Null when the setting is an empty string, otherwise the configured id.
     */
    public static String COINSENGINE_CURRENCY_ID() {
        return COINSENGINE_CURRENCY_ID;
    }

    /**
     * Already narrowed to float inside reload.
     */
    public static float VOLUME_BOOST() {
        return VOLUME_BOOST;
    }

    /**
     * Returned as read, with no sign or range check, so 0 or a negative value passes through.
     */
    public static int CHANGE_VOLUME_PER_CLICK() {
        return CHANGE_VOLUME_PER_CLICK;
    }

    public static boolean RADIO_ENABLE() {
        return RADIO_ENABLE;
    }

    /**
     * Independent of RADIO_ENABLE(); both values come straight from their own keys.
     */
    public static boolean RADIO_PAUSE_BETWEEN_TRACKS_ENABLE() {
        return RADIO_PAUSE_BETWEEN_TRACKS_ENABLE;
    }

    public static boolean BOSS_BAR_ENABLE() {
        return BOSS_BAR_ENABLE;
    }

    public static boolean ACTION_BAR_ENABLE() {
        return ACTION_BAR_ENABLE;
    }

    public static boolean POCKET_BOOMBOX_ENABLE() {
        return POCKET_BOOMBOX_ENABLE;
    }

    public static boolean DECORATION_ENABLE() {
        return DECORATION_ENABLE;
    }

    public static boolean DEFAULT_LOCK_VALUE() {
        return DEFAULT_LOCK_VALUE;
    }

    /**
     * Returned as read, with no range check. It is 0 when the key is absent.
     */
    public static int DEFAULT_VOLUME_VALUE() {
        return DEFAULT_VOLUME_VALUE;
    }

    public static boolean DEFAULT_HEADPHONES_VALUE() {
        return DEFAULT_HEADPHONES_VALUE;
    }

    /**
     * Same rules as the default volume: the raw getInt value, 0 when absent.
     */
    public static int DEFAULT_ACCELERATION_VALUE() {
        return DEFAULT_ACCELERATION_VALUE;
    }

    /**
     * Raw text from the file. reload stores it without validation, and it is null when the key is
     * absent.
     */
    public static String DEFAULT_PARTICLES_VALUE() {
        return DEFAULT_PARTICLES_VALUE;
    }

    public static String DEFAULT_DISCO_FLOOR_VALUE() {
        return DEFAULT_DISCO_FLOOR_VALUE;
    }

    /**
     * The default bar color and style are raw strings with no check against BOSS_BAR_COLOR_LIST or
     * BOSS_BAR_STYLE_LIST.
     */
    public static String DEFAULT_BAR_COLOR_VALUE() {
        return DEFAULT_BAR_COLOR_VALUE;
    }

    public static String DEFAULT_BAR_STYLE_VALUE() {
        return DEFAULT_BAR_STYLE_VALUE;
    }

    public static String DEFAULT_DISCO_BALL_VALUE() {
        return DEFAULT_DISCO_BALL_VALUE;
    }

    public static String DEFAULT_POCKET_BOOMBOX_VALUE() {
        return DEFAULT_POCKET_BOOMBOX_VALUE;
    }

    public static boolean PARTICLES_ENABLE() {
        return PARTICLES_ENABLE;
    }

    public static boolean DISCO_BALL_ENABLE() {
        return DISCO_BALL_ENABLE;
    }

    public static boolean DISCO_BALL_PARTICLES_ENABLE() {
        return DISCO_BALL_PARTICLES_ENABLE;
    }

    public static boolean DISCO_FLOOR_ENABLE() {
        return DISCO_FLOOR_ENABLE;
    }

    /**
     * Returns the list built in reload. Each reload builds a new one, so a reference taken earlier
     * keeps the old items.
     */
    public static List<ItemStack> DISCO_FLOOR_MATERIALS() {
        return DISCO_FLOOR_MATERIALS;
    }

    /**
     * Null when the key is absent, since getString has no fallback here.
     */
    public static String SONG_WHEN_PLAYER_JOINS() {
        return SONG_WHEN_PLAYER_JOINS;
    }

    public static String BOOMBOX_MATERIAL() {
        return BOOMBOX_MATERIAL;
    }

    /**
     * The model data getters return the getInt results, 0 for any absent key.
     */
    public static int BOOMBOX_MODEL_DATA_INACTIVE() {
        return BOOMBOX_MODEL_DATA_INACTIVE;
    }

    public static int BOOMBOX_MODEL_DATA_ACTIVE() {
        return BOOMBOX_MODEL_DATA_ACTIVE;
    }

    public static String LOBBY_BOOMBOX_MATERIAL() {
        return LOBBY_BOOMBOX_MATERIAL;
    }

    public static int LOBBY_BOOMBOX_MODEL_DATA_INACTIVE() {
        return LOBBY_BOOMBOX_MODEL_DATA_INACTIVE;
    }

    public static int LOBBY_BOOMBOX_MODEL_DATA_ACTIVE() {
        return LOBBY_BOOMBOX_MODEL_DATA_ACTIVE;
    }

    /**
     * True only before the first reload, then the file's value.
     */
    public static boolean BOOMBOX_CENTER_MODEL() {
        return BOOMBOX_CENTER_MODEL;
    }

    /**
     * Null if called before the first reload, because this field has no initializer. Afterwards it
     * is a copy of the outer list.
     */
    public static List<List<Object>> DISC_MATERIALS() {
        return DISC_MATERIALS;
    }

    /**
     * 0 when the key is absent. The same applies to every GUI size getter.
     */
    public static int MAIN_GUI_SIZE() {
        return MAIN_GUI_SIZE;
    }

    /**
     * Null when the key is absent, because loadMaterials then returns the null that config.get
     * gives.
     */
    public static Map<Integer, List<Object>> MAIN_GUI_EMPTY_MATERIALS() {
        return MAIN_GUI_EMPTY_MATERIALS;
    }

    /**
     * Either the list from the file itself, or a one-element list made by getSlots that cannot be
     * modified.
     */
    public static List<Integer> MAIN_GUI_NEXT_SONG_BUTTON_SLOTS() {
        return MAIN_GUI_NEXT_SONG_BUTTON_SLOTS;
    }

    /**
     * A shallow copy made in reload. Changing its entries does not touch the configuration, but
     * the list is still shared with every other caller.
     */
    public static List<Object> MAIN_GUI_NEXT_SONG_BUTTON_MATERIAL() {
        return MAIN_GUI_NEXT_SONG_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_PREVIOUS_SONG_BUTTON_SLOTS() {
        return MAIN_GUI_PREVIOUS_SONG_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_PREVIOUS_SONG_BUTTON_MATERIAL() {
        return MAIN_GUI_PREVIOUS_SONG_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_PLAY_BUTTON_SLOTS() {
        return MAIN_GUI_PLAY_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_PLAY_BUTTON_MATERIAL() {
        return MAIN_GUI_PLAY_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_PAUSE_BUTTON_SLOTS() {
        return MAIN_GUI_PAUSE_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_PAUSE_BUTTON_MATERIAL() {
        return MAIN_GUI_PAUSE_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_HEADPHONES_BUTTON_SLOTS() {
        return MAIN_GUI_HEADPHONES_BUTTON_SLOTS;
    }

    /**
     * Paired with the inactive list below. Both are copies made in the same reload.
     */
    public static List<Object> MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_ACTIVE() {
        return MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_INACTIVE() {
        return MAIN_GUI_HEADPHONES_BUTTON_MATERIAL_INACTIVE;
    }

    public static List<Integer> MAIN_GUI_LOCK_BUTTON_SLOTS() {
        return MAIN_GUI_LOCK_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_LOCK_BUTTON_MATERIAL_ACTIVE() {
        return MAIN_GUI_LOCK_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> MAIN_GUI_LOCK_BUTTON_MATERIAL_INACTIVE() {
        return MAIN_GUI_LOCK_BUTTON_MATERIAL_INACTIVE;
    }

    public static List<Integer> MAIN_GUI_POCKET_BOOMBOX_BUTTON_SLOTS() {
        return MAIN_GUI_POCKET_BOOMBOX_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_ACTIVE() {
        return MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_INACTIVE() {
        return MAIN_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL_INACTIVE;
    }

    public static List<Integer> MAIN_GUI_RADIO_BUTTON_SLOTS() {
        return MAIN_GUI_RADIO_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_RADIO_BUTTON_MATERIAL() {
        return MAIN_GUI_RADIO_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_CATALOG_BUTTON_SLOTS() {
        return MAIN_GUI_CATALOG_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_CATALOG_BUTTON_MATERIAL() {
        return MAIN_GUI_CATALOG_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_PLAYLIST_BUTTON_SLOTS() {
        return MAIN_GUI_PLAYLIST_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_PLAYLIST_BUTTON_MATERIAL() {
        return MAIN_GUI_PLAYLIST_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_RECORDS_BUTTON_SLOTS() {
        return MAIN_GUI_RECORDS_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_RECORDS_BUTTON_MATERIAL() {
        return MAIN_GUI_RECORDS_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_STATISTICS_BUTTON_SLOTS() {
        return MAIN_GUI_STATISTICS_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_STATISTICS_BUTTON_MATERIAL() {
        return MAIN_GUI_STATISTICS_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_SETTINGS_BUTTON_SLOTS() {
        return MAIN_GUI_SETTINGS_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_SETTINGS_BUTTON_MATERIAL() {
        return MAIN_GUI_SETTINGS_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_VOLUME_BUTTON_SLOTS() {
        return MAIN_GUI_VOLUME_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_VOLUME_BUTTON_MATERIAL() {
        return MAIN_GUI_VOLUME_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_ACCELERATION_INCREASE_BUTTON_SLOTS() {
        return MAIN_GUI_ACCELERATION_INCREASE_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_ACCELERATION_INCREASE_BUTTON_MATERIAL() {
        return MAIN_GUI_ACCELERATION_INCREASE_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_ACCELERATION_DECREASE_BUTTON_SLOTS() {
        return MAIN_GUI_ACCELERATION_DECREASE_BUTTON_SLOTS;
    }

    public static List<Object> MAIN_GUI_ACCELERATION_DECREASE_BUTTON_MATERIAL() {
        return MAIN_GUI_ACCELERATION_DECREASE_BUTTON_MATERIAL;
    }

    public static List<Integer> MAIN_GUI_ACCELERATION_BUTTON_SLOTS() {
        return MAIN_GUI_ACCELERATION_BUTTON_SLOTS;
    }

    /**
     * A numbered map, not a list, because reload loads it through loadMaterials.
     */
    public static Map<Integer, List<Object>> MAIN_GUI_ACCELERATION_BUTTON_MATERIAL() {
        return MAIN_GUI_ACCELERATION_BUTTON_MATERIAL;
    }

    public static int CATALOG_GUI_SIZE() {
        return CATALOG_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> CATALOG_GUI_EMPTY_MATERIALS() {
        return CATALOG_GUI_EMPTY_MATERIALS;
    }

    /**
     * Comes from getIntegerList, so after a reload it may be empty but is never null.
     */
    public static List<Integer> CATALOG_GUI_SLOTS_FOR_MUSIC() {
        return CATALOG_GUI_SLOTS_FOR_MUSIC;
    }

    public static List<Integer> CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_SLOTS() {
        return CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_SLOTS;
    }

    public static List<Object> CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_ACTIVE() {
        return CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_INACTIVE() {
        return CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_MATERIAL_INACTIVE;
    }

    public static List<Integer> CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_SLOTS() {
        return CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_SLOTS;
    }

    public static List<Object> CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE() {
        return CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE() {
        return CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE;
    }

    public static List<Integer> CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_SLOTS() {
        return CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_SLOTS;
    }

    public static List<Object> CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_ACTIVE() {
        return CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_INACTIVE() {
        return CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_MATERIAL_INACTIVE;
    }

    public static List<Integer> CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_SLOTS() {
        return CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_SLOTS;
    }

    public static List<Object> CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_ACTIVE() {
        return CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_INACTIVE() {
        return CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_MATERIAL_INACTIVE;
    }

    public static List<Integer> CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_SLOTS() {
        return CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_SLOTS;
    }

    public static List<Object> CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE() {
        return CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE() {
        return CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_MATERIAL_INACTIVE;
    }

    /**
     * Page navigation slots for the catalog, from getSlots like the other button slots.
     */
    public static List<Integer> CATALOG_GUI_PREVIOUS_PAGE_BUTTON_SLOTS() {
        return CATALOG_GUI_PREVIOUS_PAGE_BUTTON_SLOTS;
    }

    public static List<Object> CATALOG_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL() {
        return CATALOG_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL;
    }

    public static List<Integer> CATALOG_GUI_NEXT_PAGE_BUTTON_SLOTS() {
        return CATALOG_GUI_NEXT_PAGE_BUTTON_SLOTS;
    }

    public static List<Object> CATALOG_GUI_NEXT_PAGE_BUTTON_MATERIAL() {
        return CATALOG_GUI_NEXT_PAGE_BUTTON_MATERIAL;
    }

    public static List<Integer> CATALOG_GUI_PAGE_BUTTON_SLOTS() {
        return CATALOG_GUI_PAGE_BUTTON_SLOTS;
    }

    /**
     * Numbered page button materials, or null when the key is absent.
     */
    public static Map<Integer, List<Object>> CATALOG_GUI_PAGE_BUTTON_MATERIAL() {
        return CATALOG_GUI_PAGE_BUTTON_MATERIAL;
    }

    /**
     * A live section: changes made through it alter the loaded configuration object. It is null
     * when the path is absent.
     */
    public static ConfigurationSection CATALOG_GUI_CUSTOM_OGG_SONGS() {
        return CATALOG_GUI_CUSTOM_OGG_SONGS;
    }

    public static int PLAYLIST_GUI_SIZE() {
        return PLAYLIST_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> PLAYLIST_GUI_EMPTY_MATERIALS() {
        return PLAYLIST_GUI_EMPTY_MATERIALS;
    }

    /**
     * Same list-only reading as the catalog music slots.
     */
    public static List<Integer> PLAYLIST_GUI_SLOTS_FOR_MUSIC() {
        return PLAYLIST_GUI_SLOTS_FOR_MUSIC;
    }

    public static List<Integer> PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_SLOTS() {
        return PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_SLOTS;
    }

    public static List<Object> PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL() {
        return PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_MATERIAL;
    }

    public static List<Integer> PLAYLIST_GUI_NEXT_PAGE_BUTTON_SLOTS() {
        return PLAYLIST_GUI_NEXT_PAGE_BUTTON_SLOTS;
    }

    public static List<Object> PLAYLIST_GUI_NEXT_PAGE_BUTTON_MATERIAL() {
        return PLAYLIST_GUI_NEXT_PAGE_BUTTON_MATERIAL;
    }

    public static List<Integer> PLAYLIST_GUI_PAGE_BUTTON_SLOTS() {
        return PLAYLIST_GUI_PAGE_BUTTON_SLOTS;
    }

    public static Map<Integer, List<Object>> PLAYLIST_GUI_PAGE_BUTTON_MATERIAL() {
        return PLAYLIST_GUI_PAGE_BUTTON_MATERIAL;
    }

    public static int RECORDS_GUI_SIZE() {
        return RECORDS_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> RECORDS_GUI_EMPTY_MATERIALS() {
        return RECORDS_GUI_EMPTY_MATERIALS;
    }

    /**
     * Numbered records materials from loadMaterials, null if the key is absent.
     */
    public static Map<Integer, List<Object>> RECORDS_GUI_MATERIALS() {
        return RECORDS_GUI_MATERIALS;
    }

    public static int STATISTICS_GUI_SIZE() {
        return STATISTICS_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> STATISTICS_GUI_EMPTY_MATERIALS() {
        return STATISTICS_GUI_EMPTY_MATERIALS;
    }

    public static List<Integer> STATISTICS_GUI_PURCHASES_BUTTON_SLOTS() {
        return STATISTICS_GUI_PURCHASES_BUTTON_SLOTS;
    }

    public static List<Object> STATISTICS_GUI_PURCHASES_BUTTON_MATERIAL() {
        return STATISTICS_GUI_PURCHASES_BUTTON_MATERIAL;
    }

    public static List<Integer> STATISTICS_GUI_AUDITIONS_BUTTON_SLOTS() {
        return STATISTICS_GUI_AUDITIONS_BUTTON_SLOTS;
    }

    public static List<Object> STATISTICS_GUI_AUDITIONS_BUTTON_MATERIAL() {
        return STATISTICS_GUI_AUDITIONS_BUTTON_MATERIAL;
    }

    public static int SETTINGS_GUI_SIZE() {
        return SETTINGS_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> SETTINGS_GUI_EMPTY_MATERIALS() {
        return SETTINGS_GUI_EMPTY_MATERIALS;
    }

    public static List<Integer> SETTINGS_GUI_PARTICLES_BUTTON_SLOTS() {
        return SETTINGS_GUI_PARTICLES_BUTTON_SLOTS;
    }

    public static List<Object> SETTINGS_GUI_PARTICLES_BUTTON_MATERIAL() {
        return SETTINGS_GUI_PARTICLES_BUTTON_MATERIAL;
    }

    public static List<Integer> SETTINGS_GUI_DISCO_FLOOR_BUTTON_SLOTS() {
        return SETTINGS_GUI_DISCO_FLOOR_BUTTON_SLOTS;
    }

    public static List<Object> SETTINGS_GUI_DISCO_FLOOR_BUTTON_MATERIAL() {
        return SETTINGS_GUI_DISCO_FLOOR_BUTTON_MATERIAL;
    }

    public static List<Integer> SETTINGS_GUI_BOSS_BAR_BUTTON_SLOTS() {
        return SETTINGS_GUI_BOSS_BAR_BUTTON_SLOTS;
    }

    public static List<Object> SETTINGS_GUI_BOSS_BAR_BUTTON_MATERIAL() {
        return SETTINGS_GUI_BOSS_BAR_BUTTON_MATERIAL;
    }

    public static List<Integer> SETTINGS_GUI_DISCO_BALL_BUTTON_SLOTS() {
        return SETTINGS_GUI_DISCO_BALL_BUTTON_SLOTS;
    }

    public static List<Object> SETTINGS_GUI_DISCO_BALL_BUTTON_MATERIAL() {
        return SETTINGS_GUI_DISCO_BALL_BUTTON_MATERIAL;
    }

    public static List<Integer> SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_SLOTS() {
        return SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_SLOTS;
    }

    public static List<Object> SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL() {
        return SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_MATERIAL;
    }

    public static int PARTICLES_GUI_SIZE() {
        return PARTICLES_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> PARTICLES_GUI_EMPTY_MATERIALS() {
        return PARTICLES_GUI_EMPTY_MATERIALS;
    }

    public static List<Integer> PARTICLES_GUI_DISABLE_BUTTON_SLOTS() {
        return PARTICLES_GUI_DISABLE_BUTTON_SLOTS;
    }

    public static List<Object> PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE() {
        return PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE() {
        return PARTICLES_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE;
    }

    /**
     * Numbered particle options, replaced by a new map on each reload.
     */
    public static Map<Integer, List<Object>> PARTICLES_LIST() {
        return PARTICLES_LIST;
    }

    public static int DISCO_FLOOR_GUI_SIZE() {
        return DISCO_FLOOR_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> DISCO_FLOOR_GUI_EMPTY_MATERIALS() {
        return DISCO_FLOOR_GUI_EMPTY_MATERIALS;
    }

    public static List<Integer> DISCO_FLOOR_GUI_DISABLE_BUTTON_SLOTS() {
        return DISCO_FLOOR_GUI_DISABLE_BUTTON_SLOTS;
    }

    public static List<Object> DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE() {
        return DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE() {
        return DISCO_FLOOR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE;
    }

    public static Map<Integer, List<Object>> DISCO_FLOOR_LIST() {
        return DISCO_FLOOR_LIST;
    }

    public static int BOSS_BAR_GUI_SIZE() {
        return BOSS_BAR_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> BOSS_BAR_GUI_EMPTY_MATERIALS() {
        return BOSS_BAR_GUI_EMPTY_MATERIALS;
    }

    public static List<Integer> BOSS_BAR_GUI_DISABLE_BUTTON_SLOTS() {
        return BOSS_BAR_GUI_DISABLE_BUTTON_SLOTS;
    }

    public static List<Object> BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE() {
        return BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE() {
        return BOSS_BAR_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE;
    }

    /**
     * Color options as a numbered map. The style options come from a separate key and getter.
     */
    public static Map<Integer, List<Object>> BOSS_BAR_COLOR_LIST() {
        return BOSS_BAR_COLOR_LIST;
    }

    public static Map<Integer, List<Object>> BOSS_BAR_STYLE_LIST() {
        return BOSS_BAR_STYLE_LIST;
    }

    public static int DISCO_BALL_GUI_SIZE() {
        return DISCO_BALL_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> DISCO_BALL_GUI_EMPTY_MATERIALS() {
        return DISCO_BALL_GUI_EMPTY_MATERIALS;
    }

    public static List<Integer> DISCO_BALL_GUI_DISABLE_BUTTON_SLOTS() {
        return DISCO_BALL_GUI_DISABLE_BUTTON_SLOTS;
    }

    public static List<Object> DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE() {
        return DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE() {
        return DISCO_BALL_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE;
    }


    /**
     * Numbered disco ball options from loadMaterials.
     */
    public static Map<Integer, List<Object>> DISCO_BALL_LIST() {
        return DISCO_BALL_LIST;
    }

    public static int POCKET_BOOMBOX_GUI_SIZE() {
        return POCKET_BOOMBOX_GUI_SIZE;
    }

    public static Map<Integer, List<Object>> POCKET_BOOMBOX_GUI_EMPTY_MATERIALS() {
        return POCKET_BOOMBOX_GUI_EMPTY_MATERIALS;
    }

    public static List<Integer> POCKET_BOOMBOX_GUI_DISABLE_BUTTON_SLOTS() {
        return POCKET_BOOMBOX_GUI_DISABLE_BUTTON_SLOTS;
    }

    public static List<Object> POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE() {
        return POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_ACTIVE;
    }

    public static List<Object> POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE() {
        return POCKET_BOOMBOX_GUI_DISABLE_BUTTON_MATERIAL_INACTIVE;
    }

    /**
     * Numbered pocket boombox options, the last map read from config.
     */
    public static Map<Integer, List<Object>> POCKET_BOOMBOX_LIST() {
        return POCKET_BOOMBOX_LIST;
    }

    /**
     * The message getters return raw text from the messages file, or null when the key is absent.
     */
    public static String YOU_DONT_HAVE_PERMISSION() {
        return YOU_DONT_HAVE_PERMISSION;
    }

    public static String PLAYER_IS_NOT_ONLINE() {
        return PLAYER_IS_NOT_ONLINE;
    }

    public static String YOU_ARE_NOT_THE_PLAYER() {
        return YOU_ARE_NOT_THE_PLAYER;
    }

    public static String PLUGIN_RELOADED() {
        return PLUGIN_RELOADED;
    }

    public static String WRONG_FORMAT() {
        return WRONG_FORMAT;
    }

    public static String INTERNAL_ERROR() {
        return INTERNAL_ERROR;
    }

    public static String HAVENT_ENOUGH_MONEY() {
        return HAVENT_ENOUGH_MONEY;
    }

    public static String YOU_GOT_A_BOOMBOX() {
        return YOU_GOT_A_BOOMBOX;
    }

    public static String YOU_GAVE_BOOMBOX_TO_THE_PLAYER() {
        return YOU_GAVE_BOOMBOX_TO_THE_PLAYER;
    }

    public static String ITS_NOT_YOUR_BOOMBOX() {
        return ITS_NOT_YOUR_BOOMBOX;
    }

    public static String BOOMBOX_IS_ALREADY_OPEN() {
        return BOOMBOX_IS_ALREADY_OPEN;
    }

    public static String YOU_BOUGHT_NEW_MUSIC() {
        return YOU_BOUGHT_NEW_MUSIC;
    }

    public static String MUSIC_FILE_IS_NOT_EXISTS() {
        return MUSIC_FILE_IS_NOT_EXISTS;
    }

    public static String SONG_IS_NOT_EXISTS() {
        return SONG_IS_NOT_EXISTS;
    }

    public static String SONG_ALREADY_EXISTS() {
        return SONG_ALREADY_EXISTS;
    }

    public static String NEW_SONG_ADDED() {
        return NEW_SONG_ADDED;
    }

    public static String NEW_SONGS_ADDED() {
        return NEW_SONGS_ADDED;
    }

    public static String SONG_DELETED() {
        return SONG_DELETED;
    }

    public static String BOOMBOX_LIMIT() {
        return BOOMBOX_LIMIT;
    }

    public static String BOOMBOXES_WERE_OFF() {
        return BOOMBOXES_WERE_OFF;
    }

    public static String POCKET_BOOMBOX_WHILE_LISTENING_RECORDS() {
        return POCKET_BOOMBOX_WHILE_LISTENING_RECORDS;
    }

    public static String POCKET_BOOMBOX_RESTRICTIONS() {
        return POCKET_BOOMBOX_RESTRICTIONS;
    }

    public static String WAIT_MESSAGE() {
        return WAIT_MESSAGE;
    }

    public static String PROCESS_BEGUN() {
        return PROCESS_BEGUN;
    }

    public static String RADIO_ON_PAUSE() {
        return RADIO_ON_PAUSE;
    }

    /**
     * A string list, empty rather than null when the key is absent.
     */
    public static List<String> SONG_UPLOAD_FORMAT() {
        return SONG_UPLOAD_FORMAT;
    }

    public static String BOOMBOX_BLOCK_NAME() {
        return BOOMBOX_BLOCK_NAME;
    }

    public static List<String> BOOMBOX_BLOCK_LORE() {
        return BOOMBOX_BLOCK_LORE;
    }

    public static String LOBBY_BOOMBOX_BLOCK_NAME() {
        return LOBBY_BOOMBOX_BLOCK_NAME;
    }

    public static List<String> LOBBY_BOOMBOX_BLOCK_LORE() {
        return LOBBY_BOOMBOX_BLOCK_LORE;
    }

    /**
     * Raw text. Nothing here replaces placeholders in it.
     */
    public static String BOSS_BAR_TEXT() {
        return BOSS_BAR_TEXT;
    }

    public static String ACTION_BAR_TEXT() {
        return ACTION_BAR_TEXT;
    }

    /**
     * Carries the offset_1 prefix, fixed at reload time. A change to the developer pack setting
     * only shows after the next reload.
     */
    public static String MAIN_GUI_TITLE() {
        return MAIN_GUI_TITLE;
    }

    public static String MAIN_GUI_RADIO_BUTTON_TITLE() {
        return MAIN_GUI_RADIO_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_RADIO_BUTTON_LORE() {
        return MAIN_GUI_RADIO_BUTTON_LORE;
    }

    public static String MAIN_GUI_CATALOG_BUTTON_TITLE() {
        return MAIN_GUI_CATALOG_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_CATALOG_BUTTON_LORE() {
        return MAIN_GUI_CATALOG_BUTTON_LORE;
    }

    public static String MAIN_GUI_PLAYLIST_BUTTON_TITLE() {
        return MAIN_GUI_PLAYLIST_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_PLAYLIST_BUTTON_LORE() {
        return MAIN_GUI_PLAYLIST_BUTTON_LORE;
    }

    public static String MAIN_GUI_RECORDS_BUTTON_TITLE() {
        return MAIN_GUI_RECORDS_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_RECORDS_BUTTON_LORE() {
        return MAIN_GUI_RECORDS_BUTTON_LORE;
    }

    public static String MAIN_GUI_STATISTICS_BUTTON_TITLE() {
        return MAIN_GUI_STATISTICS_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_STATISTICS_BUTTON_LORE() {
        return MAIN_GUI_STATISTICS_BUTTON_LORE;
    }

    public static String MAIN_GUI_SETTINGS_BUTTON_TITLE() {
        return MAIN_GUI_SETTINGS_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_SETTINGS_BUTTON_LORE() {
        return MAIN_GUI_SETTINGS_BUTTON_LORE;
    }

    public static String MAIN_GUI_VOLUME_BUTTON_TITLE() {
        return MAIN_GUI_VOLUME_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_VOLUME_BUTTON_LORE() {
        return MAIN_GUI_VOLUME_BUTTON_LORE;
    }

    public static String MAIN_GUI_HEADPHONES_BUTTON_TITLE_ACTIVE() {
        return MAIN_GUI_HEADPHONES_BUTTON_TITLE_ACTIVE;
    }

    public static String MAIN_GUI_HEADPHONES_BUTTON_TITLE_INACTIVE() {
        return MAIN_GUI_HEADPHONES_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> MAIN_GUI_HEADPHONES_BUTTON_LORE() {
        return MAIN_GUI_HEADPHONES_BUTTON_LORE;
    }

    public static String MAIN_GUI_LOCK_BUTTON_TITLE_ACTIVE() {
        return MAIN_GUI_LOCK_BUTTON_TITLE_ACTIVE;
    }

    public static String MAIN_GUI_LOCK_BUTTON_TITLE_INACTIVE() {
        return MAIN_GUI_LOCK_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> MAIN_GUI_LOCK_BUTTON_LORE() {
        return MAIN_GUI_LOCK_BUTTON_LORE;
    }

    public static String MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_ACTIVE() {
        return MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_ACTIVE;
    }

    public static String MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_INACTIVE() {
        return MAIN_GUI_POCKET_BOOMBOX_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> MAIN_GUI_POCKET_BOOMBOX_BUTTON_LORE() {
        return MAIN_GUI_POCKET_BOOMBOX_BUTTON_LORE;
    }

    public static String MAIN_GUI_PLAY_BUTTON_TITLE() {
        return MAIN_GUI_PLAY_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_PLAY_BUTTON_LORE() {
        return MAIN_GUI_PLAY_BUTTON_LORE;
    }

    public static String MAIN_GUI_PAUSE_BUTTON_TITLE() {
        return MAIN_GUI_PAUSE_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_PAUSE_BUTTON_LORE() {
        return MAIN_GUI_PAUSE_BUTTON_LORE;
    }

    public static String MAIN_GUI_NEXT_SONG_BUTTON_TITLE() {
        return MAIN_GUI_NEXT_SONG_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_NEXT_SONG_BUTTON_LORE() {
        return MAIN_GUI_NEXT_SONG_BUTTON_LORE;
    }

    public static String MAIN_GUI_PREVIOUS_SONG_BUTTON_TITLE() {
        return MAIN_GUI_PREVIOUS_SONG_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_PREVIOUS_SONG_BUTTON_LORE() {
        return MAIN_GUI_PREVIOUS_SONG_BUTTON_LORE;
    }

    public static String MAIN_GUI_ACCELERATION_INCREASE_BUTTON_TITLE() {
        return MAIN_GUI_ACCELERATION_INCREASE_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_ACCELERATION_INCREASE_BUTTON_LORE() {
        return MAIN_GUI_ACCELERATION_INCREASE_BUTTON_LORE;
    }

    public static String MAIN_GUI_ACCELERATION_DECREASE_BUTTON_TITLE() {
        return MAIN_GUI_ACCELERATION_DECREASE_BUTTON_TITLE;
    }

    public static List<String> MAIN_GUI_ACCELERATION_DECREASE_BUTTON_LORE() {
        return MAIN_GUI_ACCELERATION_DECREASE_BUTTON_LORE;
    }

    /**
     * Prefixed in the same way as the main title.
     */
    public static String CATALOG_GUI_TITLE() {
        return CATALOG_GUI_TITLE;
    }

    public static List<String> CATALOG_GUI_MUSIC_BUTTON_LORE() {
        return CATALOG_GUI_MUSIC_BUTTON_LORE;
    }

    /**
     * The four status lists are independent, and any of them may be empty.
     */
    public static List<String> CATALOG_GUI_MUSIC_BUTTON_STATUS_1() {
        return CATALOG_GUI_MUSIC_BUTTON_STATUS_1;
    }

    public static List<String> CATALOG_GUI_MUSIC_BUTTON_STATUS_2() {
        return CATALOG_GUI_MUSIC_BUTTON_STATUS_2;
    }

    public static List<String> CATALOG_GUI_MUSIC_BUTTON_STATUS_3() {
        return CATALOG_GUI_MUSIC_BUTTON_STATUS_3;
    }

    public static List<String> CATALOG_GUI_MUSIC_BUTTON_STATUS_4() {
        return CATALOG_GUI_MUSIC_BUTTON_STATUS_4;
    }

    public static String CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_ACTIVE() {
        return CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_ACTIVE;
    }

    public static String CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_INACTIVE() {
        return CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_LORE() {
        return CATALOG_GUI_SHOW_ALL_SONGS_BUTTON_LORE;
    }

    public static String CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE() {
        return CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE;
    }

    public static String CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE() {
        return CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_LORE() {
        return CATALOG_GUI_SHOW_PURCHASED_SONGS_BUTTON_LORE;
    }

    public static String CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_ACTIVE() {
        return CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_ACTIVE;
    }

    public static String CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_INACTIVE() {
        return CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_LORE() {
        return CATALOG_GUI_SHOW_PLAYLIST_SONGS_BUTTON_LORE;
    }
    public static String CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_ACTIVE() {
        return CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_ACTIVE;
    }

    public static String CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_INACTIVE() {
        return CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_LORE() {
        return CATALOG_GUI_SHOW_MOST_LISTENED_SONGS_BUTTON_LORE;
    }

    public static String CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE() {
        return CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_ACTIVE;
    }

    public static String CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE() {
        return CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_LORE() {
        return CATALOG_GUI_SHOW_MOST_PURCHASED_SONGS_BUTTON_LORE;
    }

    public static String CATALOG_GUI_PREVIOUS_PAGE_BUTTON_TITLE() {
        return CATALOG_GUI_PREVIOUS_PAGE_BUTTON_TITLE;
    }

    public static List<String> CATALOG_GUI_PREVIOUS_PAGE_BUTTON_LORE() {
        return CATALOG_GUI_PREVIOUS_PAGE_BUTTON_LORE;
    }

    public static String CATALOG_GUI_NEXT_PAGE_BUTTON_TITLE() {
        return CATALOG_GUI_NEXT_PAGE_BUTTON_TITLE;
    }

    public static List<String> CATALOG_GUI_NEXT_PAGE_BUTTON_LORE() {
        return CATALOG_GUI_NEXT_PAGE_BUTTON_LORE;
    }

    /**
     * Keyed by page number as parsed in loadPageNames.
     */
    public static Map<Integer, String> CATALOG_GUI_PAGE_NAMES() {
        return CATALOG_GUI_PAGE_NAMES;
    }

    public static String PLAYLIST_GUI_TITLE() {
        return PLAYLIST_GUI_TITLE;
    }

    public static String PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_TITLE() {
        return PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_TITLE;
    }

    public static List<String> PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_LORE() {
        return PLAYLIST_GUI_PREVIOUS_PAGE_BUTTON_LORE;
    }

    public static String PLAYLIST_GUI_NEXT_PAGE_BUTTON_TITLE() {
        return PLAYLIST_GUI_NEXT_PAGE_BUTTON_TITLE;
    }

    public static List<String> PLAYLIST_GUI_NEXT_PAGE_BUTTON_LORE() {
        return PLAYLIST_GUI_NEXT_PAGE_BUTTON_LORE;
    }

    public static Map<Integer, String> PLAYLIST_GUI_PAGE_NAMES() {
        return PLAYLIST_GUI_PAGE_NAMES;
    }

    /**
     * Prefixed title, with no other records texts stored.
     */
    public static String RECORDS_GUI_TITLE() {
        return RECORDS_GUI_TITLE;
    }

    public static String STATISTICS_GUI_TITLE() {
        return STATISTICS_GUI_TITLE;
    }

    public static String STATISTICS_GUI_PURCHASES_BUTTON_TITLE() {
        return STATISTICS_GUI_PURCHASES_BUTTON_TITLE;
    }

    public static List<String> STATISTICS_GUI_PURCHASES_BUTTON_LORE() {
        return STATISTICS_GUI_PURCHASES_BUTTON_LORE;
    }

    public static String STATISTICS_GUI_AUDITIONS_BUTTON_TITLE() {
        return STATISTICS_GUI_AUDITIONS_BUTTON_TITLE;
    }

    public static List<String> STATISTICS_GUI_AUDITIONS_BUTTON_LORE() {
        return STATISTICS_GUI_AUDITIONS_BUTTON_LORE;
    }

    public static String SETTINGS_GUI_TITLE() {
        return SETTINGS_GUI_TITLE;
    }

    public static String SETTINGS_GUI_PARTICLES_BUTTON_TITLE() {
        return SETTINGS_GUI_PARTICLES_BUTTON_TITLE;
    }

    public static List<String> SETTINGS_GUI_PARTICLES_BUTTON_LORE() {
        return SETTINGS_GUI_PARTICLES_BUTTON_LORE;
    }

    public static String SETTINGS_GUI_DISCO_FLOOR_BUTTON_TITLE() {
        return SETTINGS_GUI_DISCO_FLOOR_BUTTON_TITLE;
    }

    public static List<String> SETTINGS_GUI_DISCO_FLOOR_BUTTON_LORE() {
        return SETTINGS_GUI_DISCO_FLOOR_BUTTON_LORE;
    }

    public static String SETTINGS_GUI_BOSS_BAR_BUTTON_TITLE() {
        return SETTINGS_GUI_BOSS_BAR_BUTTON_TITLE;
    }

    public static List<String> SETTINGS_GUI_BOSS_BAR_BUTTON_LORE() {
        return SETTINGS_GUI_BOSS_BAR_BUTTON_LORE;
    }

    public static String SETTINGS_GUI_DISCO_BALL_BUTTON_TITLE() {
        return SETTINGS_GUI_DISCO_BALL_BUTTON_TITLE;
    }

    public static List<String> SETTINGS_GUI_DISCO_BALL_BUTTON_LORE() {
        return SETTINGS_GUI_DISCO_BALL_BUTTON_LORE;
    }

    public static String SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_TITLE() {
        return SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_TITLE;
    }

    public static List<String> SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_LORE() {
        return SETTINGS_GUI_POCKET_BOOMBOX_BUTTON_LORE;
    }

    public static String PARTICLES_GUI_TITLE() {
        return PARTICLES_GUI_TITLE;
    }

    public static String PARTICLES_GUI_DISABLE_BUTTON_TITLE_ACTIVE() {
        return PARTICLES_GUI_DISABLE_BUTTON_TITLE_ACTIVE;
    }

    public static String PARTICLES_GUI_DISABLE_BUTTON_TITLE_INACTIVE() {
        return PARTICLES_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> PARTICLES_GUI_DISABLE_BUTTON_TITLE_LORE() {
        return PARTICLES_GUI_DISABLE_BUTTON_TITLE_LORE;
    }

    public static String DISCO_FLOOR_GUI_TITLE() {
        return DISCO_FLOOR_GUI_TITLE;
    }

    public static String DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_ACTIVE() {
        return DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_ACTIVE;
    }

    public static String DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_INACTIVE() {
        return DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_LORE() {
        return DISCO_FLOOR_GUI_DISABLE_BUTTON_TITLE_LORE;
    }

    public static String BOSS_BAR_GUI_TITLE() {
        return BOSS_BAR_GUI_TITLE;
    }

    public static String BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_ACTIVE() {
        return BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_ACTIVE;
    }

    public static String BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_INACTIVE() {
        return BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_LORE() {
        return BOSS_BAR_GUI_DISABLE_BUTTON_TITLE_LORE;
    }

    public static String DISCO_BALL_GUI_TITLE() {
        return DISCO_BALL_GUI_TITLE;
    }

    public static String DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_ACTIVE() {
        return DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_ACTIVE;
    }

    public static String DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_INACTIVE() {
        return DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_LORE() {
        return DISCO_BALL_GUI_DISABLE_BUTTON_TITLE_LORE;
    }

    public static String POCKET_BOOMBOX_GUI_TITLE() {
        return POCKET_BOOMBOX_GUI_TITLE;
    }

    public static String POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_ACTIVE() {
        return POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_ACTIVE;
    }

    public static String POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_INACTIVE() {
        return POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_INACTIVE;
    }

    public static List<String> POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_LORE() {
        return POCKET_BOOMBOX_GUI_DISABLE_BUTTON_TITLE_LORE;
    }

    /**
     * Raw text, or null when the key is absent.
     */
    public static String WRONG_COMMAND() {
        return WRONG_COMMAND;
    }
    
    /**
     * Already has %version% replaced. The substitution happens once per reload, not on each call.
     */
    public static String HELP_TITLE() {
        return HELP_TITLE;
    }

    /**
     * Maps a one-based help page number to a stored block. A number above the block count falls
     * back to the first block: with three blocks, 2 returns index 1 and 5 returns index 0. Zero or
     * a negative number reaches get with a negative index and throws an IndexOutOfBoundsException.
     * Any call also throws while no blocks are loaded.
     */
    public static List<String> HELP_LORE(int i) {
        return HELP_LORE.get(i > HELP_LORE.size() ? 0 : i - 1);
    }
    
    /**
     * Reads a numbered group at path and returns it keyed by integer. Given a section with key 3
     * holding [a, b], it returns 3 -> [a, b]. Any other value is returned through a cast.
     */
    private static Map<Integer, List<Object>> loadMaterials(String path) {
        Object obj = config.get(path);
        // getKeys(false) yields only direct children. A numbered child whose value is itself a
        // section therefore fails the list cast below with a ClassCastException.
        if (obj instanceof MemorySection section) {
            Map<Integer, List<Object>> map = new HashMap<>();
            for (String key : section.getKeys(false)) {
                // Integer.valueOf throws a NumberFormatException for a non-numeric key. The keys
                // "1" and "01" both parse to 1, and the later one in iteration order overwrites
                // the earlier.
                map.put(Integer.valueOf(key), (List<Object>) section.get(key));
            }
            return map;
        } else {
            // An absent key gives null, which passes the cast unchanged. A value that is not a
            // Map, such as a list, throws a ClassCastException. A Map is returned without its key
            // and value types being checked.
            return (Map<Integer, List<Object>>) obj;
        }
    }

    /**
     * Lets a slot setting be written either as a single number or as a list. A list is returned
     * without copying, and its elements are only assumed to be Integers. A single number becomes a
     * one-element immutable list, so 13 gives [13]. An absent key throws NullPointerException
     * in List.of, and a text value throws ClassCastException.
     */
    private static List<Integer> getSlots(String path) {
        Object obj = config.get(path);
        return obj instanceof List ? (List<Integer>) obj : List.of((Integer) obj);
    }

    /**
     * Same parsing as loadMaterials, but over messages and with each child read through getString,
     * giving a map from page number to name.
     */
    private static Map<Integer,String> loadPageNames(String path) {
        Object obj = messages.get(path);
        if (obj instanceof MemorySection section) {
            Map<Integer, String> map = new HashMap<>();
            for (String key : section.getKeys(false)) {
                // Non-numeric child keys throw a NumberFormatException, as in loadMaterials.
                map.put(Integer.valueOf(key), section.getString(key));
            }
            return map;
        } else {
            // Null for an absent key. A value that is not a Map throws a ClassCastException.
            return (Map<Integer, String>) obj;
        }
    }
}
