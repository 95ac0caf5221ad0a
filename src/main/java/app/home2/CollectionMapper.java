/*
 * Turns one VodCollection into a BadgeGroup for display when run as a coroutine body. The
 * collection type picks a card style, then each entry becomes a Banner, Portrait or Landscape card
 * depending on that style and on whether the entry has a group or grid. A null title becomes an
 * empty string and a null entry list gives a group with no cards. The body never suspends, so the
 * whole mapping happens in one invokeSuspend call.
 */
package app.home2;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import net.soldenia.core.model.FormattedImgUrl;
import net.soldenia.core.repository.model.VodCollection;
import net.soldenia.core.repository.model.VodCollectionType;
import net.soldenia.core.repository.model.VodItem;

import kotlin.ResultKt;

import app.auth.login.ImageSize;
import app.auth.login.PictureOrientation;
import app.ui.model.LockState;
import app.ui.model.Str;
import cards.BadgeEntry;
import cards.BadgeGroup;
import cards.Banner;
import cards.BannerStyle;
import cards.ContentStyle;
import cards.DefaultStyle;
import cards.Landscape;
import cards.Portrait;
import cards.PortalStyle;
import cards.TrailerStyle;
import style.CardStyle;
import app.vod.VodItem2;

public final class CollectionMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodCollection collection;

    public CollectionMapper(VodCollection collection, Continuation continuation) {
        super(2, continuation);
        this.collection = collection;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each create call builds a fresh instance with the same collection and the given
        // continuation, and the value argument is ignored.
        return new CollectionMapper(this.collection, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Casts the first argument to CoroutineScope, builds a new instance through create and
        // runs its body at once with Unit as the resume value.
        return ((CollectionMapper) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result, so no mapping happens after
        // a failure.
        ResultKt.throwOnFailure(result);
        VodCollection vodCollection = this.collection;
        String title = vodCollection.getTitle();
        if (title == null) {
            title = "";
        }
        VodCollectionType type = vodCollection.getType();
        // DefaultStyle stays in place for a null type and for GROUPS, CONTENT_LANDSCAPE and
        // UNKNOWN.
        CardStyle cardStyle = DefaultStyle.INSTANCE;
        BannerStyle bannerStyle = BannerStyle.INSTANCE;
        if (type != null) {
            switch (type) {
                case TRAILERS:
                    cardStyle = TrailerStyle.INSTANCE;
                    break;
                case PORTALS:
                    cardStyle = PortalStyle.INSTANCE;
                    break;
                case CONTENT_BANNER:
                case GROUP_BANNER:
                case GRID_BANNER:
                    cardStyle = bannerStyle;
                    break;
                case CONTENTS:
                case HEAD:
                    cardStyle = ContentStyle.INSTANCE;
                    break;
                case GROUPS:
                case CONTENT_LANDSCAPE:
                case UNKNOWN:
                    break;
                default:
                    // Reached only for an enum constant not listed above, so a new
                    // VodCollectionType fails here instead of silently getting the default style.
                    throw new NoWhenBranchMatchedException();
            }
        }
        List<VodItem> entries = vodCollection.getEntries();
        if (entries != null) {
            Iterable<VodItem> iterable = entries;
            // Presizes the list to the entry count when the Iterable is a Collection, and to 10
            // otherwise.
            ArrayList<BadgeEntry> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (VodItem vodItem : iterable) {
                // The banner style takes priority over the entry's shape: every entry of a banner
                // collection becomes a Banner, even one with no group or grid.
                if (cardStyle.equals(bannerStyle)) {
                    VodItem2 itemModel = new VodItem2(vodItem.getPictures(), vodItem.getGroup(), vodItem.getGrid(), VodItem2.Companion.getDEFAULT_ORIENTATION());
                    String imageUrl = itemModel.getImageUrl();
                    // Banners request a W1920 image, and a null image URL ends up as an empty
                    // string rather than null.
                    String url = imageUrl != null ? new FormattedImgUrl(imageUrl, ImageSize.W1920, null).getValue() : null;
                    arrayList.add(new Banner(url != null ? url : "", itemModel, itemModel.getTitle()));
                } else if (vodItem.getGroup() == null && vodItem.getGrid() == null) {
                    VodItem2 itemModel = new VodItem2(vodItem.getPictures(), vodItem.getVod(), PictureOrientation.PORTRAIT, null);
                    String imageUrl = itemModel.getImageUrl();
                    String url = imageUrl != null ? new FormattedImgUrl(imageUrl, ImageSize.H320, null).getValue() : null;
                    arrayList.add(new Portrait(url != null ? url : "", itemModel, itemModel.getTitle(), false));
                } else {
                    // Entries that have a group or a grid use the default orientation and become
                    // unlocked Landscape cards.
                    VodItem2 itemModel = new VodItem2(vodItem.getPictures(), vodItem.getGroup(), vodItem.getGrid(), VodItem2.Companion.getDEFAULT_ORIENTATION());
                    String imageUrl = itemModel.getImageUrl();
                    String url = imageUrl != null ? new FormattedImgUrl(imageUrl, ImageSize.H320, null).getValue() : null;
                    arrayList.add(new Landscape(url != null ? url : "", itemModel, itemModel.getTitle(), null, null, null, null, LockState.UNLOCKED, false));
                }
            }
            // Example: a CONTENTS collection with a null title and two plain VOD entries yields
            // BadgeGroup(Str(""), ContentStyle, [Portrait, Portrait]).
            return new BadgeGroup(new Str(title), cardStyle, arrayList);
        }
        // A null entry list still produces a group that carries the resolved style and no cards.
        return new BadgeGroup(new Str(title), cardStyle, EmptyList.INSTANCE);
    }
}
