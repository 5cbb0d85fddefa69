/*
 * Binds the profile editing layout, R.layout.activity_profile_with_preferences, to typed
 * references for its text inputs, photo, save button and a container for preference views. Both
 * inflate overloads end in bind, which finds nine required views under the root in a fixed order
 * and builds the holder only if all are present. A missing view aborts with an error naming the
 * first absent id.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

/**
 * Fields are final and filled only through bind, so a holder never carries a null view.
 */
public final class ActivityProfileWithPreferencesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSaveProfile;

  @NonNull
  public final EditText etBio;

  @NonNull
  public final EditText etDobDay;

  @NonNull
  public final EditText etDobMonth;

  @NonNull
  public final EditText etDobYear;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivProfilePhoto;

  /**
   * Exposed as a LinearLayout; if the view with this id were another type, the assignment in bind
   * would throw ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final LinearLayout llPreferencesContainer;

  private ActivityProfileWithPreferencesBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSaveProfile, @NonNull EditText etBio, @NonNull EditText etDobDay,
      @NonNull EditText etDobMonth, @NonNull EditText etDobYear, @NonNull EditText etLocation,
      @NonNull EditText etName, @NonNull ImageView ivProfilePhoto,
      @NonNull LinearLayout llPreferencesContainer) {
    this.rootView = rootView;
    this.btnSaveProfile = btnSaveProfile;
    this.etBio = etBio;
    this.etDobDay = etDobDay;
    this.etDobMonth = etDobMonth;
    this.etDobYear = etDobYear;
    this.etLocation = etLocation;
    this.etName = etName;
    this.ivProfilePhoto = ivProfilePhoto;
    this.llPreferencesContainer = llPreferencesContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileWithPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileWithPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the inflated root, not parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_profile_with_preferences, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileWithPreferencesBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the error after the block can name it.
    int id;
    // A null lookup breaks out right away, so later views are not searched; with et_bio present
    // but et_dob_day missing, the error names et_dob_day.
    missingId: {
      id = R.id.btn_save_profile;
      Button btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      id = R.id.et_bio;
      EditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.et_dob_day;
      EditText etDobDay = ViewBindings.findChildViewById(rootView, id);
      if (etDobDay == null) {
        break missingId;
      }

      id = R.id.et_dob_month;
      EditText etDobMonth = ViewBindings.findChildViewById(rootView, id);
      if (etDobMonth == null) {
        break missingId;
      }

      id = R.id.et_dob_year;
      EditText etDobYear = ViewBindings.findChildViewById(rootView, id);
      if (etDobYear == null) {
        break missingId;
      }

      id = R.id.et_location;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // R.id values are shared across layouts, but the search is scoped to rootView, so only this
      // layout's photo view can match.
      id = R.id.iv_profile_photo;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.ll_preferences_container;
      LinearLayout llPreferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPreferencesContainer == null) {
        break missingId;
      }

      // Runs only after all nine views were found; the cast requires the root to be a ScrollView.
      return new ActivityProfileWithPreferencesBinding((ScrollView) rootView, btnSaveProfile, etBio,
          etDobDay, etDobMonth, etDobYear, etLocation, etName, ivProfilePhoto,
          llPreferencesContainer);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
