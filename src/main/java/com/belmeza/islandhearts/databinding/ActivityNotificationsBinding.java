/*
 * Binds the activity_notifications layout, whose root is a LinearLayout, to typed fields for its
 * list container, swipe-refresh view, options text and connection-status view. inflate builds the
 * tree and passes its root to bind, which looks up the four children in order and builds the
 * binding only when all are present. Otherwise bind throws, naming the first missing ID.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNotificationsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNotifOptions;

  @NonNull
  public final View viewConnectionStatus;

  private ActivityNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNotificationsList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNotifOptions, @NonNull View viewConnectionStatus) {
    this.rootView = rootView;
    this.llNotificationsList = llNotificationsList;
    this.swipeRefresh = swipeRefresh;
    this.tvNotifOptions = tvNotifOptions;
    this.viewConnectionStatus = viewConnectionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the parent only supplies layout parameters. The manual
    // addView below does the attaching, and a true flag with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID first, so after a break, id names the first absent view. For
    // example, with swipe_refresh absent, the message names it and the two later IDs are never
    // checked.
    missingId: {
      id = R.id.ll_notifications_list;
      LinearLayout llNotificationsList = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationsList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_notif_options;
      TextView tvNotifOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifOptions == null) {
        break missingId;
      }

      id = R.id.view_connection_status;
      View viewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectionStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and this happens
      // only after all four lookups have passed.
      return new ActivityNotificationsBinding((LinearLayout) rootView, llNotificationsList,
          swipeRefresh, tvNotifOptions, viewConnectionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
