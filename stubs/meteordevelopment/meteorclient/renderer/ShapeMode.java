// Stand-in for Meteor Client's choice of what a shape draws: here only both sides and lines.
package meteordevelopment.meteorclient.renderer;

public enum ShapeMode {
    Both
}
