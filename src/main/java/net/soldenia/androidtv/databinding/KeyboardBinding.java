/*
 * Binds the keyboard layout after inflating it straight into a caller-supplied parent. Unlike the
 * detached inflation used in other layouts, the lookups run against the parent and the stored root
 * is the parent itself. bind then requires the caps, delete, numbers and space buttons and the
 * table to be present beneath it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import net.soldenia.androidtv.store.R;

public final class KeyboardBinding implements ViewBinding {
  private final View rootView;

  private KeyboardBinding(View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static KeyboardBinding bind(@NonNull View view) {
    // i holds the id being checked, so a missing keyboard_table, for example, yields a message
    // naming keyboard_table.
    int i = R.id.keyboard_caps_button;
    Button button = (Button) ViewBindings.findChildViewById(view, R.id.keyboard_caps_button);
    if (button != null) {
      i = R.id.keyboard_del_button;
      Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.keyboard_del_button);
      if (button2 != null) {
        i = R.id.keyboard_nums_button;
        Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.keyboard_nums_button);
        if (button3 != null) {
          i = R.id.keyboard_space_button;
          Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.keyboard_space_button);
          if (button4 != null) {
            i = R.id.keyboard_table;
            TableLayout tableLayout = (TableLayout) ViewBindings.findChildViewById(view, R.id.keyboard_table);
            if (tableLayout != null) {
              return new KeyboardBinding(view);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
    // A null parent fails here with NullPointerException carrying the message parent, before
    // anything is inflated.
    Objects.requireNonNull(viewGroup, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to viewGroup, so
    // bind must search viewGroup rather than the returned view.
    layoutInflater.inflate(R.layout.keyboard, viewGroup);
    return bind(viewGroup);
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
