// Stand-in for Meteor Client's colour setting, set from text as "r,g,b,a".
package meteordevelopment.meteorclient.settings;

import java.util.Arrays;

import meteordevelopment.meteorclient.utils.render.color.SettingColor;

public class ColorSetting extends Setting<SettingColor> {
    private ColorSetting(String name, String description, SettingColor defaultValue) {
        super(name, description, defaultValue);
    }

    @Override
    protected SettingColor parseImpl(String text) {
        int[] c = Arrays.stream(text.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
        return new SettingColor(c[0], c[1], c[2], c[3]);
    }

    public static class Builder extends SettingBuilder<Builder, SettingColor, ColorSetting> {
        @Override
        public ColorSetting build() {
            return new ColorSetting(name, description, defaultValue);
        }
    }
}
