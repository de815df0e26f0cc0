// Stand-in for Meteor Client's decimal setting, bounded by min and max.
package meteordevelopment.meteorclient.settings;

public class DoubleSetting extends Setting<Double> {
    private final double min, max;

    private DoubleSetting(String name, String description, Double defaultValue, double min, double max) {
        super(name, description, defaultValue);
        this.min = min;
        this.max = max;
    }

    /** Refuses a number outside min..max. */
    @Override
    protected Double parseImpl(String text) {
        double v = Double.parseDouble(text);
        return v >= min && v <= max ? v : null;
    }

    public static class Builder extends SettingBuilder<Builder, Double, DoubleSetting> {
        private double min = Double.NEGATIVE_INFINITY, max = Double.POSITIVE_INFINITY;

        public Builder defaultValue(double defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder min(double min) {
            this.min = min;
            return this;
        }

        public Builder max(double max) {
            this.max = max;
            return this;
        }

        /** The end of the settings screen's slider; the stand-in host has no screen. */
        public Builder sliderMax(double sliderMax) {
            return this;
        }

        @Override
        public DoubleSetting build() {
            return new DoubleSetting(name, description, defaultValue, min, max);
        }
    }
}
