package com.calteto.syrifen_kernel.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.model.HelpItem;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.ui.activities.AccountSettingsActivity;
import com.calteto.syrifen_kernel.ui.activities.AuthActivity;
import com.calteto.syrifen_kernel.ui.activities.CircleMenuActionActivity;
import com.calteto.syrifen_kernel.ui.activities.HelpActivity;
import com.calteto.syrifen_kernel.ui.activities.HelpDetailsActivity;
import com.calteto.syrifen_kernel.ui.activities.MainActivity;
import com.calteto.syrifen_kernel.ui.activities.SingleMainActivity;
import com.calteto.syrifen_kernel.ui.activities.WebViewActivity;
import com.calteto.syrifen_kernel.ui.fragments.UserListFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;

/** Where each screen leads: the activities it starts and the fragments it shows in its fragment container. */
public class NavigationManager {
    /** Signed in to see the shows followed: the home screen then shows them. */
    public static final int REQUEST_SIGN_IN_FOLLOWING = 717;
    public static final int REQUEST_AUTH = 718;
    private static NavigationManager instance;

    public static NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    public TabsFragment showTabsFragment(FragmentManager fragmentManager, int tab) {
        TabsFragment fragment = TabsFragment.newInstance(tab);
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        return fragment;
    }

    public UserListFragment showSearchFragment(FragmentManager fragmentManager, boolean choosePrimaryStation) {
        UserListFragment fragment = UserListFragment.getInstanceTabsFragment(TabsFragment.StationType.SEARCH, choosePrimaryStation);
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        return fragment;
    }

    public void sendToShowsFollowing(Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ShowsFollowingFragment.newInstance()).addToBackStack(null).commitAllowingStateLoss();
    }

    public void sendToSettings(Context context) {
        context.startActivity(new Intent(context, AccountSettingsActivity.class));
    }

    public void sendToHelp(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    public void sendToHelpDetails(Context context, HelpItem item) {
        context.startActivity(HelpDetailsActivity.getCallingIntent(context, item));
    }

    /** The station group's social page (its website link). */
    public void sendToGetSocial(Context context) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
            showWebView(context, resources.getString(resources.getIdentifier("website_link", "string", LibCore.getCore().getAppId())), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendToSignIn(Context context, String from) {
        startForResult(context, AuthActivity.getCallingIntent(context, AuthActivity.SIGN_IN, from),
                "show_following".equals(from) ? REQUEST_SIGN_IN_FOLLOWING : REQUEST_AUTH);
    }

    public void sendToSignUp(Context context) {
        startForResult(context, AuthActivity.getCallingIntent(context, AuthActivity.SIGN_UP, null), REQUEST_AUTH);
    }

    public void sendToHomeScreen(Context context, boolean isSingleStation) {
        context.startActivity(new Intent(context, isSingleStation ? SingleMainActivity.class : MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public void sendToChoosePrimaryStation(Context context, boolean isSingleStation) {
        context.startActivity(new Intent(context, isSingleStation ? SingleMainActivity.class : MainActivity.class)
                .putExtra("choosePrimaryStation", true));
    }

    public void sendToCalendarScreen(Context context, String action, UsersMetadata station) {
        context.startActivity(CircleMenuActionActivity.getCallingIntent(context, action, station.getId(), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void sendToCalendarScreenWithPool(Context context, String action, UsersMetadata station, String pollId) {
        context.startActivity(CircleMenuActionActivity.getCallingIntent(context, action, station.getId(), pollId));
    }

    public void sendToWebViewWithLink(Context context, String action, String url, UsersMetadata station) {
        showWebView(context, url, station == null ? null : station.getAttributes().getStationTheme());
    }

    public void showWebView(Context context, String url, String toolbarColor) {
        context.startActivity(WebViewActivity.getCallingIntent(context, url, toolbarColor).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void startForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
