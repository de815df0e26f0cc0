// Stand-in for the game's identifier, here its path alone.
package net.minecraft;

public record class_2960(String method_12832) {
}
