/*
 * Stand-in for the SIMalliance Open Mobile API (org.simalliance.openmobileapi), the library older
 * phones carried to reach their secure elements: its SEService, served here by the platform's
 * OMAPI (android.se.omapi), which took its place. serviceConnected is called once the platform
 * service is bound.
 */
package org.simalliance.openmobileapi;

import android.content.Context;

import java.util.concurrent.Executor;

public class SEService {

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private final android.se.omapi.SEService service;

    public SEService(Context context, final CallBack listener) {
        service = new android.se.omapi.SEService(context, new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        }, new android.se.omapi.SEService.OnConnectedListener() {
            @Override
            public void onConnected() {
                listener.serviceConnected(SEService.this);
            }
        });
    }

    public boolean isConnected() {
        return service.isConnected();
    }

    public Reader[] getReaders() {
        android.se.omapi.Reader[] platformReaders = service.getReaders();
        Reader[] readers = new Reader[platformReaders.length];
        for (int i = 0; i < readers.length; i++) {
            readers[i] = new Reader(this, platformReaders[i]);
        }
        return readers;
    }

    public void shutdown() {
        service.shutdown();
    }
}
