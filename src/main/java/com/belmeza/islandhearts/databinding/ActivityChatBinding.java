/*
 * Wraps the chat screen layout, rooted at a ConstraintLayout, in typed final fields. inflate
 * builds the tree from R.layout.activity_chat and hands it to bind. bind finds eleven child views
 * by id in a fixed order, adds the root itself as rootChatLayout and calls the private
 * constructor. The first absent id stops the lookups and ends in a NullPointerException that names
 * it, so a returned binding has no null fields.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityChatBinding implements ViewBinding {

    public final LinearLayout bottomInputBar;

    public final Button btnSend;

    public final LinearLayout chatHeader;

    public final EditText etMessage;

    public final LinearLayout llMessages;

    /**
     * Not a child lookup: bind sets it to the cast root, so this field and getRoot return the same
     * ConstraintLayout.
     */
    public final ConstraintLayout rootChatLayout;

    private final ConstraintLayout rootView;

    public final ScrollView svMessages;

    public final TextView tvChatName;

    public final TextView tvChatOptions;

    public final TextView tvVerifiedBadge;

    public final TextView tvViewProfile;

    /**
     * Typed as a plain View, so only View members such as visibility or background are available
     * without a cast.
     */
    public final View viewConnectionStatus;

    /**
     * Private, so instances come only from bind, after all eleven lookups have succeeded.
     */
    private ActivityChatBinding(ConstraintLayout rootView, LinearLayout bottomInputBar, Button btnSend,
            LinearLayout chatHeader, EditText etMessage, LinearLayout llMessages,
            ConstraintLayout rootChatLayout, ScrollView svMessages, TextView tvChatName,
            TextView tvChatOptions, TextView tvVerifiedBadge, TextView tvViewProfile,
            View viewConnectionStatus) {
        this.rootView = rootView;
        this.bottomInputBar = bottomInputBar;
        this.btnSend = btnSend;
        this.chatHeader = chatHeader;
        this.etMessage = etMessage;
        this.llMessages = llMessages;
        this.rootChatLayout = rootChatLayout;
        this.svMessages = svMessages;
        this.tvChatName = tvChatName;
        this.tvChatOptions = tvChatOptions;
        this.tvVerifiedBadge = tvVerifiedBadge;
        this.tvViewProfile = tvViewProfile;
        this.viewConnectionStatus = viewConnectionStatus;
    }

    /**
     * Returns the root as a ConstraintLayout rather than a plain View, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        // The root is left detached with no parent layout params, and the caller must place it on
        // screen.
        return inflate(inflater, null, false);
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens through addView when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Because id is set before each findChildViewById call, the failure path after the labeled
     * block knows which lookup failed. When several views are missing, the earliest in this order,
     * starting with bottom_input_bar, is the one reported.
     */
    public static ActivityChatBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.bottom_input_bar;
            LinearLayout bottomInputBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomInputBar == null) {
                break missingId;
            }

            id = R.id.btn_send;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.chat_header;
            LinearLayout chatHeader = ViewBindings.findChildViewById(rootView, id);
            if (chatHeader == null) {
                break missingId;
            }

            id = R.id.et_message;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.ll_messages;
            LinearLayout llMessages = ViewBindings.findChildViewById(rootView, id);
            if (llMessages == null) {
                break missingId;
            }

            // Runs after five successful lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here, before sv_messages and later ids are checked.
            ConstraintLayout rootChatLayout = (ConstraintLayout) rootView;

            id = R.id.sv_messages;
            ScrollView svMessages = ViewBindings.findChildViewById(rootView, id);
            if (svMessages == null) {
                break missingId;
            }

            id = R.id.tv_chat_name;
            TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
            if (tvChatName == null) {
                break missingId;
            }

            id = R.id.tv_chat_options;
            TextView tvChatOptions = ViewBindings.findChildViewById(rootView, id);
            if (tvChatOptions == null) {
                break missingId;
            }

            id = R.id.tv_verified_badge;
            TextView tvVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifiedBadge == null) {
                break missingId;
            }

            id = R.id.tv_view_profile;
            TextView tvViewProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvViewProfile == null) {
                break missingId;
            }

            id = R.id.view_connection_status;
            View viewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewConnectionStatus == null) {
                break missingId;
            }

            return new ActivityChatBinding((ConstraintLayout) rootView, bottomInputBar, btnSend,
                    chatHeader, etMessage, llMessages, rootChatLayout, svMessages, tvChatName,
                    tvChatOptions, tvVerifiedBadge, tvViewProfile, viewConnectionStatus);
        }
        // getResourceName gives the package-qualified name, for example
        // "com.belmeza.islandhearts:id/btn_send", which pins down the layout id that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
