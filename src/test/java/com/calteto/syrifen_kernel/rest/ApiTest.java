package com.calteto.syrifen_kernel.rest;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrifen.stubs.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivate;
import com.calteto.syrifen_kernel.rest.requests.RequestDataTempPassword;
import com.calteto.syrifen_kernel.rest.requests.RequestTempPassword;

import io.realm.Realm;

/** Base of the data-layer tests: the app pointed at a fresh API server, an empty Realm, recording views. */
public abstract class ApiTest {
    protected ApiServer server;
    protected Application app;
    protected final List<Object[]> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        System.setProperty("syrifen.api", server.start());
        app = RuntimeEnvironment.getApplication();
        Realm.init(app);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("syrifen.api");
    }

    /** Registers and signs in through the API as the sign-in screens do; the user and JWT go to Realm. */
    protected ApiResponseActivate signIn(String phone) {
        RealmManager realm = RealmManager.realmManager();
        realm.saveRequestNames("Ana", "Lopez");
        realm.saveRequestPhoneNumber(phone);
        ApiManager.registerUser(app, realm.getRawRequestUserRegistration()).blockingFirst();
        RequestDataTempPassword data = new RequestDataTempPassword();
        data.setType("user");
        data.setId(phone);
        RequestTempPassword request = new RequestTempPassword();
        request.setData(data);
        ApiManager.requestTempPassword(app, request).blockingFirst();
        ApiResponseActivate user = ApiManager.login(app, phone, server.codes.get(phone)).blockingFirst().body();
        realm.saveUser(user.getData(), user.getMeta());
        return user;
    }

    protected static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /** A view of the given interface that records each call (name, then arguments). */
    @SuppressWarnings("unchecked")
    protected <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) call.addAll(java.util.Arrays.asList(args));
            calls.add(call.toArray());
            return null;
        });
    }

    protected Object[] call(String name) {
        for (Object[] c : calls) if (c[0].equals(name)) return c;
        return null;
    }

    /** Runs the main looper until the view got the named call (the network runs on Rx's IO threads). */
    protected Object[] await(String name) {
        await(() -> call(name) != null);
        return call(name);
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static AppCompatActivity activity() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        return controller.create().get();
    }
}
