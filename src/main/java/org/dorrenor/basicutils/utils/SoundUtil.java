/*
 * Each feedback event maps to one fixed vanilla sound, and all of them go through play, so volume
 * or pitch for every event changes in one place.
 */
package org.dorrenor.basicutils.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Screen feedback sounds, heard only by the player.
 */
public class SoundUtil {

    public static void click(Player player){
        play(player, Sound.UI_BUTTON_CLICK);
    }

    public static void reject(Player player){
        play(player, Sound.BLOCK_NOTE_BLOCK_BASS);
    }

    public static void noPermission(Player player){
        play(player, Sound.ENTITY_VILLAGER_NO);
    }

    public static void changePage(Player player){
        play(player, Sound.ITEM_BOOK_PAGE_TURN);
    }

    public static void changeTool(Player player){
        play(player, Sound.UI_LOOM_SELECT_PATTERN);
    }

    public static void purchase(Player player){
        play(player, Sound.ENTITY_PLAYER_LEVELUP);
    }

    public static void importPainting(Player player){
        play(player, Sound.ENTITY_ITEM_FRAME_ADD_ITEM);
    }

    private static void play(Player player, Sound sound){
        // Volume and pitch of 1 keep each sound at its normal loudness and pitch, and the sound is
        // placed at the player's own position.
        player.playSound(player.getLocation(), sound, 1f, 1f);
    }
}
