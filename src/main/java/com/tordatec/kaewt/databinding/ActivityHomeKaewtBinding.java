/*
 * Inflates the activity_home_kaewt layout and looks up its seven required views by id, keeping
 * them in final fields; the layout's root must be a LinearLayout.
 */
package com.tordatec.kaewt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordatec.kaewt.R;

/** Holds the views of the activity_home_kaewt layout. */
public final class ActivityHomeKaewtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnImagepip;

  @NonNull
  public final Button btnMeimcamera;

  @NonNull
  public final Button btnPerson;

  @NonNull
  public final Button btnVideopip;

  @NonNull
  public final Button btnXiangkuang;

  @NonNull
  public final FrameLayout ggHome;

  @NonNull
  public final CheckBox privacyCheckbox;

  public ActivityHomeKaewtBinding(@NonNull LinearLayout rootView, @NonNull Button btnImagepip,
      @NonNull Button btnMeimcamera, @NonNull Button btnPerson, @NonNull Button btnVideopip,
      @NonNull Button btnXiangkuang, @NonNull FrameLayout ggHome,
      @NonNull CheckBox privacyCheckbox) {
    this.rootView = rootView;
    this.btnImagepip = btnImagepip;
    this.btnMeimcamera = btnMeimcamera;
    this.btnPerson = btnPerson;
    this.btnVideopip = btnVideopip;
    this.btnXiangkuang = btnXiangkuang;
    this.ggHome = ggHome;
    this.privacyCheckbox = privacyCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeKaewtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeKaewtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterward still lets parent shape the layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_home_kaewt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeKaewtBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block checks each view in turn. The first missing one breaks out with id still
    // holding its resource id, so the error names exactly that view.
    missingId: {
      // Each lookup sets id before findViewById, so a failure reports the id that was being
      // searched.
      id = R.id.btn_imagepip;
      Button btnImagepip = rootView.findViewById(id);
      if (btnImagepip == null) {
        break missingId;
      }

      id = R.id.btn_meimcamera;
      Button btnMeimcamera = rootView.findViewById(id);
      if (btnMeimcamera == null) {
        break missingId;
      }

      id = R.id.btn_person;
      Button btnPerson = rootView.findViewById(id);
      if (btnPerson == null) {
        break missingId;
      }

      id = R.id.btn_videopip;
      Button btnVideopip = rootView.findViewById(id);
      if (btnVideopip == null) {
        break missingId;
      }

      id = R.id.btn_xiangkuang;
      Button btnXiangkuang = rootView.findViewById(id);
      if (btnXiangkuang == null) {
        break missingId;
      }

      id = R.id.gg_home;
      FrameLayout ggHome = rootView.findViewById(id);
      if (ggHome == null) {
        break missingId;
      }

      id = R.id.privacy_checkbox;
      CheckBox privacyCheckbox = rootView.findViewById(id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast fails if the layout's root is not a
      // LinearLayout.
      return new ActivityHomeKaewtBinding((LinearLayout) rootView, btnImagepip, btnMeimcamera,
          btnPerson, btnVideopip, btnXiangkuang, ggHome, privacyCheckbox);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
