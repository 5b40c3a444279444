/*
 * Holds typed references to the views of the activity_bgprocess layout, including a nested binding
 * for its included action bar. Either inflate overload creates the view tree without attaching it,
 * optionally adds it to the parent, and hands it to bind. bind looks up each required view by ID
 * and builds the instance through the constructor. If an ID is not found, bind throws with that
 * ID's resource name, so a returned binding has every field set. getRoot returns the same
 * RelativeLayout that bind received.
 */
package com.tordatec.aikoutu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordatec.aikoutu.R;
import com.tordatec.aikoutu.views.ZoomView;

public final class ActivityBgprocessBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView aikoutuImageV;

  @NonNull
  public final Button btnBgprocessFuzzybg;

  @NonNull
  public final Button btnBgprocessRechoice;

  @NonNull
  public final Button btnBgprocessReplacebg;

  /**
   * Not a view but the binding of the included action bar, created by that class's own bind from
   * the view found under layout_actionBar; the action bar's children are reached through it.
   */
  @NonNull
  public final IncludeLayoutBgprocessActionbarBinding layoutActionBar;

  @NonNull
  public final ImageView llBgprocessBg;

  @NonNull
  public final LinearLayout llBgprocessBottom;

  @NonNull
  public final ImageView llBgprocessProcess;

  @NonNull
  public final RelativeLayout rlBgprocessImage;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ZoomView zoomView;

  public ActivityBgprocessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aikoutuImageV, @NonNull Button btnBgprocessFuzzybg,
      @NonNull Button btnBgprocessRechoice, @NonNull Button btnBgprocessReplacebg,
      @NonNull IncludeLayoutBgprocessActionbarBinding layoutActionBar,
      @NonNull ImageView llBgprocessBg, @NonNull LinearLayout llBgprocessBottom,
      @NonNull ImageView llBgprocessProcess, @NonNull RelativeLayout rlBgprocessImage,
      @NonNull SeekBar seekbar, @NonNull ZoomView zoomView) {
    this.rootView = rootView;
    this.aikoutuImageV = aikoutuImageV;
    this.btnBgprocessFuzzybg = btnBgprocessFuzzybg;
    this.btnBgprocessRechoice = btnBgprocessRechoice;
    this.btnBgprocessReplacebg = btnBgprocessReplacebg;
    this.layoutActionBar = layoutActionBar;
    this.llBgprocessBg = llBgprocessBg;
    this.llBgprocessBottom = llBgprocessBottom;
    this.llBgprocessProcess = llBgprocessProcess;
    this.rlBgprocessImage = rlBgprocessImage;
    this.seekbar = seekbar;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBgprocessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a parent and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBgprocessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets the parent still supply the root's
    // layout parameters, while attachment stays under the flag's control.
    View root = inflater.inflate(R.layout.activity_bgprocess, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBgprocessBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // still holding the ID that was not found; success returns from inside the block. Lookups run
    // in a fixed order, so if both the seekbar and zoomView are missing, the seekbar's ID is the
    // one reported.
    missingId: {
      id = R.id.aikoutu_image_v;
      ImageView aikoutuImageV = rootView.findViewById(id);
      if (aikoutuImageV == null) {
        break missingId;
      }

      id = R.id.btn_bgprocess_fuzzybg;
      Button btnBgprocessFuzzybg = rootView.findViewById(id);
      if (btnBgprocessFuzzybg == null) {
        break missingId;
      }

      id = R.id.btn_bgprocess_rechoice;
      Button btnBgprocessRechoice = rootView.findViewById(id);
      if (btnBgprocessRechoice == null) {
        break missingId;
      }

      id = R.id.btn_bgprocess_replacebg;
      Button btnBgprocessReplacebg = rootView.findViewById(id);
      if (btnBgprocessReplacebg == null) {
        break missingId;
      }

      id = R.id.layout_actionBar;
      // Looked up as a plain View because only the included layout's root is needed here; the
      // nested bind below may itself throw for a view missing inside the action bar.
      View layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }
      IncludeLayoutBgprocessActionbarBinding binding_layoutActionBar = IncludeLayoutBgprocessActionbarBinding.bind(layoutActionBar);

      id = R.id.ll_bgprocess_bg;
      ImageView llBgprocessBg = rootView.findViewById(id);
      if (llBgprocessBg == null) {
        break missingId;
      }

      id = R.id.ll_bgprocess_bottom;
      LinearLayout llBgprocessBottom = rootView.findViewById(id);
      if (llBgprocessBottom == null) {
        break missingId;
      }

      id = R.id.ll_bgprocess_process;
      ImageView llBgprocessProcess = rootView.findViewById(id);
      if (llBgprocessProcess == null) {
        break missingId;
      }

      id = R.id.rl_bgprocess_image;
      RelativeLayout rlBgprocessImage = rootView.findViewById(id);
      if (rlBgprocessImage == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.zoomView;
      ZoomView zoomView = rootView.findViewById(id);
      if (zoomView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityBgprocessBinding((RelativeLayout) rootView, aikoutuImageV,
          btnBgprocessFuzzybg, btnBgprocessRechoice, btnBgprocessReplacebg,
          binding_layoutActionBar, llBgprocessBg, llBgprocessBottom, llBgprocessProcess,
          rlBgprocessImage, seekbar, zoomView);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
