/*
 * Binds the four text views of the fragment_admin_stats layout under a LinearLayout root. The
 * inflate overloads create the view tree and pass it to bind, which fetches each child by id and
 * builds the instance only when all four exist; otherwise it throws a NullPointerException naming
 * the absent id.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class FragmentAdminStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActiveToday;

  @NonNull
  public final TextView tvPendingVerification;

  @NonNull
  public final TextView tvReportedUsers;

  @NonNull
  public final TextView tvTotalUsers;

  private FragmentAdminStatsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActiveToday, @NonNull TextView tvPendingVerification,
      @NonNull TextView tvReportedUsers, @NonNull TextView tvTotalUsers) {
    this.rootView = rootView;
    this.tvActiveToday = tvActiveToday;
    this.tvPendingVerification = tvPendingVerification;
    this.tvReportedUsers = tvReportedUsers;
    this.tvTotalUsers = tvTotalUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params because attachToRoot is false;
    // attaching is left to the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_admin_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminStatsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // Checked in the order tv_active_today, tv_pending_verification, tv_reported_users,
      // tv_total_users, so the first absent one in that order is the one reported.
      id = R.id.tv_active_today;
      TextView tvActiveToday = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveToday == null) {
        break missingId;
      }

      id = R.id.tv_pending_verification;
      TextView tvPendingVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingVerification == null) {
        break missingId;
      }

      id = R.id.tv_reported_users;
      TextView tvReportedUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvReportedUsers == null) {
        break missingId;
      }

      id = R.id.tv_total_users;
      TextView tvTotalUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUsers == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another class.
      return new FragmentAdminStatsBinding((LinearLayout) rootView, tvActiveToday,
          tvPendingVerification, tvReportedUsers, tvTotalUsers);
    }
    // The id still set when the block was left is turned into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
