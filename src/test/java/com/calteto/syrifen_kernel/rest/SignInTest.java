package com.calteto.syrifen_kernel.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.ui.presenters.MainActivityPresenter;
import com.calteto.syrifen_kernel.ui.presenters.PhoneNumberPresenter;
import com.calteto.syrifen_kernel.ui.presenters.RequestTempPasswordPresenter;
import com.calteto.syrifen_kernel.ui.presenters.UserTempPasswordPresenter;
import com.calteto.syrifen_kernel.ui.views.MainActivityView;
import com.calteto.syrifen_kernel.ui.views.PhoneNumberView;
import com.calteto.syrifen_kernel.ui.views.RequestTempPasswordView;
import com.calteto.syrifen_kernel.ui.views.UserTempPasswordView;
import com.syrifen.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ApiTest {

    @Test
    public void registersAsksForACodeSignsInWithItAndLogsOut() {
        RealmManager realm = RealmManager.realmManager();
        realm.saveRequestNames("Ana", "Lopez");
        realm.saveRequestPhoneNumber("15125550100");
        PhoneNumberPresenter phone = PhoneNumberPresenter.newInstance();
        phone.attachView(view(PhoneNumberView.class));
        phone.requestUserRegistration(app);
        assertEquals("15125550100", await("sendToVerify")[1]);
        assertEquals("Ana", server.users.get("15125550100").getAsJsonObject("attributes").get("firstName").getAsString());

        calls.clear();
        RequestTempPasswordPresenter code = RequestTempPasswordPresenter.getInstance();
        code.attachView(view(RequestTempPasswordView.class));
        code.requestTempPassword(app, "+1 (512) 555-0100");
        assertEquals("+1 (512) 555-0100", await("sendToVerify")[1]);
        UserTempPasswordPresenter presenter = UserTempPasswordPresenter.getInstance();
        presenter.attachView(view(UserTempPasswordView.class));
        presenter.useCode(app, "15125550100", server.codes.get("15125550100"));
        assertEquals("15125550100", await("sendToHomeScreen")[1]);
        String jwt = realm.getUserMeta().getJwt();
        assertEquals("15125550100", server.sessions.get(jwt));
        assertEquals("Lopez", realm.getUser().getAttributes().getLastName());

        MainActivityPresenter main = MainActivityPresenter.getInstance();
        main.attachView(view(MainActivityView.class));
        main.logout(app, jwt);
        await("handleSuccessfulLogout");
        assertFalse(realm.isUserLoggedIn());
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void refusalsOfTheServerReachTheirDialogsAndErrors() {
        signIn("15125550101");
        PhoneNumberPresenter phone = PhoneNumberPresenter.newInstance();
        phone.attachView(view(PhoneNumberView.class));
        for (int i = 1; i < ApiServer.RATE_LIMIT; i++) {
            calls.clear();
            phone.requestUserRegistration(app);
            await("sendToLogin");
        }
        phone.requestUserRegistration(activity());
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().startsWith("Too many attempts"));
        RealmManager.realmManager().saveRequestPhoneNumber("");
        phone.requestUserRegistration(activity());
        await(() -> dialogText().equals("A phone number is required"));

        UserTempPasswordPresenter presenter = UserTempPasswordPresenter.getInstance();
        presenter.attachView(view(UserTempPasswordView.class));
        presenter.useCode(app, "15125550101", "000000");
        assertEquals(401, ((Response<?>) await("showError")[1]).code());

        presenter.requestTempPassword(activity(), "15125550199");
        await(() -> dialogText().equals("No user with this phone number"));

        for (int i = 1; i < ApiServer.RATE_LIMIT; i++) {
            calls.clear();
            presenter.requestTempPassword(app, "15125550101");
            await("onNewCodeSent");
        }
        calls.clear();
        presenter.requestTempPassword(activity(), "15125550101");
        await(() -> call("hideLoader") != null);
        assertTrue(dialogText().startsWith("Too many attempts"));
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
