/*
 * Loads the English death-message templates from the game's bundled en_us language file at server
 * start and serves them by translation key. register hooks the load onto the server-starting
 * event. getTemplate returns null for keys that are not present, or for any key until a load has
 * succeeded.
 */
package net.draravo.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;
import net.draravo.SafetynetMod;

import org.jspecify.annotations.Nullable;

public final class EnglishDeathLanguage {

    /**
     * Holds only keys that begin with "death."; it is written only by load.
     */
    private static final Map<String, String> DEATH_TEMPLATES = new HashMap<>();

    /**
     * Set only after a successful parse, so a failed load is tried again on the next server start
     * in the same process.
     */
    private static boolean loaded;

    private EnglishDeathLanguage() {
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTING.register(EnglishDeathLanguage::load);
    }

    private static void load(MinecraftServer server) {
        if (loaded) {
            return;
        }
        // getResourceAsStream returns null when the file is absent, and that selects the warning
        // branch.
        Optional.ofNullable(MinecraftServer.class.getResourceAsStream("/assets/minecraft/lang/en_us.json"))
            .ifPresentOrElse(resource -> {
                // Reads the vanilla English file from the game jar (server resources hold only data),
                // so messages stay English whatever language the player uses.
                try (InputStreamReader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        String key = entry.getKey();
                        if (key.startsWith("death.")) {
                            // getAsString throws for non-string values, which ends the loop and
                            // leaves loaded false, although entries already added stay in the map.
                            DEATH_TEMPLATES.put(key, entry.getValue().getAsString());
                        }
                    }
                    loaded = true;
                    SafetynetMod.LOGGER.info("Loaded {} English death message templates.", DEATH_TEMPLATES.size());
                } catch (Exception e) {
                    SafetynetMod.LOGGER.warn("Failed to load English death messages.", e);
                }
            }, () -> SafetynetMod.LOGGER.warn("Could not find minecraft:lang/en_us.json for death messages."));
    }

    @Nullable
    public static String getTemplate(String key) {
        return DEATH_TEMPLATES.get(key);
    }
}
