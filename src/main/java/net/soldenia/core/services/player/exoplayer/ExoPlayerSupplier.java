/*
 * Packs a range of zero-argument suppliers into one Function0 whose kind picks the branch in
 * invoke(): player component builders from IExoPlayer, the my-list filter actions and the dialogs
 * they open, shared singletons, a feature-gated player, Unit placeholders and settings tabs.
 * Instances hold only the kind, so invoke() fetches or rebuilds its value on each call. Kind 10
 * builds its list from new instances of kinds 11 to 14, so those numbers are tied together and
 * renumbering a branch means updating those constructions.
 */
package net.soldenia.core.services.player.exoplayer;

import androidx.work.impl.WorkDatabase_Impl;

import common.DatabaseHelper;
import common.DrmSecurityReason;
import common.FlagHolder;
import common.LoadNextTileContinuation;
import common.TaskState;

import labels.LabelSpec;

import app.mylist.AddContentMyListFragment;
import app.mylist.HomeMyListFragment;
import app.mylist.MyListFragment;
import mylist.MyListType;

import net.soldenia.androidtv.OqeeApplication;
import net.soldenia.core.repository.model.Feature;
import net.soldenia.core.services.SharedPrefService;
import net.soldenia.core.services.player.EvlevelServerStateManager;
import net.soldenia.core.services.player.canalplus.CanalPlusPlayer;
import net.soldenia.core.services.providers.ServicePlanEpgProvider;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeAnimatedFillButtonView;
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView;
import net.soldenia.uicomponenttv.ui.interoperability.MosaicTopBarComposeView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.collections.immutable.PersistentList;

import settings.SettingsTab;

import app.vod2.PlaybackSupportHelper;

public final class ExoPlayerSupplier implements Function0<Object> {
    // Selects which supplier invoke() runs.
    public final int kind;

    /**
     * Stores the kind unchecked; an out-of-range kind is not rejected but handled by the default
     * branch of invoke().
     */
    public ExoPlayerSupplier(int kind) {
        this.kind = kind;
    }

    // Used for WorkDatabase_Impl; always selects case 20.
    public ExoPlayerSupplier(WorkDatabase_Impl impl) {
        this.kind = 20;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 8 return whatever the matching IExoPlayer creation method produces;
                // invoke() adds no caching, so each call reaches that method again.
                return IExoPlayer.createTrackSelector();
            case 1:
                return IExoPlayer.createLoadControl();
            case 2:
                return IExoPlayer.createBandwidthMeter();
            case 3:
                return IExoPlayer.createRenderersFactory();
            case 4:
                return IExoPlayer.createDataSourceFactory();
            case 5:
                return IExoPlayer.createMediaSourceFactory();
            case 6:
                return IExoPlayer.createDrmSessionManager();
            case 7:
                return IExoPlayer.createAudioAttributes();
            case 8:
                return IExoPlayer.createAnalyticsListener();
            case 9:
                return ServicePlanEpgProvider.getEpgRepositoryInstance();
            case 10:
                KProperty<?>[] kPropertyArr = MyListFragment.delegatedProperties;
                // Builds a list of four (LabelSpec, action) pairs in display order, kinds 11, 12,
                // 13, then 14; the actions are only stored here and run later through their own
                // invoke().
                PersistentList.Builder<Object> actions = ExtensionsKt.persistentListOf().builder();
                // Each LabelSpec gets the same number for both of its arguments.
                Integer allLabel = 2131952635;
                LabelSpec allSpec = new LabelSpec(allLabel, allLabel);
                ExoPlayerSupplier allAction = new ExoPlayerSupplier(11);
                actions.add(new Pair<>(allSpec, allAction));
                Integer recordLabel = 2131952636;
                LabelSpec recordSpec = new LabelSpec(recordLabel, recordLabel);
                ExoPlayerSupplier recordAction = new ExoPlayerSupplier(12);
                actions.add(new Pair<>(recordSpec, recordAction));
                Integer vodLabel = 2131952637;
                LabelSpec vodSpec = new LabelSpec(vodLabel, vodLabel);
                ExoPlayerSupplier vodAction = new ExoPlayerSupplier(13);
                actions.add(new Pair<>(vodSpec, vodAction));
                Integer otherLabel = 2131952634;
                LabelSpec otherSpec = new LabelSpec(otherLabel, otherLabel);
                ExoPlayerSupplier otherAction = new ExoPlayerSupplier(14);
                actions.add(new Pair<>(otherSpec, otherAction));
                // build() yields a PersistentList, so adding to the returned list gives a new list
                // rather than changing this one.
                return actions.build();
            case 11:
                KProperty<?>[] kPropertyArr2 = MyListFragment.delegatedProperties;
                PlaybackSupportHelper playbackSupportHelper = HomeMyListFragment.instance;
                // getClass() on HomeMyListFragment.instance throws NullPointerException if it is
                // null, so this branch fails before the static createTypeDialogFragment call,
                // which is not passed the instance.
                playbackSupportHelper.getClass();
                return PlaybackSupportHelper.createTypeDialogFragment(MyListType.ALL);
            case 12:
                KProperty<?>[] kPropertyArr3 = MyListFragment.delegatedProperties;
                PlaybackSupportHelper recordHelper = HomeMyListFragment.instance;
                recordHelper.getClass();
                return PlaybackSupportHelper.createTypeDialogFragment(MyListType.RECORD);
            case 13:
                KProperty<?>[] kPropertyArr4 = MyListFragment.delegatedProperties;
                PlaybackSupportHelper vodHelper = HomeMyListFragment.instance;
                vodHelper.getClass();
                return PlaybackSupportHelper.createTypeDialogFragment(MyListType.VOD);
            case 14:
                KProperty<?>[] kPropertyArr5 = MyListFragment.delegatedProperties;
                // Returns a new AddContentMyListFragment on each call, unlike kinds 11 to 13,
                // which go through PlaybackSupportHelper.
                return new AddContentMyListFragment();
            case 15:
                // Kinds 15 to 19 return existing INSTANCE singletons, so repeated calls give the
                // same object.
                return FlagHolder.INSTANCE;
            case 16:
                return DatabaseHelper.INSTANCE;
            case 17:
                return TaskState.INSTANCE;
            case 18:
                return DrmSecurityReason.INSTANCE;
            case 19:
                return LoadNextTileContinuation.INSTANCE;
            case 20:
                return new C4.g_2(0);
            case 21:
                OqeeApplication oqeeApplication = OqeeApplication.instance;
                // Creates a new EvlevelServerStateManager on every call.
                return new EvlevelServerStateManager();
            case 22:
                OqeeApplication oqeeApplication2 = OqeeApplication.instance;
                CanalPlusPlayer canalPlusPlayer = CanalPlusPlayer.INSTANCE;
                // Returns the shared CanalPlusPlayer only when the CANAL_PLUS_PLAYER feature is
                // set; otherwise null, so callers of kind 22 must handle a null result.
                if (SharedPrefService.INSTANCE.hasFeature(Feature.CANAL_PLUS_PLAYER)) {
                    return canalPlusPlayer;
                }
                return null;
            case 23:
                int defaultState = ComposeAnimatedFillButtonView.DEFAULT_STATE;
                // Kinds 23 to 25 all return the same Unit value.
                return Unit.INSTANCE;
            case 24:
                int defaultAttr = ComposeButtonColumnView.DEFAULT_ATTR;
                return Unit.INSTANCE;
            case 25:
                int noFlags = MosaicTopBarComposeView.NO_FLAGS;
                return Unit.INSTANCE;
            case 26:
                // Kinds 26 to 28 map to fixed SettingsTab values; every other kind, including
                // negatives and values past 28, lands on SettingsTab.TV in the default branch.
                return SettingsTab.PROFILES;
            case 27:
                return SettingsTab.ACCOUNT;
            case 28:
                return SettingsTab.PREFERENCES;
            default:
                return SettingsTab.TV;
        }
    }
}
