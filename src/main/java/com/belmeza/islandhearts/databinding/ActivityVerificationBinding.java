/*
 * Gives typed access to the views of the activity_verification layout, a LinearLayout root holding
 * buttons, an input field, two image previews, two sub-layouts, a progress bar and a text view.
 * Both inflate overloads funnel into bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up the eleven children by id and only then calls the private constructor,
 * so each public field is set and non-null on any instance returned. The first child that cannot
 * be found ends bind with a NullPointerException carrying its resource name.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPickProfilePhoto;

  @NonNull
  public final Button btnSubmitPhoto;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivProfilePreview;

  @NonNull
  public final ImageView ivSelfiePreview;

  @NonNull
  public final LinearLayout llPhoneAuth;

  @NonNull
  public final LinearLayout llPhotoVerification;

  @NonNull
  public final ProgressBar pbVerifying;

  @NonNull
  public final TextView tvResend;

  private ActivityVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPickProfilePhoto, @NonNull Button btnSubmitPhoto,
      @NonNull Button btnTakePhoto, @NonNull Button btnVerify, @NonNull EditText etVerificationCode,
      @NonNull ImageView ivProfilePreview, @NonNull ImageView ivSelfiePreview,
      @NonNull LinearLayout llPhoneAuth, @NonNull LinearLayout llPhotoVerification,
      @NonNull ProgressBar pbVerifying, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.btnPickProfilePhoto = btnPickProfilePhoto;
    this.btnSubmitPhoto = btnSubmitPhoto;
    this.btnTakePhoto = btnTakePhoto;
    this.btnVerify = btnVerify;
    this.etVerificationCode = etVerificationCode;
    this.ivProfilePreview = ivProfilePreview;
    this.ivSelfiePreview = ivSelfiePreview;
    this.llPhoneAuth = llPhoneAuth;
    this.llPhotoVerification = llPhotoVerification;
    this.pbVerifying = pbVerifying;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build matching
    // layout params, and any attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      // The caller must supply a parent whenever attachToParent is true, because addView is called
      // on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id names and the first null wins, so with tv_resend
      // and btn_verify both absent the error names btn_verify.
      id = R.id.btn_pick_profile_photo;
      Button btnPickProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPickProfilePhoto == null) {
        break missingId;
      }

      id = R.id.btn_submit_photo;
      Button btnSubmitPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPhoto == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_profile_preview;
      ImageView ivProfilePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePreview == null) {
        break missingId;
      }

      id = R.id.iv_selfie_preview;
      ImageView ivSelfiePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfiePreview == null) {
        break missingId;
      }

      id = R.id.ll_phone_auth;
      LinearLayout llPhoneAuth = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneAuth == null) {
        break missingId;
      }

      id = R.id.ll_photo_verification;
      LinearLayout llPhotoVerification = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoVerification == null) {
        break missingId;
      }

      id = R.id.pb_verifying;
      ProgressBar pbVerifying = ViewBindings.findChildViewById(rootView, id);
      if (pbVerifying == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      // The root is not looked up but cast to LinearLayout, so a root of another class fails with
      // ClassCastException rather than the missing-view error.
      return new ActivityVerificationBinding((LinearLayout) rootView, btnPickProfilePhoto,
          btnSubmitPhoto, btnTakePhoto, btnVerify, etVerificationCode, ivProfilePreview,
          ivSelfiePreview, llPhoneAuth, llPhotoVerification, pbVerifying, tvResend);
    }
    // Converts the int id held when the block was left into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
