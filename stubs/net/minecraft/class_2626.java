// Stand-in for the game's block update packet.
package net.minecraft;

public record class_2626(class_2338 method_11309) {
}
