// Stand-in for Meteor Client's on/off setting.
package meteordevelopment.meteorclient.settings;

public class BoolSetting extends Setting<Boolean> {
    private BoolSetting(String name, String description, Boolean defaultValue) {
        super(name, description, defaultValue);
    }

    @Override
    protected Boolean parseImpl(String text) {
        return text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
    }

    public static class Builder extends SettingBuilder<Builder, Boolean, BoolSetting> {
        @Override
        public BoolSetting build() {
            return new BoolSetting(name, description, defaultValue);
        }
    }
}
