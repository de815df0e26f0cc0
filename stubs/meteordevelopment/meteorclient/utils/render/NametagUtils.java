// Stand-in for Meteor Client's helper that places labels over points of the world.
package meteordevelopment.meteorclient.utils.render;

import org.joml.Vector3d;

public class NametagUtils {
    /** Projects the point onto the screen; the stand-in reports every point as seen. */
    public static boolean to2D(Vector3d pos, double scale) {
        return true;
    }

    public static void begin(Vector3d pos) {
        System.out.println("label over " + pos.x + " " + pos.y + " " + pos.z);
    }

    public static void end() {
    }
}
