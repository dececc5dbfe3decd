/*
 * Binds the views of the fragment_profile layout to typed fields. These include one view type
 * defined in this app, AuthFormView, and CircleImageView from a third-party library. Callers
 * either inflate the layout through the overloads, which always parse it unattached and then call
 * bind, or pass an existing tree to bind directly. bind resolves twenty-two children by id in
 * declaration order. containerProfile is not looked up; it is the root itself, cast to
 * CoordinatorLayout. The first absent id stops the process with a NullPointerException that names
 * the resource. When nothing is absent, the private constructor stores every view once in a final
 * field.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.dev.proguap.Utils.AuthFormView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Exposes the views as public final fields, so a caller reads them directly instead of calling
 * findViewById again for each access.
 */
public final class FragmentProfileBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AuthFormView AuthForm;

    @NonNull
    public final LinearLayout authBlock;

    @NonNull
    public final ImageView changeTheme;

    @NonNull
    public final CoordinatorLayout containerProfile;

    @NonNull
    public final TextView group;

    @NonNull
    public final LinearLayout groupBlock;

    @NonNull
    public final TextView groupLink;

    @NonNull
    public final TextView groupUser;

    @NonNull
    public final RadioButton info;

    @NonNull
    public final ImageView logoGroup;

    @NonNull
    public final TextView logout;

    @NonNull
    public final TextView name;

    @NonNull
    public final RadioButton news;

    @NonNull
    public final LinearLayout openCard;

    @NonNull
    public final RadioButton profile;

    @NonNull
    public final CircleImageView profileImage;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton raspr;

    @NonNull
    public final RelativeLayout selectGroup;

    @NonNull
    public final CardView shareAppBtn;

    @NonNull
    public final RadioButton tasks;

    @NonNull
    public final TextView type1;

    @NonNull
    public final TextView versionName;

    /**
     * Takes the root and all twenty-three views in the order bind looked them up. It is private so
     * that only bind, after checking each one, can create a binding.
     */
    private FragmentProfileBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AuthFormView AuthForm,
            @NonNull LinearLayout authBlock,
            @NonNull ImageView changeTheme,
            @NonNull CoordinatorLayout containerProfile,
            @NonNull TextView group,
            @NonNull LinearLayout groupBlock,
            @NonNull TextView groupLink,
            @NonNull TextView groupUser,
            @NonNull RadioButton info,
            @NonNull ImageView logoGroup,
            @NonNull TextView logout,
            @NonNull TextView name,
            @NonNull RadioButton news,
            @NonNull LinearLayout openCard,
            @NonNull RadioButton profile,
            @NonNull CircleImageView profileImage,
            @NonNull RadioGroup radioGroup,
            @NonNull RadioButton raspr,
            @NonNull RelativeLayout selectGroup,
            @NonNull CardView shareAppBtn,
            @NonNull RadioButton tasks,
            @NonNull TextView type1,
            @NonNull TextView versionName) {
        this.rootView = rootView;
        this.AuthForm = AuthForm;
        this.authBlock = authBlock;
        this.changeTheme = changeTheme;
        this.containerProfile = containerProfile;
        this.group = group;
        this.groupBlock = groupBlock;
        this.groupLink = groupLink;
        this.groupUser = groupUser;
        this.info = info;
        this.logoGroup = logoGroup;
        this.logout = logout;
        this.name = name;
        this.news = news;
        this.openCard = openCard;
        this.profile = profile;
        this.profileImage = profileImage;
        this.radioGroup = radioGroup;
        this.raspr = raspr;
        this.selectGroup = selectGroup;
        this.shareAppBtn = shareAppBtn;
        this.tasks = tasks;
        this.type1 = type1;
        this.versionName = versionName;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only shapes the root's layout params here. Actual attachment is the
        // separate addView below, so a parent can be given without attaching.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // The flag and the parent go together: true with a null parent throws NullPointerException
        // from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by resource name.
        int id;
        // A break from this labelled block jumps past the return to the error path. Finishing the
        // block normally always returns, so the throw runs only after a failed lookup.
        missingId:
        {
            id = R.id.AuthForm;
            AuthFormView AuthForm = rootView.findViewById(id);
            if (AuthForm == null) {
                break missingId;
            }

            id = R.id.auth_block;
            LinearLayout authBlock = rootView.findViewById(id);
            if (authBlock == null) {
                break missingId;
            }

            id = R.id.change_theme;
            ImageView changeTheme = rootView.findViewById(id);
            if (changeTheme == null) {
                break missingId;
            }

            // If the root is not a CoordinatorLayout, this cast throws ClassCastException after
            // AuthForm, auth_block and change_theme have been found, and before group is checked.
            CoordinatorLayout containerProfile = (CoordinatorLayout) rootView;

            id = R.id.group;
            TextView group = rootView.findViewById(id);
            if (group == null) {
                break missingId;
            }

            id = R.id.group_block;
            LinearLayout groupBlock = rootView.findViewById(id);
            if (groupBlock == null) {
                break missingId;
            }

            id = R.id.group_link;
            TextView groupLink = rootView.findViewById(id);
            if (groupLink == null) {
                break missingId;
            }

            id = R.id.group_user;
            TextView groupUser = rootView.findViewById(id);
            if (groupUser == null) {
                break missingId;
            }

            id = R.id.info;
            RadioButton info = rootView.findViewById(id);
            if (info == null) {
                break missingId;
            }

            id = R.id.logo_group;
            ImageView logoGroup = rootView.findViewById(id);
            if (logoGroup == null) {
                break missingId;
            }

            id = R.id.logout;
            TextView logout = rootView.findViewById(id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.news;
            RadioButton news = rootView.findViewById(id);
            if (news == null) {
                break missingId;
            }

            id = R.id.open_card;
            LinearLayout openCard = rootView.findViewById(id);
            if (openCard == null) {
                break missingId;
            }

            id = R.id.profile;
            RadioButton profile = rootView.findViewById(id);
            if (profile == null) {
                break missingId;
            }

            id = R.id.profile_image;
            CircleImageView profileImage = rootView.findViewById(id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            // Looked up by its own id like the buttons, so its presence is checked independently
            // of theirs.
            RadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.raspr;
            RadioButton raspr = rootView.findViewById(id);
            if (raspr == null) {
                break missingId;
            }

            id = R.id.select_group;
            RelativeLayout selectGroup = rootView.findViewById(id);
            if (selectGroup == null) {
                break missingId;
            }

            id = R.id.share_app_btn;
            // Typed as CardView from androidx, not the Material card used in some other layouts.
            CardView shareAppBtn = rootView.findViewById(id);
            if (shareAppBtn == null) {
                break missingId;
            }

            id = R.id.tasks;
            RadioButton tasks = rootView.findViewById(id);
            if (tasks == null) {
                break missingId;
            }

            id = R.id.type1;
            TextView type1 = rootView.findViewById(id);
            if (type1 == null) {
                break missingId;
            }

            id = R.id.versionName;
            TextView versionName = rootView.findViewById(id);
            if (versionName == null) {
                break missingId;
            }

            // The root is cast again here, so getRoot and containerProfile refer to the same
            // object.
            return new FragmentProfileBinding((CoordinatorLayout) rootView, AuthForm, authBlock,
                    changeTheme, containerProfile, group, groupBlock, groupLink, groupUser, info,
                    logoGroup, logout, name, news, openCard, profile, profileImage, radioGroup,
                    raspr, selectGroup, shareAppBtn, tasks, type1, versionName);
        }
        // For example, if logout and versionName are both absent, the break at logout fires first,
        // so the message ends with ".../id/logout", and versionName is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
