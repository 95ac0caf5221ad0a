/*
 * Wraps one composable call with two captured arguments as a function of a Composer and an
 * Integer. arity selects one of seventeen branches, target and value are cast back to the types
 * that call needs, and changed supplies the flags. Some branches call a static composable; others
 * call a method on target itself, so target must then be the activity or fragment instance.
 * Nothing checks types at construction, so a wrong pairing fails with a ClassCastException when
 * invoked.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.TextStyle;

import kotlinx.coroutines.flow.MutableSharedFlow;
import Za.b0_2;

import profile.avatar.AvatarPickerFragment;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.I1_2;

import app.badge2.ComponentsKt;

import app.player.compose.PlayerControlsKt;

import events.NameChangedEvent;

import app.geometry2.FloatPair;

import app.util5.CommonHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.badge.MediaComposablesKt;
import app.badge.TextComponentsKt;

import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity;
import net.soldenia.androidtv.ui.player.v2.PlayerActivity;
import net.soldenia.androidtv.ui.program.MultiProgramActivity;
import net.soldenia.androidtv.ui.program.ProgramActivity;
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity;
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity;
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity;

import androidx.compose.ui.Modifier;

import offers.SubscriptionOffer;

import app.subscription.SubscriptionsUiState;

import uimodel.MediaItem;
import uimodel.TextModel;

public final class ComposableScreenLambda implements Function2 {
    /**
     * Branch selector: the subscription constructor fixes 0, the media constructor fixes 11, and
     * the general constructor takes it from the caller.
     */
    public final int arity;
    public final Object target;
    /**
     * Used as the caller's changed flags in every branch except 0, where it is passed to
     * SubscriptionButtons as an ordinary int argument.
     */
    public final int changed;
    /**
     * Second argument of the target call; its type depends on arity, for example a String for 2
     * and 3 or a Function0 for 10 and 11.
     */
    public final Object value;

    /**
     * Builds arity 0; themes is stored in changed and later forwarded as a plain argument.
     */
    public ComposableScreenLambda(SubscriptionOffer nameVariants, int themes, Function1 onAction, int flags) {
        this.arity = 0;
        this.target = nameVariants;
        this.changed = themes;
        this.value = onAction;
    }

    /**
     * General constructor: i becomes changed and i2 becomes arity, so the argument order differs
     * from the field order.
     */
    public ComposableScreenLambda(Object firstArity, Object thisRef, int i, int i2) {
        this.arity = i2;
        this.target = firstArity;
        this.value = thisRef;
        this.changed = i;
    }

    /**
     * Builds arity 11 and stores key as the changed flags for the PreContent call.
     */
    public ComposableScreenLambda(MediaItem item, Function0 content, int key) {
        this.arity = 11;
        this.target = item;
        this.value = content;
        this.changed = key;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.value;
        Object obj4 = this.target;
        int i = this.changed;
        int i2 = this.arity;
        Composer composer = (Composer) obj;
        // The Integer is only dereferenced through intValue or getClass, so a null argument throws
        // NullPointerException before any call; its number is otherwise ignored.
        Integer num = (Integer) obj2;
        // Any arity above 15 falls through to ThemedText, which expects a Modifier target and a
        // TextModel value.
        switch (i2) {
            case 0:
                {
                    num.getClass();
                    // The fixed value 1 goes through updateChangedFlags here because changed
                    // already serves as the themes argument.
                    int n = RecomposeScopeImplKt.updateChangedFlags(1);
                    Function1 onAction = (Function1) obj3;
                    CommonHelpersKt.SubscriptionButtons((SubscriptionOffer) obj4, i, onAction, composer, n);
                    return unit;
                }
            case 1:
                {
                    num.intValue();
                    // In this branch and the other activity branches, target is the receiver, so
                    // it must be the instance whose method is called.
                    int i3 = PlayerActivity.defaultValue;
                    // Sets the low bit of changed before updateChangedFlags, so a stored 4 becomes
                    // 5 and 0 becomes 1; every branch except 0 does the same.
                    int n2 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ((PlayerActivity) obj4).ScreenEffect((b0_2) obj3, composer, n2);
                    return unit;
                }
            case 2:
                {
                    num.getClass();
                    int n3 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    // target must be a Modifier and value a String passed as the second argument.
                    e_2.b((Modifier) obj4, (String) obj3, composer, n3);
                    return unit;
                }
            case 3:
                {
                    num.intValue();
                    int n4 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    // Both captured values are Strings here, passed in target-then-value order.
                    PlayerControlsKt.KeyValueRow((String) obj4, (String) obj3, composer, n4);
                    return unit;
                }
            case 4:
                {
                    num.getClass();
                    int n5 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    // target must be a MutableSharedFlow and value a Function1, or the casts fail.
                    I1_2.i((MutableSharedFlow) obj4, (Function1) obj3, composer, n5);
                    return unit;
                }
            case 5:
                {
                    num.intValue();
                    // target is the AvatarPickerFragment receiver and value a kotlin.Pair
                    // argument.
                    int n6 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ((AvatarPickerFragment) obj4).AvatarPicker((kotlin.Pair) obj3, composer, n6);
                    return unit;
                }
            case 6:
                {
                    num.intValue();
                    int i4 = MultiProgramActivity.DEFAULT_FLAG;
                    int n7 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ((MultiProgramActivity) obj4).ContentSection((b0_2) obj3, composer, n7);
                    return unit;
                }
            case 7:
                {
                    num.intValue();
                    int i5 = ProgramActivity.DEFAULT_FLAG;
                    int n8 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ((ProgramActivity) obj4).ProgramSection((b0_2) obj3, composer, n8);
                    return unit;
                }
            case 8:
                {
                    num.getClass();
                    int i6 = SelectStartProfileActivity.defaultValue;
                    // Unlike the other activity branches, value here is a MutableSharedFlow rather
                    // than a b0_2.
                    int n9 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ((SelectStartProfileActivity) obj4).handleEffects((MutableSharedFlow) obj3, composer, n9);
                    return unit;
                }
            case 9:
                {
                    num.getClass();
                    int i7 = ReplayCollectionDetailsActivity.initialIndex;
                    int n10 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ((ReplayCollectionDetailsActivity) obj4).itemContent((b0_2) obj3, composer, n10);
                    return unit;
                }
            case 10:
                {
                    num.intValue();
                    int n11 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    // A static call with a SubscriptionsUiState target and a Function0 value.
                    NameChangedEvent.Content((SubscriptionsUiState) obj4, (Function0) obj3, composer, n11);
                    return unit;
                }
            case 11:
                {
                    num.getClass();
                    int n12 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    // The changed value comes from the media constructor's key parameter, with the
                    // low bit set.
                    MediaComposablesKt.PreContent((MediaItem) obj4, (Function0) obj3, composer, n12);
                    return unit;
                }
            case 12:
                {
                    num.getClass();
                    int n13 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    // Case 12 and case 15 both take a ComposableLambdaImpl content lambda as value.
                    ComposableLambdaImpl content = (ComposableLambdaImpl) obj3;
                    TextComponentsKt.ProvideTextStyle((TextStyle) obj4, content, composer, n13);
                    return unit;
                }
            case 13:
                {
                    num.intValue();
                    int i8 = VodDetailsActivity.DEFAULT_INDEX;
                    int n14 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ((VodDetailsActivity) obj4).ObserveEvents((b0_2) obj3, composer, n14);
                    return unit;
                }
            case 14:
                {
                    num.intValue();
                    int i9 = LibraryMenuActivity.REQUEST_CODE;
                    int n15 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ((LibraryMenuActivity) obj4).ComposeEffects((b0_2) obj3, composer, n15);
                    return unit;
                }
            case 15:
                {
                    num.getClass();
                    int n16 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ComposableLambdaImpl content = (ComposableLambdaImpl) obj3;
                    // Same shape as case 12, but the target is a FloatPair and the call goes to
                    // PivotLayout.
                    ComponentsKt.PivotLayout((FloatPair) obj4, content, composer, n16);
                    return unit;
                }
            default:
                {
                    num.intValue();
                    int n17 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                    ComponentsKt.ThemedText((Modifier) obj4, (TextModel) obj3, composer, n17);
                    return unit;
                }
        }
    }
}
