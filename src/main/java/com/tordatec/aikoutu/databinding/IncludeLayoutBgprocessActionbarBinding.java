/*
 * Binds the include_layout_bgprocess_actionbar layout: a back image and two text views under a
 * RelativeLayout root. It can be inflated on its own, or bound to an already included subtree
 * passed to bind, as ActivityBgprocessBinding does. Either way, bind resolves the three views by
 * ID and throws naming the first missing one.
 */
package com.tordatec.aikoutu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordatec.aikoutu.R;

public final class IncludeLayoutBgprocessActionbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivActionBarBack;

  @NonNull
  public final TextView tvActionBarAlbum;

  @NonNull
  public final TextView tvActionBarSave;

  public IncludeLayoutBgprocessActionbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivActionBarBack, @NonNull TextView tvActionBarAlbum,
      @NonNull TextView tvActionBarSave) {
    this.rootView = rootView;
    this.ivActionBarBack = ivActionBarBack;
    this.tvActionBarAlbum = tvActionBarAlbum;
    this.tvActionBarSave = tvActionBarSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutBgprocessActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutBgprocessActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching happens below and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_layout_bgprocess_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutBgprocessActionbarBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup leaves the block with id set to the ID being sought, which feeds the
    // error message below. The order back, album, save decides which ID is reported if several are
    // missing.
    missingId: {
      id = R.id.iv_actionBar_back;
      ImageView ivActionBarBack = rootView.findViewById(id);
      if (ivActionBarBack == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_album;
      TextView tvActionBarAlbum = rootView.findViewById(id);
      if (tvActionBarAlbum == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_save;
      TextView tvActionBarSave = rootView.findViewById(id);
      if (tvActionBarSave == null) {
        break missingId;
      }

      // When bind is called on an included subtree, rootView is the include's root, so that root
      // must be a RelativeLayout for the cast to succeed.
      return new IncludeLayoutBgprocessActionbarBinding((RelativeLayout) rootView, ivActionBarBack,
          tvActionBarAlbum, tvActionBarSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
