/*
 * Static helpers over single platform calls. They read Serializable extras under fixed keys from a
 * Bundle or Intent, build default-only resolve flags, measure and build boring layouts, create an
 * EditorBoundsInfo builder and set picture-in-picture titles. None of them keeps state; each
 * passes its arguments straight through.
 */
package app.dispatch3;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;

import app.channel.ChannelFilter;
import app.code.CodeType;
import app.profile.create.ProfileScenario;
import app.progress.ProgressRingData;
import startup.StartScreen;
import app.ui.subscription.SubscriptionType;

import java.io.Serializable;

public abstract class IntentExtras {

    /**
     * The class-token overloads return null when the key is missing or its value is not of the
     * given class, so callers must handle null; the same holds for every getter here.
     */
    public static Serializable getSubscriptionType(Bundle bundle) {
        return bundle.getSerializable("SUBSCRIPTION_TYPE_ARG", SubscriptionType.class);
    }

    public static Serializable getTypeArg(Bundle bundle) {
        return bundle.getSerializable("TYPE_EXTRA", StartScreen.class);
    }

    public static Serializable getInitialDate(Bundle bundle) {
        return bundle.getSerializable("INITIAL_DATE_ARG", Calendar.class);
    }

    public static Serializable getRingKey(Bundle bundle) {
        return bundle.getSerializable("RING_KEY", ProgressRingData.class);
    }

    /**
     * MATCH_DEFAULT_ONLY limits intent resolution to activities that accept CATEGORY_DEFAULT.
     */
    public static PackageManager.ResolveInfoFlags defaultResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static BoringLayout.Metrics measureBoring(CharSequence text, TextPaint textPaint, TextDirectionHeuristic textDirHeuristic) {
        // The null reuse argument makes fresh metrics each call. The result is null when the text
        // cannot be laid out as one boring line, and fallback line spacing is on.
        return BoringLayout.isBoring(text, textPaint, textDirHeuristic, true, null);
    }

    public static BoringLayout createBoringLayout(CharSequence source, TextPaint paint, int width, Layout.Alignment alignment, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // A spacing multiplier of 1 and an extra of 0 add no spacing beyond the font's own. The
        // final true turns on fallback line spacing, matching measureBoring.
        return new BoringLayout(source, paint, width, alignment, 1.0f, 0.0f, metrics, includePad, ellipsize, ellipsizedWidth, true);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static Serializable getSelectChannelsTab(Intent intent) {
        return intent.getSerializableExtra("SELECT_CHANNELS_TAB_KEY", ChannelFilter.class);
    }

    public static Serializable getSelectedTabArg(Bundle bundle) {
        return bundle.getSerializable("SELECTED_TAB_ARG", ChannelFilter.class);
    }

    public static void setPipTitle(PictureInPictureParams.Builder builder, String title) {
        builder.setTitle(title);
    }

    public static Serializable getScenarioKey(Intent intent) {
        return intent.getSerializableExtra("SCENARIO_KEY", ProfileScenario.class);
    }

    public static Serializable getSelectedTabKey(Bundle bundle) {
        return bundle.getSerializable("SELECTED_TAB_KEY", ChannelFilter.class);
    }

    public static void setPipSubtitle(PictureInPictureParams.Builder builder, String subtitle) {
        builder.setSubtitle(subtitle);
    }

    public static Serializable getCodeType(Intent intent) {
        return intent.getSerializableExtra("CODE_TYPE", CodeType.class);
    }
}
