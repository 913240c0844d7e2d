package com.calteto.syrifen_kernel.managers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.Response;

public class PopupUtils {

    /** Shows the details of a JSON:API error body ({"errors":[{"detail":…}]}). */
    public static void showErrorsMessage(Response<?> response, Context context) {
        StringBuilder message = new StringBuilder();
        try {
            for (JsonElement error : JsonParser.parseString(response.errorBody().string()).getAsJsonObject().getAsJsonArray("errors")) {
                if (message.length() > 0) message.append('\n');
                message.append(error.getAsJsonObject().get("detail").getAsString());
            }
        } catch (IOException | RuntimeException e) {
            message.append(response.message());
        }
        showMessage(context, message.toString());
    }

    /** The API's edge refuses too many requests (HTTP 429). */
    public static void showCloudFlareError(Context context) {
        showMessage(context, "Too many attempts. Please wait a few minutes and try again.");
    }

    private static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
