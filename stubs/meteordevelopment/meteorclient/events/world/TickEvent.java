// Stand-in for Meteor Client's tick events; the game ticks 20 times a second.
package meteordevelopment.meteorclient.events.world;

public class TickEvent {
    /** Posted at the end of each game tick. */
    public static class Post {
    }
}
