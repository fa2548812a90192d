// Stand-in for Fabric API's Event: its handlers, in order of registration.
package net.fabricmc.fabric.api.event;

import java.util.*;

public record Event<T>(List<T> handlers) {
    public Event() { this(new ArrayList<>()); }

    public void register(T handler) { handlers.add(handler); }
}
