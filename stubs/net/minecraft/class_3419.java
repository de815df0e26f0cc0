// Stand-in for the game's sound categories.
package net.minecraft;

public enum class_3419 {
    field_15248("players"), field_15245("blocks"), field_15251("hostile");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String method_14840() {
        return name;
    }
}
