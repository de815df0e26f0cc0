// Stand-in for the game's explosion packet.
package net.minecraft;

public record class_2664(class_243 comp_2883) {
}
