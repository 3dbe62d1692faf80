/*
 * Stand-in for the phone's secure element service (the platform OMAPI service of com.android.se,
 * which android.se.omapi.SEService binds, and which the SIMalliance stand-in reaches through it):
 * one reader, READER, over a SecureElementStandIn. A session opens logical channels, each selecting
 * its applet by AID, and carries APDUs to it. A test makes it what binding intent() reaches.
 */
package standin.se;

import android.content.ComponentName;
import android.content.Intent;
import android.os.ServiceSpecificException;
import android.se.omapi.ISecureElementChannel;
import android.se.omapi.ISecureElementListener;
import android.se.omapi.ISecureElementReader;
import android.se.omapi.ISecureElementService;
import android.se.omapi.ISecureElementSession;
import android.se.omapi.SEService;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the OMAPI binder interfaces with one reader over an in-memory card, where a session opens
 * logical channels that select an applet by AID and carry APDUs to it.
 */
public class OmapiServiceStandIn extends ISecureElementService.Stub {
    public static final ComponentName COMPONENT =
            new ComponentName("com.android.se", "com.android.se.SecureElementService");
    public static final String READER = "SIM1";

    /** What android.se.omapi.SEService binds. */
    public static Intent intent() {
        return new Intent(ISecureElementService.class.getName()).setComponent(COMPONENT);
    }

    private final SecureElementStandIn card;

    public OmapiServiceStandIn(SecureElementStandIn card) {
        this.card = card;
    }

    @Override
    public String[] getReaders() {
        return new String[]{READER};
    }

    @Override
    public ISecureElementReader getReader(String name) {
        if (!READER.equals(name)) {
            throw new IllegalArgumentException("no reader " + name);
        }
        return new ReaderStandIn();
    }

    /**
     * Reports every package as not allowed, unlike the platform service, which answers from the
     * secure element's access rules.
     */
    @Override
    public boolean[] isNfcEventAllowed(String reader, byte[] aid, String[] packageNames, int userId) {
        return new boolean[packageNames.length];
    }

    @Override
    public int getInterfaceVersion() {
        return VERSION;
    }

    @Override
    public String getInterfaceHash() {
        return HASH;
    }

    final class ReaderStandIn extends ISecureElementReader.Stub {
        private final List<SessionStandIn> sessions = new ArrayList<>();

        @Override
        public boolean isSecureElementPresent() {
            return true;
        }

        @Override
        public ISecureElementSession openSession() {
            SessionStandIn session = new SessionStandIn();
            sessions.add(session);
            return session;
        }

        @Override
        public void closeSessions() {
            for (SessionStandIn session : sessions) {
                session.close();
            }
            sessions.clear();
        }

        /**
         * Only closes the sessions; unlike the platform service, the card itself is not reset.
         */
        @Override
        public boolean reset() {
            closeSessions();
            return true;
        }

        @Override
        public int getInterfaceVersion() {
            return VERSION;
        }

        @Override
        public String getInterfaceHash() {
            return HASH;
        }
    }

    final class SessionStandIn extends ISecureElementSession.Stub {
        private final List<ChannelStandIn> channels = new ArrayList<>();
        private boolean closed;

        @Override
        public byte[] getAtr() {
            return card.atr();
        }

        @Override
        public void close() {
            closeChannels();
            closed = true;
        }

        @Override
        public void closeChannels() {
            for (ChannelStandIn channel : channels) {
                channel.close();
            }
            channels.clear();
        }

        @Override
        public boolean isClosed() {
            return closed;
        }

        /**
         * Opens a logical channel and ignores p2, where the platform opens the basic channel.
         */
        @Override
        public ISecureElementChannel openBasicChannel(byte[] aid, byte p2, ISecureElementListener listener) {
            return openLogicalChannel(aid, p2, listener);
        }

        @Override
        public ISecureElementChannel openLogicalChannel(byte[] aid, byte p2, ISecureElementListener listener) {
            if (closed) {
                throw new IllegalStateException("session is closed");
            }
            SecureElementStandIn.Channel channel = card.openLogicalChannel(aid);
            if (channel == null) {
                throw new ServiceSpecificException(SEService.NO_SUCH_ELEMENT_ERROR, "applet not found");
            }
            ChannelStandIn opened = new ChannelStandIn(channel);
            channels.add(opened);
            return opened;
        }

        @Override
        public int getInterfaceVersion() {
            return VERSION;
        }

        @Override
        public String getInterfaceHash() {
            return HASH;
        }
    }

    final class ChannelStandIn extends ISecureElementChannel.Stub {
        private final SecureElementStandIn.Channel channel;
        private boolean closed;

        ChannelStandIn(SecureElementStandIn.Channel channel) {
            this.channel = channel;
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public boolean isClosed() {
            return closed;
        }

        @Override
        public boolean isBasicChannel() {
            return false;
        }

        @Override
        public byte[] getSelectResponse() {
            return channel.getSelectResponse();
        }

        @Override
        public byte[] transmit(byte[] command) {
            if (closed) {
                throw new IllegalStateException("channel is closed");
            }
            return channel.transmit(command);
        }

        /**
         * Always false in this stub; the platform sends a SELECT for the next matching applet.
         */
        @Override
        public boolean selectNext() {
            return false;
        }

        @Override
        public int getInterfaceVersion() {
            return VERSION;
        }

        @Override
        public String getInterfaceHash() {
            return HASH;
        }
    }
}
