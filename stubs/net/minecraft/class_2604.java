// Stand-in for the game's entity spawn packet.
package net.minecraft;

public record class_2604(class_1299 method_11169, double method_11175, double method_11174, double method_11176) {
}
