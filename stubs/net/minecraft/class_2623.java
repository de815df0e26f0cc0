// Stand-in for the game's block event packet.
package net.minecraft;

public record class_2623(class_2338 method_11298, int method_11294) {
}
