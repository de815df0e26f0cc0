// Stand-in for Meteor Client's settings of one module, in named groups.
package meteordevelopment.meteorclient.settings;

import java.util.ArrayList;
import java.util.List;

public class Settings {
    private final List<SettingGroup> groups = new ArrayList<>();
    private final SettingGroup defaultGroup = createGroup("General");

    public SettingGroup getDefaultGroup() {
        return defaultGroup;
    }

    public SettingGroup createGroup(String name) {
        SettingGroup group = new SettingGroup(name);
        groups.add(group);
        return group;
    }

    /** The setting of that name in any group, or null. */
    public Setting<?> get(String name) {
        for (SettingGroup group : groups)
            for (Setting<?> setting : group.settings)
                if (setting.name.equals(name)) return setting;
        return null;
    }
}
