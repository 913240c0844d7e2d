package com.calteto.syrifen_kernel.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivate;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.rest.requests.RequestUpdateUserInfo;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.avatar_link_response.AvatarLinkResponse;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access.RequestAccessForUploading;
import com.calteto.syrifen_kernel.ui.presenters.AccountSettingsPresenter;
import com.calteto.syrifen_kernel.ui.views.AccountSettingsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ApiTest {

    @Test
    public void fetchesUpdatesUploadsAnAvatarAndDeletesTheProfile() {
        ApiResponseActivate user = signIn("15125550102");
        String jwt = user.getMeta().getJwt();
        AccountSettingsPresenter presenter = new AccountSettingsPresenter();
        presenter.attachView(view(AccountSettingsView.class));

        presenter.fetchUserInfo(app, jwt);
        assertEquals("Ana", ((ApiResponseActivateData) await("onUserInfoFetched")[1]).getAttributes().getFirstName());

        RequestUpdateUserInfo update = new RequestUpdateUserInfo();
        RequestUpdateUserInfo.Attributes attributes = update.new Attributes();
        attributes.setLastname("Ruiz");
        RequestUpdateUserInfo.Data data = update.new Data();
        data.setId(user.getData().getId());
        data.setType("user");
        data.setAttributes(attributes);
        update.setData(data);
        presenter.updateUserInfo(app, jwt, update);
        await("onUserInfoUpdated");
        assertEquals("Ruiz", server.users.get("15125550102").getAsJsonObject("attributes").get("lastName").getAsString());
        assertEquals("Ruiz", RealmManager.realmManager().getUser().getAttributes().getLastName());

        byte[] photo = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        String md5 = com.syrifen.stubs.ApiServer.md5(photo);
        presenter.checkAccessForAvatarUploading(app, new RequestAccessForUploading.Builder()
                .createNewFile("original", "image/jpeg", String.valueOf(photo.length), md5)
                .createNewFile("cropped", "image/jpeg", String.valueOf(photo.length), md5)
                .setName("avatar").setUserName("15125550102").build(), jwt, photo, "15125550102");
        AvatarLinkResponse links = (AvatarLinkResponse) await("setAvatarLink")[1];
        assertEquals(2, links.getData().getAttributes().getAvatarLinks().size());
        String original = links.getData().getAttributes().getAvatarLinks().get(0);
        assertTrue(Arrays.equals(photo, server.files.get(original.substring(original.indexOf("cdn/")))));

        presenter.checkAccessForAvatarUploading(app, new RequestAccessForUploading.Builder()
                .createNewFile("original", "image/jpeg", String.valueOf(photo.length), "0000")
                .createNewFile("cropped", "image/jpeg", String.valueOf(photo.length), "0000").build(), jwt, photo, "x");
        assertTrue(((Throwable) await("onError")[1]).getMessage().contains("400"));

        calls.clear();
        presenter.deleteUserAccount(app, jwt, "15125550102");
        await("onUserInfoUpdated");
        assertFalse(server.users.containsKey("15125550102"));
        assertFalse(RealmManager.realmManager().isUserLoggedIn());
    }
}
