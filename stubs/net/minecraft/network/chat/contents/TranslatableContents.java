// Stand-in for Minecraft's TranslatableContents and Language: the en_us strings of Minecraft and each mod.
package net.minecraft.network.chat.contents;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.*;
import net.minecraft.network.chat.*;

public record TranslatableContents(String getKey, Object[] getArgs) implements ComponentContents {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    public static void load(String namespace) {
        var file = TranslatableContents.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        JsonParser.parseReader(new InputStreamReader(file)).getAsJsonObject().entrySet()
            .forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
    }

    public String text() {
        return String.format(LANGUAGE.getOrDefault(getKey, getKey),
            Arrays.stream(getArgs).map(arg -> arg instanceof Component text ? text.getString() : arg).toArray());
    }
}
