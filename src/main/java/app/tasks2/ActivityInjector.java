/*
 * Performs dependency injection for many activity classes through one listener type. Each instance
 * pairs an activity with an id; when the activity's context becomes available, onContextAvailable
 * switches on that id, casts the activity to the class the id stands for and injects it. Many ids
 * just call the activity's own inject method, while the rest do the work inline, guarded by a flag
 * on the activity so that a repeat call does nothing. The id and the activity's class must match
 * or the cast throws ClassCastException.
 */
package app.tasks2;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.MoreInformationComponent;
import app.di.ActivityComponent;
import app.di.AppComponent;
import content.ContentFormatter;
import app.hdmi2.HdmiPlugStateService;
import app.home.VodDetailsComponent;
import app.inapppurchase.FreeTvPurchaseComponent;
import app.inapppurchase.InAppPurchaseComponent;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.login.LoginComponent;
import app.login.LoginErrorComponent;
import app.newsletter.NewsletterComponent;
import app.player.deeplink.PlayerDeeplinkComponent;
import app.player2.PlayerComponentMarker;
import app.program2.PageStateListener;
import program.ProgramHost;
import replay.collection.ReplayCollectionComponent;

import net.soldenia.androidtv.ui.MoreInformationActivity;
import net.soldenia.androidtv.ui.error.ErrorActivity;
import net.soldenia.androidtv.ui.inapppurchase.FreeTvPurchaseActivity;
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity;
import net.soldenia.androidtv.ui.main.RealMainActivity;
import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;
import net.soldenia.androidtv.ui.player.deeplink.PlayerDeeplinkActivity;
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity;
import net.soldenia.androidtv.ui.player.v2.PlayerActivity;
import net.soldenia.androidtv.ui.program.MultiProgramActivity;
import net.soldenia.androidtv.ui.program.ProgramActivity;
import net.soldenia.androidtv.ui.replay.ReplayDetailsActivity;
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity;
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity;
import net.soldenia.androidtv.ui.settings.recording.RecordingSettingsActivity;
import net.soldenia.androidtv.ui.settings.streamQuality.StreamQualitySettingsActivity;
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity;
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity;
import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity;
import net.soldenia.androidtv.ui.splash.SplashActivity;
import net.soldenia.androidtv.ui.splash.login.LoginActivity;
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity;
import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity;
import net.soldenia.androidtv.ui.splash.newsletter.NewsletterActivity;
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity;
import net.soldenia.androidtv.ui.splash.whatsnew.WhatsNewActivity;
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity;
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity;
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity;
import net.soldenia.core.services.player.v2.PlayerPipManager;

public final class ActivityInjector implements OnContextAvailableListener {

   /**
    * Selects the activity class in onContextAvailable; ids 0 to 28 each have a case and any other
    * value falls to the VodPartnerHomeActivity branch.
    */
   public final int injectorId;
   /**
    * Activity this listener injects; it is cast, never checked, against the class the id selects.
    */
   public final FragmentActivity activity;

   /**
    * Stores both values without checking that the id fits the activity's class; a mismatch shows
    * up only when the context arrives.
    */
   public ActivityInjector(FragmentActivity activity, int injectorId) {
      this.injectorId = injectorId;
      this.activity = activity;
   }

   @Override
   public void onContextAvailable(Context context) {
      // The context parameter is not used; all work goes through the stored activity.
      switch (this.injectorId) {
      // No once-only guard is applied here, so every call for this id reaches inject() again.
      case 0:
         ((RecordingSettingsActivity)this.activity).inject();
         return;
      case 1:
         ((LivePlayerActivity)this.activity).inject();
         return;
      case 2:
         ((PlaybackPlayerActivity)this.activity).inject();
         return;
      case 3:
         PlayerDeeplinkActivity deeplinkActivity = (PlayerDeeplinkActivity)this.activity;
         // The flag is set before the component is touched, so a later call for the same activity
         // reaches the break and returns without work.
         if(!deeplinkActivity.injected) {
            deeplinkActivity.injected = true;
            ((PlayerDeeplinkComponent)deeplinkActivity.generatedComponent()).getClass();
            return;
         }
         // Reached only when the activity was already injected; the method then returns with no
         // change.
         break;
      case 4:
         ((StreamQualitySettingsActivity)this.activity).inject();
         return;
      case 5:
         ((SubscriptionsActivity)this.activity).inject();
         return;
      case 6:
         ((InactivitySettingsActivity)this.activity).inject();
         return;
      case 7:
         ((TunnelingSettingsActivity)this.activity).inject();
         return;
      case 8:
         ((PlayerPurchaseActivity)this.activity).inject();
         return;
      case 9:
         ((SplashActivity)this.activity).inject();
         return;
      case 10:
         // Injected once per activity, like the other guarded cases. It sets contentFormatter and
         // pipManager from the app-level component.
         PlayerActivity playerActivity = (PlayerActivity)this.activity;
         // Uses componentInjected rather than injected as its once-only flag.
         if(!playerActivity.componentInjected) {
            playerActivity.componentInjected = true;
            // The generated component must implement both PlayerComponentMarker and
            // ActivityComponent; getClass on the next line fails fast on null.
            ActivityComponent component = (ActivityComponent)((PlayerComponentMarker)playerActivity.generatedComponent());
            component.getClass();
            playerActivity.contentFormatter = ContentFormatter.INSTANCE;
            // Both lazy bindings below come from this parent AppComponent rather than from the
            // activity component.
            AppComponent appComponent = component.parent;
            // The binding is resolved but not kept
            HdmiPlugStateService hdmiPlugStateService = (HdmiPlugStateService)appComponent.getLazyBinding10().get();
            // get() on the lazy binding supplies the instance; it must be a PlayerPipManager or
            // the cast throws ClassCastException.
            playerActivity.pipManager = (PlayerPipManager)appComponent.getLazyBinding3().get();
            return;
         }
         break;
      case 11:
         LoginActivity loginActivity = (LoginActivity)this.activity;
         if(!loginActivity.injected) {
            loginActivity.injected = true;
            ((LoginComponent)loginActivity.generatedComponent()).getClass();
            return;
         }
         break;
      case 12:
         ((LoginCodeActivity)this.activity).inject();
         return;
      case 13:
         LoginErrorActivity loginErrorActivity = (LoginErrorActivity)this.activity;
         if(!loginErrorActivity.injected) {
            loginErrorActivity.injected = true;
            ((LoginErrorComponent)loginErrorActivity.generatedComponent()).getClass();
            return;
         }
         break;
      case 14:
         NewsletterActivity newsletterActivity = (NewsletterActivity)this.activity;
         if(!newsletterActivity.injected) {
            newsletterActivity.injected = true;
            ((NewsletterComponent)newsletterActivity.generatedComponent()).getClass();
            return;
         }
         break;
      case 15:
         MoreInformationActivity moreInformationActivity = (MoreInformationActivity)this.activity;
         // Because the flag is set before the component is read, a failure on the next line leaves
         // the flag true and a later call will not retry.
         if(!moreInformationActivity.injected) {
            moreInformationActivity.injected = true;
            // The only value kept is the result of getParentalFragment, stored in cydaZaComponent;
            // the component must also be an ActivityComponent.
            moreInformationActivity.cydaZaComponent = ((ActivityComponent)((MoreInformationComponent)moreInformationActivity.generatedComponent())).getParentalFragment();
            return;
         }
         break;
      case 16:
         MultiProgramActivity multiProgramActivity = (MultiProgramActivity)this.activity;
         if(!multiProgramActivity.injected) {
            multiProgramActivity.injected = true;
            ((PageStateListener)multiProgramActivity.generatedComponent()).getClass();
            return;
         }
         break;
      case 17:
         ProgramActivity programActivity = (ProgramActivity)this.activity;
         if(!programActivity.injected) {
            programActivity.injected = true;
            // Same pattern as case 15, with the component first checked as ProgramHost.
            programActivity.cydaZaComponent = ((ActivityComponent)((ProgramHost)programActivity.generatedComponent())).getParentalFragment();
            return;
         }
         break;
      case 18:
         ((SelectStartProfileActivity)this.activity).inject();
         return;
      case 19:
         ((ErrorActivity)this.activity).inject();
         return;
      case 20:
         // Same once-only pattern as case 3, checking a FreeTvPurchaseComponent.
         FreeTvPurchaseActivity freeTvPurchaseActivity = (FreeTvPurchaseActivity)this.activity;
         if(!freeTvPurchaseActivity.injected) {
            freeTvPurchaseActivity.injected = true;
            ((FreeTvPurchaseComponent)freeTvPurchaseActivity.generatedComponent()).getClass();
            return;
         }
         break;
      case 21:
         InAppPurchaseActivity inAppPurchaseActivity = (InAppPurchaseActivity)this.activity;
         if(!inAppPurchaseActivity.injected) {
            inAppPurchaseActivity.injected = true;
            ((InAppPurchaseComponent)inAppPurchaseActivity.generatedComponent()).getClass();
            return;
         }
         break;
      case 22:
         ((ReplayDetailsActivity)this.activity).inject();
         return;
      case 23:
         ReplayCollectionDetailsActivity replayCollectionActivity = (ReplayCollectionDetailsActivity)this.activity;
         if(!replayCollectionActivity.injected) {
            replayCollectionActivity.injected = true;
            // Same as case 15, with a ReplayCollectionComponent check.
            replayCollectionActivity.cydaZaComponent = ((ActivityComponent)((ReplayCollectionComponent)replayCollectionActivity.generatedComponent())).getParentalFragment();
            return;
         }
         break;
      case 24:
         ((WhatsNewActivity)this.activity).inject();
         return;
      case 25:
         ((SettingsMenuActivity)this.activity).inject();
         return;
      case 26:
         ((RealMainActivity)this.activity).inject();
         return;
      case 27:
         VodDetailsActivity vodDetailsActivity = (VodDetailsActivity)this.activity;
         if(!vodDetailsActivity.injected) {
            vodDetailsActivity.injected = true;
            // Same as case 15, with a VodDetailsComponent check.
            vodDetailsActivity.cydaZaComponent = ((ActivityComponent)((VodDetailsComponent)vodDetailsActivity.generatedComponent())).getParentalFragment();
            return;
         }
         break;
      case 28:
         ((GroupDetailsActivity)this.activity).inject();
         return;
      // Catches every id without a case, including negatives; unless the activity is a
      // VodPartnerHomeActivity the cast throws.
      default:
         ((VodPartnerHomeActivity)this.activity).inject();
      }

   }
}
