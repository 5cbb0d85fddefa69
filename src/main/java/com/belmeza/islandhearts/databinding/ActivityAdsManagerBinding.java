/*
 * Wraps the ads manager layout, whose root must be a ScrollView, in typed final fields. The fields
 * with suffixes 1, 2 and 3 form three parallel sets, each with an upload button, a remove button,
 * a caption field and an image view. A save-all button and a progress bar sit beside them. inflate
 * builds the tree from R.layout.activity_ads_manager and passes it to bind, which looks up all
 * fourteen children in a fixed order and then either constructs the binding or throws a
 * NullPointerException naming the first id it could not find.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityAdsManagerBinding implements ViewBinding {

    public final Button btnRemoveAd1;

    public final Button btnRemoveAd2;

    public final Button btnRemoveAd3;

    public final Button btnSaveAllAds;

    public final Button btnUploadAd1;

    public final Button btnUploadAd2;

    public final Button btnUploadAd3;

    public final EditText etCaption1;

    public final EditText etCaption2;

    public final EditText etCaption3;

    public final ImageView ivAd1;

    public final ImageView ivAd2;

    public final ImageView ivAd3;

    public final ProgressBar pbAds;

    /**
     * Unlike in the dashboard binding, the root has no second public field, so getRoot is the only
     * way to reach it.
     */
    private final ScrollView rootView;

    /**
     * The argument order must match the call at the end of bind. Many parameters share a type, so
     * a swapped pair such as btnRemoveAd1 and btnUploadAd1 would still compile.
     */
    private ActivityAdsManagerBinding(ScrollView rootView, Button btnRemoveAd1, Button btnRemoveAd2,
            Button btnRemoveAd3, Button btnSaveAllAds, Button btnUploadAd1, Button btnUploadAd2,
            Button btnUploadAd3, EditText etCaption1, EditText etCaption2, EditText etCaption3,
            ImageView ivAd1, ImageView ivAd2, ImageView ivAd3, ProgressBar pbAds) {
        this.rootView = rootView;
        this.btnRemoveAd1 = btnRemoveAd1;
        this.btnRemoveAd2 = btnRemoveAd2;
        this.btnRemoveAd3 = btnRemoveAd3;
        this.btnSaveAllAds = btnSaveAllAds;
        this.btnUploadAd1 = btnUploadAd1;
        this.btnUploadAd2 = btnUploadAd2;
        this.btnUploadAd3 = btnUploadAd3;
        this.etCaption1 = etCaption1;
        this.etCaption2 = etCaption2;
        this.etCaption3 = etCaption3;
        this.ivAd1 = ivAd1;
        this.ivAd2 = ivAd2;
        this.ivAd3 = ivAd3;
        this.pbAds = pbAds;
    }

    /**
     * Narrows the return type to ScrollView so callers can use it without casting.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityAdsManagerBinding inflate(LayoutInflater inflater) {
        // Leaves the root detached with no parent layout params; adding it to the screen is up to
        // the caller.
        return inflate(inflater, null, false);
    }

    public static ActivityAdsManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only supplies layout params here; addView runs only when
        // attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ads_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id local is reassigned before every lookup so that the code after the labeled block
     * reports the right view. For example, if iv_ad2 is missing, id holds R.id.iv_ad2 at the break
     * and the message names iv_ad2, even if pb_ads is also missing.
     */
    public static ActivityAdsManagerBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.btn_remove_ad1;
            Button btnRemoveAd1 = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveAd1 == null) {
                break missingId;
            }

            id = R.id.btn_remove_ad2;
            Button btnRemoveAd2 = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveAd2 == null) {
                break missingId;
            }

            id = R.id.btn_remove_ad3;
            Button btnRemoveAd3 = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveAd3 == null) {
                break missingId;
            }

            id = R.id.btn_save_all_ads;
            Button btnSaveAllAds = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveAllAds == null) {
                break missingId;
            }

            id = R.id.btn_upload_ad1;
            Button btnUploadAd1 = ViewBindings.findChildViewById(rootView, id);
            if (btnUploadAd1 == null) {
                break missingId;
            }

            id = R.id.btn_upload_ad2;
            Button btnUploadAd2 = ViewBindings.findChildViewById(rootView, id);
            if (btnUploadAd2 == null) {
                break missingId;
            }

            id = R.id.btn_upload_ad3;
            Button btnUploadAd3 = ViewBindings.findChildViewById(rootView, id);
            if (btnUploadAd3 == null) {
                break missingId;
            }

            id = R.id.et_caption1;
            EditText etCaption1 = ViewBindings.findChildViewById(rootView, id);
            if (etCaption1 == null) {
                break missingId;
            }

            id = R.id.et_caption2;
            EditText etCaption2 = ViewBindings.findChildViewById(rootView, id);
            if (etCaption2 == null) {
                break missingId;
            }

            id = R.id.et_caption3;
            EditText etCaption3 = ViewBindings.findChildViewById(rootView, id);
            if (etCaption3 == null) {
                break missingId;
            }

            id = R.id.iv_ad1;
            ImageView ivAd1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAd1 == null) {
                break missingId;
            }

            id = R.id.iv_ad2;
            ImageView ivAd2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAd2 == null) {
                break missingId;
            }

            id = R.id.iv_ad3;
            ImageView ivAd3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAd3 == null) {
                break missingId;
            }

            // The progress bar is checked last, so this point is reached only after all thirteen
            // slot and save views have been found.
            id = R.id.pb_ads;
            ProgressBar pbAds = ViewBindings.findChildViewById(rootView, id);
            if (pbAds == null) {
                break missingId;
            }

            // The ScrollView cast runs only after every lookup succeeds, so a missing child is
            // reported before a wrong root type could raise ClassCastException.
            return new ActivityAdsManagerBinding((ScrollView) rootView, btnRemoveAd1, btnRemoveAd2,
                    btnRemoveAd3, btnSaveAllAds, btnUploadAd1, btnUploadAd2, btnUploadAd3,
                    etCaption1, etCaption2, etCaption3, ivAd1, ivAd2, ivAd3, pbAds);
        }
        // The full resource name, such as "com.belmeza.islandhearts:id/pb_ads", is put in the
        // message so a missing view can be traced to its layout id.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception keeps the rule that every public field is non-null once a binding exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
