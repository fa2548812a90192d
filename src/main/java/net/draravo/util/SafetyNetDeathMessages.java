/*
 * Rewrites a player's death message into a "woke up" message for players who opted into immediate
 * respawn. transform resolves the vanilla message to English through the loaded templates, falling
 * back to the component's own rendered text. It then strips the player's name and turns the
 * leading past-tense verb into a gerund phrase. The result fills the second argument of the
 * safetynet.death.woke_up translation, with the player's display name as the first. Players
 * without the flag get the vanilla component back unchanged.
 */
package net.draravo.util;

import java.util.regex.Matcher;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.draravo.data.SafetyNetAttachments;

import org.jspecify.annotations.Nullable;

public final class SafetyNetDeathMessages {

    private SafetyNetDeathMessages() {
    }

    /**
     * For players with this mod's immediate respawn flag, replaces the vanilla death message
     * with a "woke up" message built from the English cause of death.
     */
    public static Component transform(ServerPlayer player, Component vanilla) {
        // Only the per-player flag is checked, so the world gamerule alone leaves the message as
        // it is.
        if (!SafetyNetAttachments.isImmediateRespawn(player)) {
            return vanilla;
        }

        String playerName = player.getDisplayName().getString();
        String englishMessage = resolveEnglishMessage(vanilla, playerName);
        String cause = extractCause(englishMessage, playerName);
        // The cause is passed as literal text, so it stays English whatever language renders the
        // outer translation.
        return Component.translatable("safetynet.death.woke_up", player.getDisplayName(), Component.literal(cause));
    }

    private static String resolveEnglishMessage(Component vanilla, String playerName) {
        TranslatableContents translatable = getTranslatableContents(vanilla);
        if (translatable != null) {
            String englishTemplate = EnglishDeathLanguage.getTemplate(translatable.getKey());
            if (englishTemplate != null) {
                // Example: a template "%1$s drowned" with the argument Steve yields "Steve
                // drowned".
                return formatTemplate(englishTemplate, translatable.getArgs());
            }
        }

        // Fallback when the message is not translatable or its key was not loaded.
        return vanilla.getString();
    }

    @Nullable
    private static TranslatableContents getTranslatableContents(Component component) {
        if (component.getContents() instanceof TranslatableContents translatable) {
            return translatable;
        }
        return null;
    }

    private static String formatTemplate(String template, Object[] args) {
        String result = template;
        for (int index = 0; index < args.length; index++) {
            // Positional placeholders come first: %1$s takes args[0] and %2$s takes args[1].
            // String.replace is literal, so no escaping is needed here.
            result = result.replace("%" + (index + 1) + "$s", formatArgument(args[index]));
        }

        // Sequential %s placeholders are filled in argument order. quoteReplacement stops a $ or \
        // in a name from being read as a regex group reference. Example: "%s was slain by %s" with
        // [Steve, Zombie] gives "Steve was slain by Zombie".
        for (Object arg : args) {
            result = result.replaceFirst("%s", Matcher.quoteReplacement(formatArgument(arg)));
        }
        return result;
    }

    private static String formatArgument(Object arg) {
        // Component arguments, such as player or killer names, render as their plain text.
        if (arg instanceof Component component) {
            return component.getString();
        }
        return String.valueOf(arg);
    }

    private static String extractCause(String message, String playerName) {
        String rest = stripPlayerPrefix(message, playerName);
        // Prefix rules turn the first verb into a gerund and keep the rest. For example, "was
        // slain by Zombie" becomes "being slain by Zombie".
        if (rest.startsWith("was ")) {
            return "being " + rest.substring(4);
        }
        if (rest.startsWith("got ")) {
            return "getting " + rest.substring(4);
        }
        if (rest.startsWith("fell ")) {
            return "falling " + rest.substring(5);
        }
        if (rest.startsWith("hit ")) {
            return "hitting " + rest.substring(4);
        }
        if (rest.startsWith("walked ")) {
            return "walking " + rest.substring(7);
        }
        if (rest.startsWith("went ")) {
            return "going " + rest.substring(5);
        }
        if (rest.startsWith("tried ")) {
            return "trying " + rest.substring(6);
        }
        if (rest.startsWith("died ")) {
            return "dying " + rest.substring(5);
        }
        // Handles whole phrases with no following text. For example, "drowned" becomes "drowning",
        // and a bare "died" becomes "death" because the prefix rule needs a trailing space.
        // Unknown text passes through unchanged.
        return switch (rest) {
            case "drowned" -> "drowning";
            case "experienced kinetic energy" -> "experiencing kinetic energy";
            case "fell out of the world" -> "falling out of the world";
            case "starved to death" -> "starving to death";
            case "froze to death" -> "freezing to death";
            case "burned to death" -> "burning to death";
            case "went up in flames" -> "going up in flames";
            case "withered away" -> "withering away";
            case "suffocated in a wall" -> "suffocating in a wall";
            case "died" -> "death";
            default -> rest;
        };
    }

    private static String stripPlayerPrefix(String message, String playerName) {
        // The match is case-sensitive on the display name. If the message does not start with the
        // name, the whole message is kept, and trim removes the space left after the name.
        if (message.startsWith(playerName)) {
            return message.substring(playerName.length()).trim();
        }
        return message.trim();
    }
}
