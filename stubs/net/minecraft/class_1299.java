// Stand-in for the game's entity type, named by its id path ("item", "arrow", ...).
package net.minecraft;

public record class_1299(String method_35050) {
}
