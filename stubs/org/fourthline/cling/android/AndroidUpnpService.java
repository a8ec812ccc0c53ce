package org.fourthline.cling.android;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

/**
 * Stand-in for Cling's Android UPnP service binder (not served): what a bound client reaches.
 */
public interface AndroidUpnpService {
    /**
     * Cling's binder also offers get() and getConfiguration(); this one gives only the registry
     * and the control point.
     */
    Registry getRegistry();

    ControlPoint getControlPoint();
}
