// Stand-in for Meteor Client's start: its event bus, and the loading of the addons that the game hands on.
package meteordevelopment.meteorclient;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import meteordevelopment.meteorclient.addons.GithubRepo;
import meteordevelopment.meteorclient.addons.MeteorAddon;
import meteordevelopment.orbit.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeteorClient {
    public static final Logger LOG = LoggerFactory.getLogger("Meteor Client");
    public static final EventBus EVENT_BUS = new EventBus();

    /**
     * Loads each addon named under the {@code meteor} entrypoint of fabric.mod.json: registers its
     * package with the event bus, then calls onRegisterCategories and onInitialize.
     */
    public static void init() throws Exception {
        // Reads the meteor entrypoints straight from fabric.mod.json on the classpath, where
        // Meteor Client asks Fabric Loader for them.
        try (Reader in = new InputStreamReader(MeteorClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("meteor")) {
                MeteorAddon addon = (MeteorAddon) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
                EVENT_BUS.registerPackage(addon.getPackage());
                addon.onRegisterCategories();
                addon.onInitialize();
                GithubRepo repo = addon.getRepo();
                LOG.info("Loaded addon {} from github.com/{}/{}", addon.getPackage(), repo.owner(), repo.name());
            }
        }
    }
}
