// Stand-in for the Minecraft server internals (net.minecraft), written for this project's tests and start; not the real server.
package net.minecraft.network.chat;

/**
 * A chat text; here only its plain string.
 */
public record Component(String text) {

    public static Component nullToEmpty(String text) {
        return new Component(text == null ? "" : text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }
}
