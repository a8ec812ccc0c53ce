package org.fourthline.cling.android;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.registry.Registry;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.SeekMode;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;

import javax.xml.transform.Source;

/**
 * Stand-in for a DLNA renderer on the network (none can be reached here): a jUPnP local device of
 * type MediaRenderer whose AVTransport service keeps the URI, its metadata, the transport state and
 * the position (moving by the clock while playing) in memory.
 */
public class StandInRenderer {
    public static final UDN UDN = new UDN("stand-in-renderer");
    public final AVTransport transport = new AVTransport();

    /**
     * Makes the renderer known in the registry, as a search on a network would.
     */
    void announce(Registry registry) {
        if (registry.getLocalDevice(UDN, true) == null) {
            registry.addDevice(device());
        }
    }

    @SuppressWarnings("unchecked")
    private LocalDevice device() {
        LocalService<AVTransport> service = new AnnotationLocalServiceBinder().read(AVTransport.class);
        service.setManager(new DefaultServiceManager<AVTransport>(service, AVTransport.class) {
            @Override
            protected AVTransport createServiceInstance() {
                return transport;
            }
        });
        try {
            return new LocalDevice(new DeviceIdentity(UDN), new UDADeviceType("MediaRenderer", 1),
                    new DeviceDetails("Stand-in Renderer"), service);
        } catch (ValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class AVTransport extends AbstractAVTransportService {
        private String uri = "";
        private String metadata = "";
        private TransportState state = TransportState.NO_MEDIA_PRESENT;
        private long position;
        private long playingSince;

        AVTransport() {
            super(new LastChange(new AVTransportLastChangeParser() {
                @Override
                protected Source[] getSchemaSources() {
                    return null;
                }
            }));
        }

        public synchronized String getUri() {
            return uri;
        }

        public synchronized TransportState getState() {
            return state;
        }

        /**
         * The position in seconds.
         */
        public synchronized long getPosition() {
            // A playing renderer reports where its media is; here the position only follows the
            // clock, in whole seconds and with no end: 10 s stored and 2,500 ms in PLAYING give 10
            // + 2500 / 1000 = 12.
            return state == TransportState.PLAYING ? position + (System.currentTimeMillis() - playingSince) / 1000 : position;
        }

        @Override
        public synchronized void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData) throws AVTransportException {
            if (currentURI == null || currentURI.isEmpty()) {
                throw new AVTransportException(ErrorCode.INVALID_ARGS, "no URI");
            }
            uri = currentURI;
            metadata = currentURIMetaData;
            position = 0;
            state = TransportState.STOPPED;
        }

        /**
         * Ignored here, as are next, previous, play mode and record quality mode: where a renderer
         * that supports them would queue a next track or switch mode, these calls succeed and
         * change nothing.
         */
        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI, String nextURIMetaData) {
        }

        @Override
        public synchronized MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) {
            return new MediaInfo(uri, metadata);
        }

        @Override
        public synchronized TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) {
            return new TransportInfo(state);
        }

        @Override
        public synchronized PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) {
            String time = ModelUtil.toTimeString(getPosition());
            // Track duration is always 00:00:00 and the counters are Integer.MAX_VALUE, as nothing
            // is known of the media; a real renderer gives the media's length.
            return new PositionInfo(1, "00:00:00", metadata, uri, time, time, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes instanceId) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) {
            return new TransportSettings();
        }

        @Override
        public synchronized void stop(UnsignedIntegerFourBytes instanceId) {
            position = 0;
            state = TransportState.STOPPED;
        }

        @Override
        public synchronized void play(UnsignedIntegerFourBytes instanceId, String speed) throws AVTransportException {
            requireMedia();
            if (state != TransportState.PLAYING) {
                playingSince = System.currentTimeMillis();
                state = TransportState.PLAYING;
            }
        }

        @Override
        public synchronized void pause(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            requireMedia();
            position = getPosition();
            state = TransportState.PAUSED_PLAYBACK;
        }

        @Override
        public void record(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(ErrorCode.OPTIONAL_ACTION, "a renderer does not record");
        }

        @Override
        public synchronized void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) throws AVTransportException {
            requireMedia();
            // Only REL_TIME is accepted, so other UPnP seek modes such as ABS_TIME fail here; a
            // seek keeps the state, and while PLAYING it restarts the clock from the new position.
            if (!SeekMode.REL_TIME.toString().equals(unit)) {
                throw new AVTransportException(ErrorCode.ARGUMENT_VALUE_INVALID, "seek mode " + unit + " is not supported");
            }
            try {
                position = ModelUtil.fromTimeString(target);
            } catch (RuntimeException e) {
                throw new AVTransportException(ErrorCode.ARGUMENT_VALUE_INVALID, "no time: " + target);
            }
            playingSince = System.currentTimeMillis();
        }

        @Override
        public void next(UnsignedIntegerFourBytes instanceId) {
        }

        @Override
        public void previous(UnsignedIntegerFourBytes instanceId) {
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes instanceId, String newPlayMode) {
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes instanceId, String newRecordQualityMode) {
        }

        @Override
        protected synchronized TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId) {
            return state == TransportState.NO_MEDIA_PRESENT ? new TransportAction[0]
                    : new TransportAction[]{TransportAction.Play, TransportAction.Pause, TransportAction.Stop, TransportAction.Seek};
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()};
        }

        private void requireMedia() throws AVTransportException {
            if (state == TransportState.NO_MEDIA_PRESENT) {
                throw new AVTransportException(ErrorCode.ACTION_FAILED, "no media");
            }
        }
    }
}
