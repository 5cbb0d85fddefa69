/*
 * Binds the interests layout: a ScrollView root, a continue button and five LinearLayout
 * containers, all held in final fields. The inflate overloads inflate the layout and pass its root
 * to bind. bind confirms each of the six ids in turn and creates the object only once every lookup
 * has returned a view. It fails with an exception naming the first id it could not find.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityInterestsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnContinue;

  /**
   * Each container is bound only as a LinearLayout; bind does not check or bind whatever views the
   * containers hold.
   */
  @NonNull
  public final LinearLayout containerActive;

  @NonNull
  public final LinearLayout containerCultural;

  @NonNull
  public final LinearLayout containerGrowth;

  @NonNull
  public final LinearLayout containerNature;

  @NonNull
  public final LinearLayout containerSocial;

  /**
   * Private, so an instance exists only after bind has found all six views.
   */
  private ActivityInterestsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnContinue, @NonNull LinearLayout containerActive,
      @NonNull LinearLayout containerCultural, @NonNull LinearLayout containerGrowth,
      @NonNull LinearLayout containerNature, @NonNull LinearLayout containerSocial) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.containerActive = containerActive;
    this.containerCultural = containerCultural;
    this.containerGrowth = containerGrowth;
    this.containerNature = containerNature;
    this.containerSocial = containerSocial;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false; addView below throws a
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestsBinding bind(@NonNull View rootView) {
    int id;
    // The first null result breaks out and skips the constructor. For example, if container_growth
    // is missing, btn_continue, container_active and container_cultural are found, and id still
    // holds R.id.container_growth.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container_active;
      LinearLayout containerActive = ViewBindings.findChildViewById(rootView, id);
      if (containerActive == null) {
        break missingId;
      }

      id = R.id.container_cultural;
      LinearLayout containerCultural = ViewBindings.findChildViewById(rootView, id);
      if (containerCultural == null) {
        break missingId;
      }

      id = R.id.container_growth;
      LinearLayout containerGrowth = ViewBindings.findChildViewById(rootView, id);
      if (containerGrowth == null) {
        break missingId;
      }

      id = R.id.container_nature;
      LinearLayout containerNature = ViewBindings.findChildViewById(rootView, id);
      if (containerNature == null) {
        break missingId;
      }

      id = R.id.container_social;
      LinearLayout containerSocial = ViewBindings.findChildViewById(rootView, id);
      if (containerSocial == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast throws ClassCastException if the root is
      // some other view type.
      return new ActivityInterestsBinding((ScrollView) rootView, btnContinue, containerActive,
          containerCultural, containerGrowth, containerNature, containerSocial);
    }
    // The message names the missing view by resource name, and throwing ensures no partly bound
    // object is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
