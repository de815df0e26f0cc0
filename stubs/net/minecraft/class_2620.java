// Stand-in for the game's block-breaking progress packet.
package net.minecraft;

public record class_2620(int method_11280, class_2338 method_11277) {
}
