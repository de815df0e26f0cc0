// Stand-in for Meteor Client's module registry.
package meteordevelopment.meteorclient.systems.modules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Modules {
    private static final Modules INSTANCE = new Modules();
    private static final List<Category> CATEGORIES = new ArrayList<>();
    private final Map<String, Module> modules = new HashMap<>();

    public static Modules get() {
        return INSTANCE;
    }

    public static void registerCategory(Category category) {
        CATEGORIES.add(category);
    }

    /** Refuses a module whose category was never registered. */
    public void add(Module module) {
        if (!CATEGORIES.contains(module.category))
            throw new IllegalStateException("Category " + module.category.name + " is not registered");
        modules.put(module.name, module);
    }

    /** The module of that name, or null. */
    public Module get(String name) {
        return modules.get(name);
    }
}
