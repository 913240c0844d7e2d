package com.calteto.syrifen_kernel.ui.activities;

import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Android's media session service (the host), for every test (robolectric.properties): as the system does, a session's
 * controllers hand their transport controls (play, pause, playFromMediaId...) to the session's callback; everything
 * else stays Robolectric's.
 */
@Implements(MediaSessionManager.class)
public class MediaSessions extends ShadowMediaSessionManager {

    @Implementation
    public ISession createSession(MediaSession.CallbackStub callback, String tag, Bundle sessionInfo) {
        ISession session = ReflectionHelpers.createDeepProxy(ISession.class);
        ISessionController host = ReflectionHelpers.createDeepProxy(ISessionController.class);
        Binder binder = new Binder();
        ISessionController controller = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    for (Method on : ISessionCallback.class.getMethods()) {
                        if (args != null && on.getName().equalsIgnoreCase("on" + method.getName()) && on.getParameterCount() == args.length + 2) {
                            Object[] caller = new Object[args.length + 2];
                            caller[0] = args[0];
                            caller[1] = Process.myPid();
                            caller[2] = Process.myUid();
                            System.arraycopy(args, 1, caller, 3, args.length - 1);
                            return on.invoke(callback, caller);
                        }
                    }
                    return method.invoke(host, args);
                });
        binder.attachInterface(controller, ISessionController.Stub.DESCRIPTOR);
        return (ISession) Proxy.newProxyInstance(ISession.class.getClassLoader(), new Class<?>[]{ISession.class},
                (proxy, method, args) -> method.getName().equals("getController") ? controller : method.invoke(session, args));
    }
}
