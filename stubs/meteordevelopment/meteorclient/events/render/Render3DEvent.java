// Stand-in for Meteor Client's event of one frame of world rendering.
package meteordevelopment.meteorclient.events.render;

import meteordevelopment.meteorclient.renderer.Renderer3D;

public class Render3DEvent {
    public final Renderer3D renderer;

    public Render3DEvent(Renderer3D renderer) {
        this.renderer = renderer;
    }
}
