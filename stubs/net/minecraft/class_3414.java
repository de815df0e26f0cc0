// Stand-in for the game's sound event.
package net.minecraft;

public record class_3414(class_2960 comp_3319) {
}
