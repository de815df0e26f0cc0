// Stand-in for Meteor Client's 3D renderer: it draws nothing and prints one line a shape instead.
package meteordevelopment.meteorclient.renderer;

import meteordevelopment.meteorclient.utils.render.color.Color;

public class Renderer3D {
    /**
     * The mode and excludeDir arguments are ignored; every box prints alike whatever they hold.
     */
    public void box(double x1, double y1, double z1, double x2, double y2, double z2,
                    Color sideColor, Color lineColor, ShapeMode mode, int excludeDir) {
        System.out.println("box " + x1 + " " + y1 + " " + z1 + " to " + x2 + " " + y2 + " " + z2
            + " sides " + sideColor + " lines " + lineColor);
    }

    public void line(double x1, double y1, double z1, double x2, double y2, double z2, Color color) {
        System.out.println("line " + x1 + " " + y1 + " " + z1 + " to " + x2 + " " + y2 + " " + z2 + " " + color);
    }
}
