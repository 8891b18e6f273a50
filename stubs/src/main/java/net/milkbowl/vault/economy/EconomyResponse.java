// Stand-in for the Vault economy API (net.milkbowl.vault), written for this project's tests and start; not the real plugin.
package net.milkbowl.vault.economy;

/**
 * The reply to a withdrawal; nothing in this project reads it.
 */
public class EconomyResponse {
}
