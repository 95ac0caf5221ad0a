/*
 * Binds activity_login to a holder that exposes only its root through getRoot. inflate creates the
 * layout and passes the root to bind, which requires the error text, login field, password field
 * and validate button in that order. The first missing view ends the lookup with a
 * NullPointerException naming its ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.androidtv.store.R;

/**
 * Holds only the root. bind only checks that the four login views exist and that the root is a
 * LinearLayout.
 */
public final class ActivityLoginBinding implements ViewBinding {

    private final View rootView;

    public ActivityLoginBinding(View rootView) {
    this.rootView = rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when asked, the root is added to parent here, so parent must be
        // non-null then.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        int id;
        missingId: {
            // Each lookup only proves the view exists; none of the four is stored.
            id = R.id.login_error_text;
            TextView loginErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loginErrorText == null) {
                break missingId;
            }

            id = R.id.login_login;
            EditText loginLogin = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (loginLogin == null) {
                break missingId;
            }

            id = R.id.login_password;
            EditText loginPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (loginPwd == null) {
                break missingId;
            }

            id = R.id.login_validate;
            Button loginValidate = (Button) ViewBindings.findChildViewById(rootView, id);
            if (loginValidate == null) {
                break missingId;
            }

            // The root view must be a LinearLayout.
            LinearLayout root = (LinearLayout) rootView;
            // The cast runs only after all four lookups pass, so a missing child is reported
            // before a wrong root type; the holder keeps the uncast View.
            return new ActivityLoginBinding(rootView);
        }
        // id still holds the ID of the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
