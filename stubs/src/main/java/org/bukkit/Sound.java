// Stand-in for the Bukkit API (org.bukkit), written for this project's tests and start; not the real server.
package org.bukkit;

/**
 * Only eight sounds here; Bukkit's Sound covers every game sound.
 */
public enum Sound {
    ENTITY_VILLAGER_AMBIENT("entity.villager.ambient"), UI_BUTTON_CLICK("ui.button.click"), ENTITY_VILLAGER_NO("entity.villager.no"),
    BLOCK_NOTE_BLOCK_BASS("block.note_block.bass"), ITEM_BOOK_PAGE_TURN("item.book.page_turn"), UI_LOOM_SELECT_PATTERN("ui.loom.select_pattern"),
    ENTITY_PLAYER_LEVELUP("entity.player.levelup"), ENTITY_ITEM_FRAME_ADD_ITEM("entity.item_frame.add_item");

    private final String key;

    Sound(String key) { this.key = "minecraft:" + key; }

    /** Stand-in plumbing: the sound's key, e.g. "minecraft:ui.button.click". */
    public String standInKey() { return key; }
}
