package com.lt.plugin.dlna;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Xml;

import c7.c_2;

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

import o7.l_2;
import o7.n_2;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.xmlpull.v1.XmlSerializer;

import s7.d0_2;
import s7.x_2;

import w7.d_2;

import y7.e_2;
import y7.g_2;

/**
 * DLNA/UPnP AV Transport 相关的
 */
public class DlnaAvTransportController {
    /**
     * Matches services whose type name is "AVTransport"; the renderer filter and all actions use
     * this one value.
     */
    private static final x_2 AV_TRANSPORT_TYPE = new d0_2("AVTransport");

    /**
     * 控制指令执行结果的回调
     */
    public static abstract class Callback {
        /**
         * 查询结果
         * 查询播放进度时返回 {@link y7.b_2}
         * 查询媒体信息时返回 {@link y7.c_2}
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
     * Filled and emptied by the registry listener and by connect. The order is the order devices
     * were reported.
     */
    private final List<o7.c_2> devices; //已经搜索到的设备
    private final Context context;
    private c_2 binder = null;
    private w7.a_2 listener = null;

    /**
     * Android Upnp 控制器
     *
     * @param context android 下的 Context
     */
    public DlnaAvTransportController(Context context) {
        // Only the application context is kept, so this controller never holds an Activity alive
        // and the service binding is not tied to one screen's lifetime.
        this.context = context.getApplicationContext();
        this.devices = new ArrayList<>(4);
    }

    /**
     * 将 {@link y7.a_2} 转换成 dlna 的 DIDL-Lite 消息结构
     *
     * @param item 要转换的音视频多媒体
     * @return dlna 的 DIDL-Lite 消息结构
     */
    private String buildDidlXml(y7.a_2 item) {
        try {
            String result;
            Writer writer = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            // No encoding is declared, and the document is marked standalone.
            serializer.startDocument(null, true);
            {
                serializer.startTag(null, "DIDL-Lite");
                serializer.attribute(null, "xmlns", "urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/");
                serializer.attribute(null, "xmlns:dc", "http://purl.org/dc/elements/1.1/");
                serializer.attribute(null, "xmlns:upnp", "urn:schemas-upnp-org:metadata-1-0/upnp/");
                serializer.attribute(null, "xmlns:dlna", "urn:schemas-dlna-org:metadata-1-0/");

                serializer.startTag(null, "item");
                serializer.attribute(null, "id", item.ʾ());
                serializer.attribute(null, "parentID", item.ʿ());
                // restricted is written as "1" or "0", never as true/false.
                serializer.attribute(null, "restricted", item.ˉ() ? "1" : "0");

                serializer.startTag(null, "dc:title");
                serializer.text(item.ˈ());
                serializer.endTag(null, "dc:title");

                serializer.startTag(null, "upnp:artist");
                serializer.text(item.ʼ());
                serializer.endTag(null, "upnp:artist");

                serializer.startTag(null, "upnp:class");
                serializer.text(item.ʻ().ʻ());
                serializer.endTag(null, "upnp:class");

                serializer.startTag(null, "dc:date");
                Date date = new Date();
                // This is the time the XML is built, in the device's default time zone with no
                // offset. It is not a date of the media.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                serializer.text(sdf.format(date));
                serializer.endTag(null, "dc:date");

                g_2 resource = item.ʽ();
                if (resource != null) {
                    serializer.startTag(null, "res");
                    e_2 info = resource.ʼ();
                    if (info != null) {
                        // The four protocolInfo fields are joined with ':' in the order of the
                        // getters here.
                        String protocolInfo = String.format("%s:%s:%s:%s", info.ʾ(), info.ʽ(), info.ʼ(), info.ʻ());
                        serializer.attribute(null, "protocolInfo", protocolInfo);
                    }
                    // resolution and duration are left out entirely when null or empty, instead of
                    // being written as empty attributes.
                    if (resource.ʽ() != null && resource.ʽ().length() > 0) {
                        serializer.attribute(null, "resolution", resource.ʽ());
                    }
                    if (resource.ʻ() != null && resource.ʻ().length() > 0) {
                        serializer.attribute(null, "duration", resource.ʻ());
                    }
                    serializer.text(resource.ʾ());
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
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The message reads "action:<invocation>, response:<response>, message:<message>". A null
     * invocation or response leaves its part empty, e.g. "action:, response:, message:timeout".
     */
    private void reportFailure(Callback callback, h7.e_2 invocation, j7.j_2 response, String message) {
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

    private o7.c_2 findDevice(DeviceRef device) {
        // A null reference, an empty uid or an empty list all give null. Callers turn that into
        // onError without sending anything.
        if (device == null || TextUtils.isEmpty(device.uid) || devices.size() == 0) return null;
        for (o7.c_2 remoteDevice : devices) {
            // Devices are matched by exact uid string, and the first match in discovery order
            // wins.
            String uid = remoteDevice.ᐧ().ʼ().ʻ();
            if (device.uid.equals(uid))
                return remoteDevice;
        }
        return null;
    }

    /**
     * 监听远程设备，仅监听 服务列表中有 AV_TRANSPORT_TYPE 类型服务的设备
     *
     * @param remoteDeviceRef 类型为 {@link ConnectOptions}
     * @param callback        类型为 {@link Callback}
     */
    private void subscribeDevices(ConnectOptions remoteDeviceRef, Callback callback) {
        // The previous listener is unregistered first, so repeated connect calls leave one
        // listener and the old callback stops getting device lists.
        if (listener != null)
            binder.ʾ().ʿ(listener);
        listener = new w7.a_2() {
            @Override
            public void ˊ(d_2 registry, o7.c_2 device) {
                super.ˊ(registry, device);
                // Only devices exposing an AVTransport service are kept. The action methods rely
                // on this when they look that service up again by the same type.
                n_2 service = device.ˋ(AV_TRANSPORT_TYPE);
                if (service != null) {
                    devices.add(device);
                    // Every addition pushes the full current list to the connect callback, so that
                    // callback gets onResult with a List<RendererItem> many times.
                    getDevices(callback);
                }
            }

            @Override
            public void ˋ(d_2 registry, o7.c_2 device) {
                super.ˋ(registry, device);
                devices.remove(device);
                // Removal also re-reports the full list, so the callback sees a device disappear.
                getDevices(callback);
            }
        };
        binder.ʾ().ᵔ(listener);
        // 开始搜索设备
        binder.ʽ().ʼ(6);
    }

    /**
     * 获取设备列表
     *
     * @param callback 回调
     */
    public void getDevices(Callback callback) {
        if (callback != null) {
            List<RendererItem> tmpList = new ArrayList<>(devices.size());
            for (o7.c_2 device : devices) {
                RendererItem item = new RendererItem();
                item.uid = device.ᐧ().ʼ().ʻ();
                item.name = device.ˑ().ʾ();
                URL url = null;
                if (device.ᐧ() instanceof l_2)
                    url = ((l_2) device.ᐧ()).ʾ();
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
     * @param callback  返回值为：y7.b_2
     */
    public void getPositionInfo(DeviceRef deviceRef, Callback callback) {
        o7.c_2 device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        n_2 avTransportService = device.ˋ(AV_TRANSPORT_TYPE);
        binder.ʽ().ʽ(new x7.a_2(avTransportService) {
            @Override
            public void ʾ(h7.e_2 actionInvocation, j7.j_2 actionResponse, String s) {
                reportFailure(callback, actionInvocation, actionResponse, s);
            }

            @Override
            public void ˉ(h7.e_2 invocation) {
                if (callback != null)
                    callback.onComplete();
            }

            @Override
            public void ˋ(h7.e_2 actionInvocation, y7.b_2 value) {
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
        o7.c_2 device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        n_2 avTransportService = device.ˋ(AV_TRANSPORT_TYPE);
        binder.ʽ().ʽ(new x7.c_2(avTransportService) {
            @Override
            public void ʾ(h7.e_2 actionInvocation, j7.j_2 actionResponse, String s) {
                reportFailure(callback, actionInvocation, actionResponse, s);
            }

            @Override
            public void ˉ(h7.e_2 invocation) {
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
        o7.c_2 device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        n_2 avTransportService = device.ˋ(AV_TRANSPORT_TYPE);
        binder.ʽ().ʽ(new x7.d_2(avTransportService) {
            @Override
            public void ʾ(h7.e_2 actionInvocation, j7.j_2 actionResponse, String s) {
                reportFailure(callback, actionInvocation, actionResponse, s);
            }

            @Override
            public void ˉ(h7.e_2 invocation) {
                if (callback != null)
                    callback.onComplete();
            }
        });
    }

    /**
     * 获取 当前播放的多媒体信息
     *
     * @param deviceRef deviceRef
     * @param callback  返回值为：y7.c_2
     */
    public void getMediaInfo(DeviceRef deviceRef, Callback callback) {
        o7.c_2 device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        n_2 avTransportService = device.ˋ(AV_TRANSPORT_TYPE);
        binder.ʽ().ʽ(new x7.b_2(avTransportService) {
            @Override
            public void ʾ(h7.e_2 actionInvocation, j7.j_2 actionResponse, String s) {
                reportFailure(callback, actionInvocation, actionResponse, s);
            }

            @Override
            public void ˉ(h7.e_2 invocation) {
                if (callback != null)
                    callback.onComplete();
            }

            @Override
            public void ˋ(h7.e_2 actionInvocation, y7.c_2 value) {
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
        o7.c_2 device = findDevice(media);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, media != null ? media.uid : ""));
            return;
        }
        // Missing title or creator become "", so dc:title and upnp:artist are written empty rather
        // than from null.
        String title = media.title != null ? media.title : "", author = media.creator != null ? media.creator : "";
        f8.c_2 protocolInfo = new f8.c_2("*", "*");
        g_2 res = new g_2(protocolInfo, 0L, media.url);
        y7.a_2 item;
        // The DIDL item class follows the runtime type of media. Anything other than VideoMedia or
        // ImageMedia falls to the last branch. Every item gets the fixed id "id" and parent "0".
        if (media instanceof VideoMedia) {
            item = new z7.d_2("id", "0", title, author, res);
        } else if (media instanceof ImageMedia) {
            item = new z7.b_2("id", "0", title, author, res);
        } else {
            item = new z7.a_2("id", "0", title, author, res);
        }
        // The same media.url goes both into the DIDL res element and directly into the request.
        String didl = buildDidlXml(item);
        n_2 avTransportService = device.ˋ(AV_TRANSPORT_TYPE);
        binder.ʽ().ʽ(new x7.f_2(avTransportService, media.url, didl) {
            @Override
            public void ʾ(h7.e_2 actionInvocation, j7.j_2 actionResponse, String s) {
                reportFailure(callback, actionInvocation, actionResponse, s);
            }

            @Override
            public void ˉ(h7.e_2 invocation) {
                if (callback != null)
                    callback.onComplete();
            }
        });
    }

    /**
     * 绑定 UPnP 服务并搜索设备
     *
     * @param deviceRef 连接参数
     * @param callback  回调
     */
    public void connect(ConnectOptions deviceRef, Callback callback) {
        // When already bound, only the listener is replaced. Otherwise the list is emptied and
        // binding starts, and subscription waits for onServiceConnected. Either way, devices
        // arrive later through callback.onResult, never before connect returns.
        if (binder != null) {
            subscribeDevices(deviceRef, callback);
        } else {
            ServiceConnection serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    binder = (c_2) service;
                    subscribeDevices(deviceRef, callback);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clearing the list along with the binder makes every later action call fail
                    // in findDevice with device_not_found, so no action method reaches the null
                    // binder.
                    binder = null;
                    devices.clear();
                }
            };
            devices.clear();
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
        o7.c_2 device = findDevice(seekRequest);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, seekRequest != null ? seekRequest.uid : ""));
            return;
        }
        n_2 avTransportService = device.ˋ(AV_TRANSPORT_TYPE);
        // relativeTimeTarget is passed through unchecked. Its format is up to the caller.
        binder.ʽ().ʽ(new x7.e_2(avTransportService, seekRequest.relativeTimeTarget) {
            @Override
            public void ʾ(h7.e_2 actionInvocation, j7.j_2 actionResponse, String s) {
                reportFailure(callback, actionInvocation, actionResponse, s);
            }

            @Override
            public void ˉ(h7.e_2 invocation) {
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
        o7.c_2 device = findDevice(deviceRef);
        if (device == null) {
            if (callback != null)
                callback.onError(context.getString(R.string.device_not_found, deviceRef != null ? deviceRef.uid : ""));
            return;
        }
        n_2 avTransportService = device.ˋ(AV_TRANSPORT_TYPE);
        binder.ʽ().ʽ(new x7.g_2(avTransportService) {
            @Override
            public void ʾ(h7.e_2 actionInvocation, j7.j_2 actionResponse, String s) {
                reportFailure(callback, actionInvocation, actionResponse, s);
            }

            @Override
            public void ˉ(h7.e_2 invocation) {
                if (callback != null)
                    callback.onComplete();
            }
        });
    }
}
