/*
 * Stand-in for the SIMalliance Open Mobile API's Session with a secure element, over the
 * platform's android.se.omapi.Session.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Session {
    private final Reader reader;
    private final android.se.omapi.Session session;

    Session(Reader reader, android.se.omapi.Session session) {
        this.reader = reader;
        this.session = session;
    }

    /** A logical channel to the applet aid; throws NoSuchElementException when the SE lacks it. */
    public Channel openLogicalChannel(byte[] aid) throws IOException {
        android.se.omapi.Channel channel = session.openLogicalChannel(aid);
        if (channel == null) {
            throw new IOException("no logical channel available");
        }
        return new Channel(this, channel);
    }

    public boolean isClosed() {
        return session.isClosed();
    }

    public void close() {
        session.close();
    }

    public Reader getReader() {
        return reader;
    }
}
