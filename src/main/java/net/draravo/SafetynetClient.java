/*
 * Client-side Fabric entry point whose initializer performs no work.
 */
package net.draravo;

import net.fabricmc.api.ClientModInitializer;

public class SafetynetClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
