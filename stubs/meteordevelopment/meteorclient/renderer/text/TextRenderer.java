// Stand-in for Meteor Client's text renderer: it draws nothing and prints each text and where it goes.
package meteordevelopment.meteorclient.renderer.text;

import meteordevelopment.meteorclient.utils.render.color.Color;

public class TextRenderer {
    private static final TextRenderer INSTANCE = new TextRenderer();

    public static TextRenderer get() {
        return INSTANCE;
    }

    /**
     * Ignores the scale, so widths and heights never change with it.
     */
    public void begin(double scale, boolean scaleOnly, boolean big) {
    }

    /** Every glyph is 6 pixels wide. */
    public double getWidth(String text, boolean shadow) {
        return text.length() * 6;
    }

    public double getHeight(boolean shadow) {
        return 9;
    }

    public void render(String text, double x, double y, Color color, boolean shadow) {
        System.out.println("text at " + x + " " + y + " " + color + ": " + text);
    }

    public void end() {
    }
}
