// Stand-in for Fabric Loader's ModInitializer: the main entrypoint a mod offers.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
