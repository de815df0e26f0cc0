// Stand-in for the game's client player: entity id and position.
package net.minecraft;

public record class_746(int method_5628, double method_23317, double method_23318, double method_23321) {
    /** The eye position, 1.62 blocks above the feet. */
    public class_243 method_33571() {
        // Always standing height; the game lowers it when sneaking or swimming.
        return new class_243(method_23317, method_23318 + 1.62, method_23321);
    }
}
