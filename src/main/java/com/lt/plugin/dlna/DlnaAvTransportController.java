/*
 * Controls DLNA renderers over UPnP AVTransport through a bound Android UPnP service. connect
 * binds the service, or reuses a binding it already has, and registers a registry listener. That
 * listener keeps the devices list limited to devices offering AVTransport and reports the whole
 * list to the caller's callback on each change. Each command looks a renderer up by uid in that
 * list, runs the matching action on the service's control point, and answers through Callback:
 * onError for a missing device or a failed action, onComplete on success, and for the two queries
 * onResult before onComplete. Commands therefore depend on connect having run and devices having
 * been reported; until then they report the device as not found.
 */
package com.lt.plugin.dlna;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Xml;

import model.ConnectOptions;
import model.DeviceRef;
import model.ImageMedia;
import model.MediaObject;
import model.RendererItem;
import model.SeekRequest;
import model.VideoMedia;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import org.jupnp.support.avtransport.callback.GetMediaInfo;
import org.jupnp.support.avtransport.callback.GetPositionInfo;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.AudioItem;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.VideoItem;
import org.jupnp.util.MimeType;
import org.xmlpull.v1.XmlSerializer;

/**
 * DLNA/UPnP AV Transport 相关的
 */
public class DlnaAvTransportController {
    /**
     * Used twice: the listener admits only devices that have a service of this type, and each
     * command looks the same type up again on the chosen device. Because of the filter,
     * findService on a listed device does not come back null.
     */
    private static final ServiceType AV_TRANSPORT_TYPE = new UDAServiceType("AVTransport");

    /**
     * 控制指令执行结果的回调
     */
    public static abstract class Callback {
        /**
         * 查询结果
         * 查询播放进度时返回 {@link PositionInfo}
         * 查询媒体信息时返回 {@link MediaInfo}
         * 查询设备列表时返回 List<RendererItem>
         *
         * @param result 结果
         */
        public abstract void onResult(Object result);

        /**
         * 操作成功
         */
        public abstract void onComplete();

        /**
         * 操作失败
         *
         * @param msg 错误原因
         */
        public abstract void onError(String msg);
    }

    /**
     * Filled and emptied by the registry listener, on the UPnP service's threads, and by connect.
     * The order is the order devices were reported; a copy on write lets the page's calls read it
     * meanwhile.
     */
    private final List<Device> devices; //已经搜索到的设备
    /**
     * The application context, not the one passed in; it is also the context that binds and
     * unbinds the UPnP service.
     */
    private final Context context;
    /**
     * Null until onServiceConnected runs and null again after onServiceDisconnected. Commands
     * reach it only after findDevice succeeds, and the list is empty whenever no binding exists.
     */
    private AndroidUpnpService binder = null;
    /**
     * The single listener this controller has on the registry; it is kept so the next
     * subscribeDevices can remove it before adding a new one.
     */
    private DefaultRegistryListener listener = null;
    /**
     * Kept so a later connect can unbind a binding that is still pending before it starts another.
     */
    private ServiceConnection serviceConnection = null;

    /**
     * Android Upnp 控制器
     *
     * @param context android 下的 Context
     */
    public DlnaAvTransportController(Context context) {
        this.context = context.getApplicationContext();
        this.devices = new CopyOnWriteArrayList<>();
    }

    /**
     * 将 {@link DIDLObject} 转换成 dlna 的 DIDL-Lite 消息结构
     *
     * @param item 要转换的音视频多媒体
     * @return dlna 的 DIDL-Lite 消息结构
     */
    private String buildDidlXml(DIDLObject item) {
        try {
            String result;
            Writer writer = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            serializer.startDocument(null, true);
            {
                // The four namespace declarations are written as plain attributes, so the dc:,
                // upnp: and dlna: prefixes used below are declared on the root element.
                serializer.startTag(null, "DIDL-Lite");
                serializer.attribute(null, "xmlns", "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/");
                serializer.attribute(null, "xmlns:dc", "http://purl.org/dc/elements/1.1/");
                serializer.attribute(null, "xmlns:upnp", "urn:schemas-upnp-org:metadata-1-0/upnp/");
                serializer.attribute(null, "xmlns:dlna", "urn:schemas-dlna-org:metadata-1-0/");

                serializer.startTag(null, "item");
                // These attributes come straight from the item; setAvTransportUri always builds
                // its item with id "id" and parent id "0".
                serializer.attribute(null, "id", item.getId());
                serializer.attribute(null, "parentID", item.getParentID());
                serializer.attribute(null, "restricted", item.isRestricted() ? "1" : "0");

                serializer.startTag(null, "dc:title");
                serializer.text(item.getTitle());
                serializer.endTag(null, "dc:title");

                serializer.startTag(null, "upnp:artist");
                serializer.text(item.getCreator());
                serializer.endTag(null, "upnp:artist");

                serializer.startTag(null, "upnp:class");
                serializer.text(item.getClazz().getValue());
                serializer.endTag(null, "upnp:class");

                // The date is the phone's current local time when the XML is built, with no time
                // zone, for example 2024-05-01T09:30:00. It is not a date taken from the media.
                serializer.startTag(null, "dc:date");
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                serializer.text(sdf.format(date));
                serializer.endTag(null, "dc:date");

                // Without a resource the item is written with no res element at all.
                Res resource = item.getFirstResource();
                if (resource != null) {
                    serializer.startTag(null, "res");
                    ProtocolInfo info = resource.getProtocolInfo();
                    if (info != null) {
                        // The four protocolInfo parts are joined with colons. For example,
                        // http-get, *, video/mp4 and * become http-get:*:video/mp4:*.
                        String protocolInfo = String.format("%s:%s:%s:%s", info.getProtocol(), info.getNetwork(), info.getContentFormat(), info.getAdditionalInfo());
                        serializer.attribute(null, "protocolInfo", protocolInfo);
                    }
                    // Resolution and duration are written only when they are non-null and
                    // non-empty. A Res built by setAvTransportUri sets neither, so its res element
                    // carries only protocolInfo.
                    if (resource.getResolution() != null && resource.getResolution().length() > 0) {
                        serializer.attribute(null, "resolution", resource.getResolution());
                    }
                    if (resource.getDuration() != null && resource.getDuration().length() > 0) {
                        serializer.attribute(null, "duration", resource.getDuration());
                    }
                    // The res element's text is the media URL, the same URL that SetAVTransportURI
                    // sends separately.
                    serializer.text(resource.getValue());
                    serializer.endTag(null, "res");
                }

                serializer.endTag(null, "item");
                serializer.endTag(null, "DIDL-Lite");
            }
            serializer.endDocument();
            serializer.flush();

            writer.flush();
            result = writer.toString();
            writer.close();
            return result;
        } catch (Exception e) {
            // Any serializer or writer exception is only printed; the method then returns null,
            // and that null becomes the metadata that setAvTransportUri passes on.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns a failed action into one onError text. Missing parts leave their label empty: with a
     * null response the text reads "action:…, response:, message:…", and a null message is
     * appended as "null".
     */
    private void reportFailure(Callback callback, ActionInvocation invocation, UpnpResponse response, String message) {
        if (callback == null) return;
        StringBuilder stringBuilder = new StringBuilder(1024);
        stringBuilder.append("action:");
        if (invocation != null)
            stringBuilder.append(invocation.toString());

        stringBuilder.append(", response:");
        if (response != null)
            stringBuilder.append(response.toString());

        stringBuilder.append(", message:").append(message);
        callback.onError(stringBuilder.toString());
    }

    /**
     * Returns the first listed device whose UDN identifier string equals the uid exactly. It
     * returns null for a null reference, an empty uid or an empty list. Because the list is empty
     * before connect and after a disconnect, every command fails here instead of touching the null
     * binder.
     */
    private Device findDevice(DeviceRef device) {
        if (device == null || TextUtils.isEmpty(device.uid) || devices.size() == 0) return null;
        for (Device remoteDevice : devices) {
            String uid = remoteDevice.getIdentity().getUdn().getIdentifierString();
            if (device.uid.equals(uid))
                return remoteDevice;
        }
        return null;
    }

    /**
     * 监听远程设备，仅监听 服务列表中有 AV_TRANSPORT_TYPE 类型服务的设备
     *
     * @param options         类型为 {@link ConnectOptions}
     * @param callback        类型为 {@link Callback}
     */
    private void subscribeDevices(ConnectOptions options, Callback callback) {
        // Only one listener should feed the list, so the previous one is removed first. binder
        // must already be set, which connect ensures by calling this only once a binding exists.
        if (listener != null)
            binder.getRegistry().removeListener(listener);
        listener = new DefaultRegistryListener() {
            @Override
            public void deviceAdded(Registry registry, Device device) {
                super.deviceAdded(registry, device);
                // Devices without an AVTransport service never enter the list, but a removal is
                // applied to any device, which does nothing when it is absent.
                Service service = device.findService(AV_TRANSPORT_TYPE);
                if (service != null) {
                    devices.add(device);
                    // Each change reports the whole list again, not just the device that changed.
                    // The same callback passed to connect is called on every change, on the
                    // registry's threads.
                    getDevices(callback);
                }
            }

            @Override
            public void deviceRemoved(Registry registry, Device device) {
                super.deviceRemoved(registry, device);
                devices.remove(device);
                getDevices(callback);
            }
        };
        // The listener is added before the search starts, so devices that answer the search are
        // reported through it.
        binder.getRegistry().addListener(listener);
        // 开始搜索设备
        binder.getControlPoint().search(6);
    }

    /**
     * 获取设备列表
     *
     * @param callback 回调
     */
    public void getDevices(Callback callback) {
        // With no callback, nothing is built. Otherwise a fresh snapshot of the list is converted
        // on each call.
        if (callback != null) {
            List<RendererItem> tmpList = new ArrayList<>(devices.size());
            for (Device device : devices) {
                RendererItem item = new RendererItem();
                // The uid given to the caller is the same UDN identifier string that findDevice
                // compares against, so a RendererItem's uid can be passed back in later commands.
                item.uid = device.getIdentity().getUdn().getIdentifierString();
                item.name = device.getDetails().getFriendlyName();
                URL url = null;
                // Only remote identities carry a descriptor URL; for any other identity the link
                // is an empty string, not null.
                if (device.getIdentity() instanceof RemoteDeviceIdentity)
                    url = ((RemoteDeviceIdentity) device.getIdentity()).getDescriptorURL();
                item.link = url != null ? url.toString() : "";
                tmpList.add(item);
            }
            callback.onResult(tmpList);
        }
    }

    /**
     * 获取播放信息
     *
     * @param deviceRef deviceRef
     * @param callback  返回值为：PositionInfo
     */
    public void getPositionInfo(DeviceRef deviceRef, Callback callback) {
        // Every command starts with the same lookup. A failed lookup is reported as the
        // device_not_found string with the requested uid, or an empty uid when the reference is
        // null, and no action is sent.
        Device device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        Service avTransportService = device.findService(AV_TRANSPORT_TYPE);
        // The result arrives later on the control point's threads; this method itself returns
        // right away.
        binder.getControlPoint().execute(new GetPositionInfo(avTransportService) {
            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse actionResponse, String defaultMsg) {
                reportFailure(callback, actionInvocation, actionResponse, defaultMsg);
            }

            @Override
            public void success(ActionInvocation invocation) {
                // The action's own success parses the answer and hands it to received.
                super.success(invocation);
                if (callback != null)
                    callback.onComplete();
            }

            @Override
            public void received(ActionInvocation actionInvocation, PositionInfo value) {
                if (callback != null)
                    callback.onResult(value);
            }
        });
    }

    /**
     * 停止播放
     *
     * @param deviceRef deviceRef
     * @param callback  callback
     */
    public void stop(DeviceRef deviceRef, Callback callback) {
        Device device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        Service avTransportService = device.findService(AV_TRANSPORT_TYPE);
        // Stop, Pause, Play and Seek produce no value, so their success only signals onComplete
        // and never calls onResult.
        binder.getControlPoint().execute(new Stop(avTransportService) {
            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse actionResponse, String defaultMsg) {
                reportFailure(callback, actionInvocation, actionResponse, defaultMsg);
            }

            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null)
                    callback.onComplete();
            }
        });
    }

    /**
     * 暂停播放
     *
     * @param deviceRef deviceRef
     * @param callback  callback
     */
    public void pause(DeviceRef deviceRef, Callback callback) {
        Device device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        Service avTransportService = device.findService(AV_TRANSPORT_TYPE);
        binder.getControlPoint().execute(new Pause(avTransportService) {
            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse actionResponse, String defaultMsg) {
                reportFailure(callback, actionInvocation, actionResponse, defaultMsg);
            }

            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null)
                    callback.onComplete();
            }
        });
    }

    /**
     * 获取 当前播放的多媒体信息
     *
     * @param deviceRef deviceRef
     * @param callback  返回值为：MediaInfo
     */
    public void getMediaInfo(DeviceRef deviceRef, Callback callback) {
        // The same pattern as getPositionInfo, but the value handed to onResult is a MediaInfo.
        Device device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        Service avTransportService = device.findService(AV_TRANSPORT_TYPE);
        binder.getControlPoint().execute(new GetMediaInfo(avTransportService) {
            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse actionResponse, String defaultMsg) {
                reportFailure(callback, actionInvocation, actionResponse, defaultMsg);
            }

            @Override
            public void success(ActionInvocation invocation) {
                // The action's own success parses the answer and hands it to received.
                super.success(invocation);
                if (callback != null)
                    callback.onComplete();
            }

            @Override
            public void received(ActionInvocation actionInvocation, MediaInfo value) {
                if (callback != null)
                    callback.onResult(value);
            }
        });
    }

    /**
     * 选择要播放的多媒体
     *
     * @param media    要播放的多媒体
     * @param callback callback
     */
    public void setAvTransportUri(MediaObject media, Callback callback) {
        // MediaObject is accepted wherever a DeviceRef is expected, so its uid chooses the
        // renderer while its other fields describe the media.
        Device device = findDevice(media);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, media != null ? media.uid : ""));
            return;
        }
        // A missing title or creator becomes an empty string, so the DIDL text elements are never
        // given null.
        String title = media.title != null ? media.title : "", author = media.creator != null ? media.creator : "";
        // The wildcard type means the resource advertises no specific format; a size of 0 is
        // passed for the length.
        MimeType protocolInfo = new MimeType("*", "*");
        Res res = new Res(protocolInfo, 0L, media.url);
        DIDLObject item;
        // The subclass of the media decides the DIDL class: VideoMedia becomes a video item,
        // ImageMedia an image item, and anything else is sent as audio.
        if (media instanceof VideoMedia) {
            item = new VideoItem("id", "0", title, author, res);
        } else if (media instanceof ImageMedia) {
            item = new ImageItem("id", "0", title, author, res);
        } else {
            item = new AudioItem("id", "0", title, author, res);
        }
        // The metadata is built before the service lookup; if building fails, the action is still
        // sent with null metadata.
        String didl = buildDidlXml(item);
        Service avTransportService = device.findService(AV_TRANSPORT_TYPE);
        // The URL is sent as the transport URI, and the same URL also appears in the metadata's
        // res element.
        binder.getControlPoint().execute(new SetAVTransportURI(avTransportService, media.url, didl) {
            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse actionResponse, String defaultMsg) {
                reportFailure(callback, actionInvocation, actionResponse, defaultMsg);
            }

            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null)
                    callback.onComplete();
            }
        });
    }

    /**
     * 绑定 UPnP 服务并搜索设备
     *
     * @param options  连接参数
     * @param callback 回调
     */
    public void connect(ConnectOptions options, Callback callback) {
        // Once bound, connecting again only replaces the listener and searches again; the device
        // list is kept.
        if (binder != null) {
            subscribeDevices(options, callback);
        } else {
            // A binding still waiting from an earlier call is let go, so only one is left.
            if (serviceConnection != null)
                context.unbindService(serviceConnection);
            // The callback and options are captured here, so the first subscription takes place
            // only after the asynchronous bind completes.
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The binder returned by AndroidUpnpServiceImpl is cast to AndroidUpnpService;
                    // both onServiceConnected and onServiceDisconnected run on the main thread.
                    binder = (AndroidUpnpService) service;
                    subscribeDevices(options, callback);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // After a disconnect the list is emptied too, so later commands report
                    // device_not_found until a new connect binds again.
                    binder = null;
                    devices.clear();
                }
            };
            // Devices from an earlier binding are dropped before a new binding is requested.
            devices.clear();
            // BIND_AUTO_CREATE starts the UPnP service if it is not already running; devices
            // appear only after the search that onServiceConnected starts.
            context.bindService(new Intent(context, AndroidUpnpServiceImpl.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 拖拽进度条
     *
     * @param seekRequest 拖拽进度条控制参数
     * @param callback    回调
     */
    public void seek(SeekRequest seekRequest, Callback callback) {
        // SeekRequest is likewise used as the DeviceRef, so its uid selects the renderer.
        Device device = findDevice(seekRequest);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, seekRequest != null ? seekRequest.uid : ""));
            return;
        }
        Service avTransportService = device.findService(AV_TRANSPORT_TYPE);
        // relativeTimeTarget is passed through unchanged as the seek target; it is not checked or
        // converted here.
        binder.getControlPoint().execute(new Seek(avTransportService, seekRequest.relativeTimeTarget) {
            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse actionResponse, String defaultMsg) {
                reportFailure(callback, actionInvocation, actionResponse, defaultMsg);
            }

            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null)
                    callback.onComplete();
            }
        });
    }

    /**
     * 开始播放
     *
     * @param deviceRef deviceRef
     * @param callback  callback
     */
    public void play(DeviceRef deviceRef, Callback callback) {
        Device device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        Service avTransportService = device.findService(AV_TRANSPORT_TYPE);
        // Play is sent with no arguments of its own, so it starts whatever URI the renderer was
        // last given, normally through setAvTransportUri.
        binder.getControlPoint().execute(new Play(avTransportService) {
            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse actionResponse, String defaultMsg) {
                reportFailure(callback, actionInvocation, actionResponse, defaultMsg);
            }

            @Override
            public void success(ActionInvocation invocation) {
                if (callback != null)
                    callback.onComplete();
            }
        });
    }
}
