/*
 * Binds the item_ad layout, whose root is itself the ImageView, so bind makes no child lookups and
 * fails only on a null root or one that is not an ImageView.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmeza.islandhearts.R;

public final class ItemAdBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivAdImage;

  private ItemAdBinding(@NonNull ImageView rootView, @NonNull ImageView ivAdImage) {
    this.rootView = rootView;
    this.ivAdImage = ivAdImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation; the parent only supplies layout params, and attaching happens
    // below when asked.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the ad image, so ivAdImage and getRoot() return the same object; a root of
    // another class throws ClassCastException here.
    ImageView ivAdImage = (ImageView) rootView;

    return new ItemAdBinding((ImageView) rootView, ivAdImage);
  }
}
