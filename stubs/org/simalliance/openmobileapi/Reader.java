/*
 * Stand-in for the SIMalliance Open Mobile API's Reader (a secure element slot), over the
 * platform's android.se.omapi.Reader.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Reader {
    private final SEService service;
    private final android.se.omapi.Reader reader;

    Reader(SEService service, android.se.omapi.Reader reader) {
        this.service = service;
        this.reader = reader;
    }

    public String getName() {
        return reader.getName();
    }

    public boolean isSecureElementPresent() {
        return reader.isSecureElementPresent();
    }

    public Session openSession() throws IOException {
        return new Session(this, reader.openSession());
    }

    public SEService getSEService() {
        return service;
    }
}
