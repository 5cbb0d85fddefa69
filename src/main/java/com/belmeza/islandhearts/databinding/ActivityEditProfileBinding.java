/*
 * Holds the edit-profile layout's ScrollView root and its nine required child views (three
 * buttons, four EditTexts, an ImageView and a ProgressBar) in final fields, so callers reach them
 * without further lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds every child by id and calls the private constructor only once all nine are found.
 * bind can also be used on a root inflated elsewhere, provided that root is a ScrollView
 * containing each id.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnUploadPhoto;

  @NonNull
  public final EditText etBio;

  @NonNull
  public final EditText etCurrentAddress;

  @NonNull
  public final EditText etVillage;

  @NonNull
  public final EditText etWork;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final ProgressBar pbUpload;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityEditProfileBinding(@NonNull ScrollView rootView,
      @NonNull Button btnDeleteAccount, @NonNull Button btnSave, @NonNull Button btnUploadPhoto,
      @NonNull EditText etBio, @NonNull EditText etCurrentAddress, @NonNull EditText etVillage,
      @NonNull EditText etWork, @NonNull ImageView ivProfilePhoto,
      @NonNull ProgressBar pbUpload) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnSave = btnSave;
    this.btnUploadPhoto = btnUploadPhoto;
    this.etBio = etBio;
    this.etCurrentAddress = etCurrentAddress;
    this.etVillage = etVillage;
    this.etWork = etWork;
    this.ivProfilePhoto = ivProfilePhoto;
    this.pbUpload = pbUpload;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes have no container to resolve
    // against, and the result is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while parent still shapes the root's layout params. Attaching happens separately
    // below; attachToParent true with a null parent fails at parent.addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Lookups run in a fixed order and the first null breaks out past the constructor: if btn_save
    // is absent, id stays at R.id.btn_save and the seven later lookups never run.
    missingId: {
      id = R.id.btn_delete_account;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_upload_photo;
      Button btnUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPhoto == null) {
        break missingId;
      }

      id = R.id.et_bio;
      EditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.et_current_address;
      EditText etCurrentAddress = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentAddress == null) {
        break missingId;
      }

      id = R.id.et_village;
      EditText etVillage = ViewBindings.findChildViewById(rootView, id);
      if (etVillage == null) {
        break missingId;
      }

      id = R.id.et_work;
      EditText etWork = ViewBindings.findChildViewById(rootView, id);
      if (etWork == null) {
        break missingId;
      }

      id = R.id.iv_profile_photo;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.pb_upload;
      ProgressBar pbUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ActivityEditProfileBinding((ScrollView) rootView, btnDeleteAccount, btnSave,
          btnUploadPhoto, etBio, etCurrentAddress, etVillage, etWork, ivProfilePhoto, pbUpload);
    }
    // getResourceName turns the numeric id into a readable resource name for the message, and
    // throwing means no caller ever receives a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
