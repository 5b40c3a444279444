/*
 * Binds the ezample_activity_main layout, whose RelativeLayout root also serves as activityMain,
 * and the three SingleTouchView views found under it. inflate builds the tree and passes it to
 * bind. bind fills the fields through the constructor, or throws naming the first view it cannot
 * find.
 */
package com.tordatec.aikoutu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordatec.aikoutu.R;
import com.tordatec.aikoutu.views.SingleTouchView;

public final class EzampleActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Always the same object as rootView, since bind takes it from the root itself instead of
   * looking it up.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final SingleTouchView stvXueyou;

  @NonNull
  public final SingleTouchView stvXueyou2;

  @NonNull
  public final SingleTouchView stvXueyou3;

  public EzampleActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull SingleTouchView stvXueyou,
      @NonNull SingleTouchView stvXueyou2, @NonNull SingleTouchView stvXueyou3) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.stvXueyou = stvXueyou;
    this.stvXueyou2 = stvXueyou2;
    this.stvXueyou3 = stvXueyou3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzampleActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzampleActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezample_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzampleActivityMainBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root needs no lookup, so this step cannot leave the block early; a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view error.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      // findViewById searches the root and its descendants, so these views may sit at any depth
      // under it.
      id = R.id.stv_xueyou;
      SingleTouchView stvXueyou = rootView.findViewById(id);
      if (stvXueyou == null) {
        break missingId;
      }

      id = R.id.stv_xueyou2;
      SingleTouchView stvXueyou2 = rootView.findViewById(id);
      if (stvXueyou2 == null) {
        break missingId;
      }

      id = R.id.stv_xueyou3;
      SingleTouchView stvXueyou3 = rootView.findViewById(id);
      if (stvXueyou3 == null) {
        break missingId;
      }

      return new EzampleActivityMainBinding((RelativeLayout) rootView, activityMain, stvXueyou,
          stvXueyou2, stvXueyou3);
    }
    // Reached only through a break, when id holds the ID of a SingleTouchView that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
