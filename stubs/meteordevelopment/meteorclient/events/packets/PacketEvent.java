// Stand-in for Meteor Client's packet events.
package meteordevelopment.meteorclient.events.packets;

public class PacketEvent {
    /** A packet that the client received from the server. */
    public static class Receive {
        public final Object packet;

        public Receive(Object packet) {
            this.packet = packet;
        }
    }
}
