// Stand-in for Meteor Client's whole-number setting, bounded by min and max.
package meteordevelopment.meteorclient.settings;

public class IntSetting extends Setting<Integer> {
    private final int min, max;

    private IntSetting(String name, String description, Integer defaultValue, int min, int max) {
        super(name, description, defaultValue);
        this.min = min;
        this.max = max;
    }

    /** Refuses a number outside min..max. */
    @Override
    protected Integer parseImpl(String text) {
        int v = Integer.parseInt(text);
        return v >= min && v <= max ? v : null;
    }

    public static class Builder extends SettingBuilder<Builder, Integer, IntSetting> {
        private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE;

        public Builder min(int min) {
            this.min = min;
            return this;
        }

        public Builder max(int max) {
            this.max = max;
            return this;
        }

        @Override
        public IntSetting build() {
            return new IntSetting(name, description, defaultValue, min, max);
        }
    }
}
