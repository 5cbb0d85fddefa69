/*
 * Gives typed access to the views of the activity_photo_upload layout: three buttons, two image
 * previews and a progress bar under a ScrollView root. Callers either inflate the layout or bind
 * an existing tree. bind finds every child by ID in a fixed order and creates the binding only
 * when all six exist, so none of the public fields is ever null.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityPhotoUploadBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnFinishRegistration;

  @NonNull
  public final Button btnTakeSelfie;

  @NonNull
  public final Button btnUploadGallery;

  @NonNull
  public final ImageView ivPreviewPublic;

  @NonNull
  public final ImageView ivPreviewSelfie;

  @NonNull
  public final ProgressBar pbUploading;

  /**
   * The private constructor only stores references; bind is its sole caller and has already
   * checked each one.
   */
  private ActivityPhotoUploadBinding(@NonNull ScrollView rootView,
      @NonNull Button btnFinishRegistration, @NonNull Button btnTakeSelfie,
      @NonNull Button btnUploadGallery, @NonNull ImageView ivPreviewPublic,
      @NonNull ImageView ivPreviewSelfie, @NonNull ProgressBar pbUploading) {
    this.rootView = rootView;
    this.btnFinishRegistration = btnFinishRegistration;
    this.btnTakeSelfie = btnTakeSelfie;
    this.btnUploadGallery = btnUploadGallery;
    this.ivPreviewPublic = ivPreviewPublic;
    this.ivPreviewSelfie = ivPreviewSelfie;
    this.pbUploading = pbUploading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent provide layout parameters while the returned view is
    // the layout's own ScrollView root, which bind needs. Attaching is then done explicitly.
    View root = inflater.inflate(R.layout.activity_photo_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's ID. With
    // btn_take_selfie absent, for instance, the error names it even if later IDs are also missing.
    missingId: {
      id = R.id.btn_finish_registration;
      Button btnFinishRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishRegistration == null) {
        break missingId;
      }

      id = R.id.btn_take_selfie;
      Button btnTakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeSelfie == null) {
        break missingId;
      }

      id = R.id.btn_upload_gallery;
      Button btnUploadGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadGallery == null) {
        break missingId;
      }

      id = R.id.iv_preview_public;
      ImageView ivPreviewPublic = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPublic == null) {
        break missingId;
      }

      id = R.id.iv_preview_selfie;
      ImageView ivPreviewSelfie = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewSelfie == null) {
        break missingId;
      }

      id = R.id.pb_uploading;
      ProgressBar pbUploading = ViewBindings.findChildViewById(rootView, id);
      if (pbUploading == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a ScrollView
      // yields ClassCastException rather than the missing-view message.
      return new ActivityPhotoUploadBinding((ScrollView) rootView, btnFinishRegistration,
          btnTakeSelfie, btnUploadGallery, ivPreviewPublic, ivPreviewSelfie, pbUploading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
