// Stand-in for Forge's net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    /** What a message handler knows about the message it is handling. */
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        /**
         * Forge's enqueueWork is absent here.
         */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player the message came from (client to server) or went to (server to client). */
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }
    }
}
