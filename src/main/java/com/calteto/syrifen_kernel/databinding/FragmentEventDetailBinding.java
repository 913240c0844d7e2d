package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class FragmentEventDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFollow;

  @NonNull
  public final Button buttonSetAlert;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final TextView eventHosts;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventTags;

  @NonNull
  public final TextView eventTime;

  private FragmentEventDetailBinding(@NonNull LinearLayout rootView, @NonNull Button buttonFollow,
      @NonNull Button buttonSetAlert, @NonNull TextView eventDescription,
      @NonNull TextView eventHosts, @NonNull TextView eventName, @NonNull TextView eventTags,
      @NonNull TextView eventTime) {
    this.rootView = rootView;
    this.buttonFollow = buttonFollow;
    this.buttonSetAlert = buttonSetAlert;
    this.eventDescription = eventDescription;
    this.eventHosts = eventHosts;
    this.eventName = eventName;
    this.eventTags = eventTags;
    this.eventTime = eventTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_follow;
      Button buttonFollow = ViewBindings.findChildViewById(rootView, id);
      if (buttonFollow == null) {
        break missingId;
      }

      id = R.id.button_set_alert;
      Button buttonSetAlert = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetAlert == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_hosts;
      TextView eventHosts = ViewBindings.findChildViewById(rootView, id);
      if (eventHosts == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_tags;
      TextView eventTags = ViewBindings.findChildViewById(rootView, id);
      if (eventTags == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      return new FragmentEventDetailBinding((LinearLayout) rootView, buttonFollow, buttonSetAlert,
          eventDescription, eventHosts, eventName, eventTags, eventTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
