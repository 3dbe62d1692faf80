/*
 * Stand-in for the SIMalliance Open Mobile API's Channel to an applet, over the platform's
 * android.se.omapi.Channel.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

/**
 * Passes transmit, getSelectResponse and close straight to the wrapped android.se.omapi.Channel,
 * and answers isClosed as not isOpen.
 */
public class Channel {
    private final Session session;
    private final android.se.omapi.Channel channel;

    Channel(Session session, android.se.omapi.Channel channel) {
        this.session = session;
        this.channel = channel;
    }

    public byte[] transmit(byte[] command) throws IOException {
        return channel.transmit(command);
    }

    public byte[] getSelectResponse() {
        return channel.getSelectResponse();
    }

    public void close() {
        channel.close();
    }

    public boolean isClosed() {
        return !channel.isOpen();
    }

    public Session getSession() {
        return session;
    }
}
