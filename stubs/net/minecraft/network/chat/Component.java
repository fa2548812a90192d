// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public record Component(ComponentContents getContents) {
    public static Component literal(String text) { return new Component(() -> text); }

    public static Component translatable(String key, Object... args) {
        return new Component(new TranslatableContents(key, args));
    }

    public String getString() { return getContents.text(); }
}
