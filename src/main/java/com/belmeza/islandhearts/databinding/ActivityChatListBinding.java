/*
 * Wraps the chat list layout, rooted at a LinearLayout, in typed final fields. Each inflate
 * overload builds the tree and hands it to bind. bind looks up three children by id, builds the
 * binding when all three exist, and otherwise throws a NullPointerException naming the first
 * missing one.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityChatListBinding implements ViewBinding {

    public final LinearLayout llChatList;

    private final LinearLayout rootView;

    /**
     * Unlike in the admin dashboard, the refresh layout here is a child found by id rather than
     * the root, so the root stays a LinearLayout.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public final View viewConnectionStatus;

    private ActivityChatListBinding(LinearLayout rootView, LinearLayout llChatList,
            SwipeRefreshLayout swipeRefresh, View viewConnectionStatus) {
        this.rootView = rootView;
        this.llChatList = llChatList;
        this.swipeRefresh = swipeRefresh;
        this.viewConnectionStatus = viewConnectionStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChatListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChatListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent gives only layout params; addView follows only
        // when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chat_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChatListBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the lookup in progress, so a break leaves it holding the missing view's id.
        // ll_chat_list is checked first, then swipe_refresh, then view_connection_status.
        missingId: {
            id = R.id.ll_chat_list;
            LinearLayout llChatList = ViewBindings.findChildViewById(rootView, id);
            if (llChatList == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.view_connection_status;
            View viewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewConnectionStatus == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all three lookups succeed, so a missing
            // child is reported before a wrong root type.
            return new ActivityChatListBinding((LinearLayout) rootView, llChatList, swipeRefresh,
                    viewConnectionStatus);
        }
        // The package-qualified resource name in the message shows which of the three ids was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
