/*
 * Plugs into the Meteor client as an addon: it registers one shared "Pedro Debug" category, then
 * on initialization logs a load message and adds a single SigmaDebug module instance to the module
 * registry.
 */
package com.pedro.addon;

import com.mojang.logging.LogUtils;
import com.pedro.addon.modules.SigmaDebug;

import meteordevelopment.meteorclient.addons.GithubRepo;
import meteordevelopment.meteorclient.addons.MeteorAddon;
import meteordevelopment.meteorclient.systems.modules.Category;
import meteordevelopment.meteorclient.systems.modules.Modules;

import org.slf4j.Logger;

public class PedroAddon extends MeteorAddon {
    public static final Logger LOG = LogUtils.getLogger();
    /**
     * Held statically so modules can reference the same Category instance registered below.
     */
    public static final Category CATEGORY = new Category("Pedro Debug");

    @Override
    public void onInitialize() {
        LOG.info("Pedro Debug addon loaded.");
        Modules.get().add(new SigmaDebug());
    }

    @Override
    public void onRegisterCategories() {
        Modules.registerCategory(CATEGORY);
    }

    @Override
    public String getPackage() { return "com.pedro.addon"; }

    @Override
    public GithubRepo getRepo() { return new GithubRepo("example-user", "debug-addon"); }
}
