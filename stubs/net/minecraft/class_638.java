// Stand-in for the game's client world.
package net.minecraft;

/**
 * Holds no state or methods, unlike the game's client world.
 */
public class class_638 {
}
