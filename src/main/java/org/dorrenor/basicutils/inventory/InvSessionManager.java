/*
 * Maps each Player object to one session in a HashMap. getOrCreateNewSession builds a session
 * lazily by reflection, and the other getters read without creating one. Sessions leave only
 * through removeSession or through edits to the live map that getSessions returns. Subclasses
 * supply returnToPreviousPage.
 */
package org.dorrenor.basicutils.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps one session per player, created from the session class given to the constructor.
 */
public abstract class InvSessionManager {

    private final Class<? extends InvSessionInstance> sessionClass;
    private final Map<Player, InvSessionInstance> sessions = new HashMap<>();

    public InvSessionManager(Class<? extends InvSessionInstance> sessionClass){
        this.sessionClass = sessionClass;
    }

    public Map<Player, InvSessionInstance> getSessions(){
        return sessions;
    }

    public @Nullable InvSessionInstance getSession(Player player){
        return sessions.get(player);
    }

    /**
     * The session class needs a public no-argument constructor.
     */
    public InvSessionInstance getOrCreateNewSession(Player player){
        // computeIfAbsent runs the factory only for an absent player; if construction throws,
        // nothing is stored and the next call tries again.
        return sessions.computeIfAbsent(player, p -> {
            try {
                return sessionClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + sessionClass.getName(), e);
            }
        });
    }

    /**
     * Without a session the player's open screen is closed and null is returned.
     */
    @SuppressWarnings("unchecked")
    public @Nullable <T extends InvSessionInstance> T getSessionOrCloseInventory(Player player){
        InvSessionInstance session = sessions.get(player);
        if (session == null) player.closeInventory();
        // The cast is unchecked, so asking for the wrong subclass fails with ClassCastException
        // where the caller assigns the result.
        return (T) session;
    }

    public void removeSession(Player player){
        sessions.remove(player);
    }

    /**
     * Called when the player closes a screen of the session.
     */
    public abstract void returnToPreviousPage(Player player);
}
