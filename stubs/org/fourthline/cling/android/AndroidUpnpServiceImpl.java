package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.controlpoint.ControlPointImpl;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.registry.Registry;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.NoNetworkException;

/**
 * Stand-in for Cling's Android UPnP service (not served): an Android Service running a jUPnP
 * UpnpService on this machine, with no network. A search finds the stand-in renderer (StandInRenderer),
 * which the service holds as a local device; its binder gives the registry and the control point.
 */
public class AndroidUpnpServiceImpl extends Service {
    private UpnpService upnpService;
    public final StandInRenderer renderer = new StandInRenderer();

    @Override
    public void onCreate() {
        super.onCreate();
        // jUPnP's own Android configuration needs a network; this one skips its runtime check.
        upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(false) {
            @Override
            public NetworkAddressFactory createNetworkAddressFactory() {
                throw new NoNetworkException("the stand-in UPnP service runs without a network");
            }
        }) {
            @Override
            protected ControlPoint createControlPoint(ProtocolFactory protocolFactory, Registry registry) {
                return new ControlPointImpl(getConfiguration(), protocolFactory, registry) {
                    @Override
                    public void search(int mx) {
                        super.search(mx);
                        // Cling's search only sends a request out; here it also adds the renderer
                        // to the registry, once, when the first search runs.
                        renderer.announce(registry);
                    }
                };
            }
        };
        upnpService.startup();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    private class LocalBinder extends Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        @Override
        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }
}
