/*
 * Binds the views of the activity_swipe layout to typed fields so callers can reach them without
 * their own id lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated tree straight to bind. bind resolves each
 * required child by id, casts the root to ConstraintLayout and hands all references to the private
 * constructor, so an instance is only built once every view was found. A missing child stops
 * construction with a NullPointerException naming that id.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class ActivitySwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button btnLike;

  @NonNull
  public final Button btnPass;

  @NonNull
  public final CardStackView cardStackView;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final FrameLayout stackContainer;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout swipeRoot;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvRelative;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvReverse;

  /**
   * Typed as plain View, so bind accepts any view class found under view_connection_status.
   */
  @NonNull
  public final View viewConnectionStatus;

  private ActivitySwipeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull Button btnLike, @NonNull Button btnPass, @NonNull CardStackView cardStackView,
      @NonNull LinearLayout llEmptyState, @NonNull FrameLayout stackContainer,
      @NonNull ConstraintLayout swipeRoot, @NonNull LinearLayout topBar,
      @NonNull TextView tvRelative, @NonNull TextView tvReport, @NonNull TextView tvReverse,
      @NonNull View viewConnectionStatus) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnLike = btnLike;
    this.btnPass = btnPass;
    this.cardStackView = cardStackView;
    this.llEmptyState = llEmptyState;
    this.stackContainer = stackContainer;
    this.swipeRoot = swipeRoot;
    this.topBar = topBar;
    this.tvRelative = tvRelative;
    this.tvReport = tvReport;
    this.tvReverse = tvReverse;
    this.viewConnectionStatus = viewConnectionStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwipeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached and has no layout params from
    // a parent, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is passed only so the root gets layout
    // params generated for it, and attaching is done separately below when asked.
    View root = inflater.inflate(R.layout.activity_swipe, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwipeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names and the first null ends the search,
      // so with btn_pass and tv_report both absent the error names btn_pass.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_like;
      Button btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_pass;
      Button btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.card_stack_view;
      CardStackView cardStackView = ViewBindings.findChildViewById(rootView, id);
      if (cardStackView == null) {
        break missingId;
      }

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.stack_container;
      FrameLayout stackContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      ConstraintLayout swipeRoot = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_relative;
      TextView tvRelative = ViewBindings.findChildViewById(rootView, id);
      if (tvRelative == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_reverse;
      TextView tvReverse = ViewBindings.findChildViewById(rootView, id);
      if (tvReverse == null) {
        break missingId;
      }

      id = R.id.view_connection_status;
      View viewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectionStatus == null) {
        break missingId;
      }

      // Reaching this return means every lookup above found its view, which is what lets every
      // field carry @NonNull.
      return new ActivitySwipeBinding((ConstraintLayout) rootView, bottomBar, btnLike, btnPass,
          cardStackView, llEmptyState, stackContainer, swipeRoot, topBar, tvRelative, tvReport,
          tvReverse, viewConnectionStatus);
    }
    // getResourceName turns the numeric id left set on exit into its full package:type/entry name,
    // so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
