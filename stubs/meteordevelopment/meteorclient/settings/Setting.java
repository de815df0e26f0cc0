// Stand-in for Meteor Client's setting: a named value that the settings screen sets from text.
package meteordevelopment.meteorclient.settings;

public abstract class Setting<T> {
    public final String name, description;
    private T value;

    protected Setting(String name, String description, T defaultValue) {
        this.name = name;
        this.description = description;
        this.value = defaultValue;
    }

    public T get() {
        return value;
    }

    /** Sets the value from text, as the settings screen would; false, and no change, when the text is refused. */
    public boolean parse(String text) {
        try {
            T parsed = parseImpl(text.trim());
            // No change callback runs here, unlike Meteor Client, where a newly parsed value also
            // triggers the setting's onChanged.
            if (parsed != null) value = parsed;
            return parsed != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The value that the text stands for, or null when it is refused. */
    protected abstract T parseImpl(String text);

    /** The parts of a builder that every setting shares. */
    @SuppressWarnings("unchecked")
    public abstract static class SettingBuilder<B, V, S> {
        protected String name, description = "";
        protected V defaultValue;

        public B name(String name) {
            this.name = name;
            return (B) this;
        }

        public B description(String description) {
            this.description = description;
            return (B) this;
        }

        public B defaultValue(V defaultValue) {
            this.defaultValue = defaultValue;
            return (B) this;
        }

        public abstract S build();
    }
}
