package com.calteto.syrifen_kernel.managers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.LayoutChatAuthDialogBinding;
import com.calteto.syrifen_kernel.databinding.LayoutEventReminderDialogBinding;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;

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

    private static final int[] REMINDER_MINUTES = {5, 10, 15, 30, 60};

    public interface ChatAuthDialogActionListener {
        void onSignUpClicked();

        void onSignInClicked();
    }

    public interface ReminderDialogListener {
        /** minutesBefore 0: no reminder; repeat 0: once, 1: every day. */
        void onReminderSet(int minutesBefore, int repeat);
    }

    public static void showLogoutOption(Context context, String message, DialogInterface.OnClickListener onLogout) {
        showConfirmation(context, message, onLogout);
    }

    public static void showDeleteUserAccount(Context context, String message, DialogInterface.OnClickListener onDelete) {
        showConfirmation(context, message, onDelete);
    }

    public static void showPermissionRationaleDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onOk)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showCallPopup(Context context, UsersMetadata station, DialogInterface.OnClickListener onCall) {
        showConfirmation(context, station.getAttributes().getStationName() + "\n+" + station.getAttributes().getStationPhone(), onCall);
    }

    public static void showCustomDialog(Context context, @StringRes int title, String message, boolean finishOnOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnOk && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }

    public static void showNoBrowserPopup(Context context, String link) {
        showMessage(context, link);
    }

    public static void showChatAuthDialog(Context context, ChatAuthDialogActionListener listener) {
        LayoutChatAuthDialogBinding dialogBinding = LayoutChatAuthDialogBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogBinding.getRoot()).show();
        dialogBinding.closeContainer.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.signUp.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onSignUpClicked();
        });
        dialogBinding.signIn.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onSignInClicked();
        });
    }

    public static void showReminderDialog(Context context, String title, String subtitle, ReminderDialogListener listener) {
        LayoutEventReminderDialogBinding dialogBinding = LayoutEventReminderDialogBinding.inflate(LayoutInflater.from(context));
        dialogBinding.eventName.setText(title);
        dialogBinding.eventTime.setText(subtitle);
        String[] minutes = new String[REMINDER_MINUTES.length];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = REMINDER_MINUTES[i] + " min";
        }
        dialogBinding.timeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, minutes));
        dialogBinding.frequencySpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                new String[]{"Once", "Every day"}));
        dialogBinding.followCheckbox.setChecked(true);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogBinding.getRoot()).show();
        dialogBinding.closeContainer.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.cancel.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.set.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onReminderSet(dialogBinding.followCheckbox.isChecked()
                            ? REMINDER_MINUTES[dialogBinding.timeSpinner.getSelectedItemPosition()] : 0,
                    dialogBinding.frequencySpinner.getSelectedItemPosition());
        });
    }

    private static void showConfirmation(Context context, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.yes, onYes)
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
