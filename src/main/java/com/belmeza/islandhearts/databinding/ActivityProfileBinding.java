/*
 * Binds the profile display screen to typed view references. inflate builds the view tree from
 * R.layout.activity_profile and passes its root to bind, which looks up eleven required child
 * views by id and packs them into one holder. A caller that already has the inflated view can call
 * bind directly and get the same lookup. An instance exists only when every view was found under a
 * ScrollView root; otherwise bind throws before any object is built.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

/**
 * Each public field is assigned once in the private constructor, so callers read views straight
 * from the fields instead of repeating findViewById; instances come only from bind.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnEditProfile;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final TextView tvDisplayAge;

  @NonNull
  public final TextView tvDisplayBio;

  @NonNull
  public final TextView tvDisplayLocation;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvDisplayPreferences;

  @NonNull
  public final TextView tvDisplayReferralCode;

  @NonNull
  public final TextView tvReferralBadge;

  @NonNull
  public final TextView tvVerifiedBadge;

  /**
   * Private so that bind is the only way in, and bind checks every view before calling it; the
   * constructor itself stores its arguments without checking them.
   */
  private ActivityProfileBinding(@NonNull ScrollView rootView, @NonNull Button btnEditProfile,
      @NonNull Button btnSettings, @NonNull ImageView ivProfilePhoto,
      @NonNull TextView tvDisplayAge, @NonNull TextView tvDisplayBio,
      @NonNull TextView tvDisplayLocation, @NonNull TextView tvDisplayName,
      @NonNull TextView tvDisplayPreferences, @NonNull TextView tvDisplayReferralCode,
      @NonNull TextView tvReferralBadge, @NonNull TextView tvVerifiedBadge) {
    this.rootView = rootView;
    this.btnEditProfile = btnEditProfile;
    this.btnSettings = btnSettings;
    this.ivProfilePhoto = ivProfilePhoto;
    this.tvDisplayAge = tvDisplayAge;
    this.tvDisplayBio = tvDisplayBio;
    this.tvDisplayLocation = tvDisplayLocation;
    this.tvDisplayName = tvDisplayName;
    this.tvDisplayPreferences = tvDisplayPreferences;
    this.tvDisplayReferralCode = tvDisplayReferralCode;
    this.tvReferralBadge = tvReferralBadge;
    this.tvVerifiedBadge = tvVerifiedBadge;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while still returning the inflated root; with attach true LayoutInflater would
    // return parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // Attaching by hand here means parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup stores its id first and breaks out on null, so checks run in field order and
    // stop at the first missing view; if btn_edit_profile is found but btn_settings is not, id is
    // left at R.id.btn_settings and the error names that view.
    missingId: {
      id = R.id.btn_edit_profile;
      // ViewBindings.findChildViewById searches the views inside rootView rather than matching
      // rootView itself.
      Button btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.iv_profile_photo;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.tv_display_age;
      TextView tvDisplayAge = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayAge == null) {
        break missingId;
      }

      id = R.id.tv_display_bio;
      TextView tvDisplayBio = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayBio == null) {
        break missingId;
      }

      id = R.id.tv_display_location;
      TextView tvDisplayLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayLocation == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_display_preferences;
      TextView tvDisplayPreferences = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayPreferences == null) {
        break missingId;
      }

      id = R.id.tv_display_referral_code;
      TextView tvDisplayReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayReferralCode == null) {
        break missingId;
      }

      id = R.id.tv_referral_badge;
      TextView tvReferralBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralBadge == null) {
        break missingId;
      }

      id = R.id.tv_verified_badge;
      TextView tvVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedBadge == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // view given to bind is not a ScrollView.
      return new ActivityProfileBinding((ScrollView) rootView, btnEditProfile, btnSettings,
          ivProfilePhoto, tvDisplayAge, tvDisplayBio, tvDisplayLocation, tvDisplayName,
          tvDisplayPreferences, tvDisplayReferralCode, tvReferralBadge, tvVerifiedBadge);
    }
    // getResourceName turns the numeric id into its package:type/entry form, ending in
    // id/btn_settings in the example above, so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
