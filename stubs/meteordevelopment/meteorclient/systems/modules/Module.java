// Stand-in for Meteor Client's module: a named feature with settings that hears events while it is on.
package meteordevelopment.meteorclient.systems.modules;

import meteordevelopment.meteorclient.MeteorClient;
import meteordevelopment.meteorclient.settings.Settings;

import net.minecraft.class_310;

public abstract class Module {
    protected final class_310 mc = class_310.method_1551();
    public final Settings settings = new Settings();
    public final Category category;
    public final String name, description;
    private boolean active;

    public Module(Category category, String name, String description) {
        this.category = category;
        this.name = name;
        this.description = description;
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    /** Turns the module on, subscribed to the event bus, or off, unsubscribed. */
    public void toggle() {
        active = !active;
        if (active) {
            MeteorClient.EVENT_BUS.subscribe(this);
            onActivate();
        } else {
            MeteorClient.EVENT_BUS.unsubscribe(this);
            onDeactivate();
        }
    }

    /** Prints one chat line in the module's name; the § colour codes that the chat would show are left out. */
    public void info(String message) {
        System.out.println("[" + name + "] " + message.replaceAll("§.", ""));
    }
}
