// Stand-in for Meteor Client's colour.
package meteordevelopment.meteorclient.utils.render.color;

public class Color {
    public int r, g, b, a;

    public Color(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    @Override
    public String toString() {
        return r + "," + g + "," + b + "," + a;
    }
}
