/*
 * Builds one VodItem2 card from each entry of a Grid inside a coroutine, and picks each card's
 * picture orientation from the entry's type. The type goes through VodItemTypeSwitchMap, and the
 * case numbers in the switch below must match the numbers that map assigns. Changing either side
 * alone breaks the mapping. The body never suspends.
 */
package app.replay;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import app.auth.login.PictureOrientation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import net.soldenia.core.repository.model.ContentPictures;
import net.soldenia.core.repository.model.Grid;
import net.soldenia.core.repository.model.Group;
import net.soldenia.core.repository.model.Portal;
import net.soldenia.core.repository.model.Vod;
import net.soldenia.core.repository.model.VodItem;
import net.soldenia.core.repository.model.VodItemType;

import kotlin.Unit;

import app.vod.VodItem2;

/**
 * Turns a Grid's entries into VodItem2 cards. A null grid or null entries gives an empty list.
 */
public final class GridItemsMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Grid grid;

    public GridItemsMapper(Grid grid, Continuation continuation) {
        super(2, continuation);
        this.grid = grid;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new GridItemsMapper(this.grid, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unlike the Unit-returning blocks in these files, this returns what invokeSuspend
        // produces, so the mapped list reaches the caller.
        return ((GridItemsMapper) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Grid grid = this.grid;
        if (grid != null) {
            List<VodItem> entries = grid.getEntries();
            if (entries != null) {
                ArrayList items = new ArrayList();
                for (VodItem entry : entries) {
                    VodItemType type = entry.getType();
                    // A null type gives -1; any other type is looked up by its ordinal. For
                    // example, GROUP gives 2 and becomes a big portrait card, while a constant
                    // whose slot stayed 0 falls to default and throws.
                    int index = type == null ? -1
                            : VodItemTypeSwitchMap.$SwitchMap$net$oqee$core$repository$model$VodItemType[type.ordinal()];
                    VodItem2 vodItem = null;
                    switch (index) {
                        case -1:
                        case 6:
                            // Unknown entries are skipped.
                            break;
                        case 1: {
                            ContentPictures pictures = entry.getPictures();
                            Vod vod = entry.getVod();
                            // Only VOD entries use the small portrait orientation; GROUP and GRID
                            // entries both use PORTRAIT_BIG.
                            PictureOrientation orientation = PictureOrientation.PORTRAIT_SMALL;
                            vodItem = new VodItem2(pictures, vod, orientation, null);
                            break;
                        }
                        case 2: {
                            ContentPictures pictures = entry.getPictures();
                            Group group = entry.getGroup();
                            PictureOrientation orientation = PictureOrientation.PORTRAIT_BIG;
                            // The group goes in the second argument with null in the third; the
                            // GRID case below uses the reverse order, null and then the grid.
                            vodItem = new VodItem2(pictures, group, null, orientation);
                            break;
                        }
                        case 3: {
                            ContentPictures pictures = entry.getPictures();
                            Portal portal = entry.getPortal();
                            PictureOrientation orientation = PictureOrientation.LANDSCAPE;
                            vodItem = new VodItem2(pictures, portal, orientation);
                            break;
                        }
                        case 4: {
                            ContentPictures pictures = entry.getPictures();
                            Grid itemGrid = entry.getGrid();
                            PictureOrientation orientation = PictureOrientation.PORTRAIT_BIG;
                            vodItem = new VodItem2(pictures, null, itemGrid, orientation);
                            break;
                        }
                        // ADULT_SECTION builds exactly the same landscape card from the entry's
                        // portal as PORTAL does.
                        case 5: {
                            ContentPictures pictures = entry.getPictures();
                            Portal portal = entry.getPortal();
                            PictureOrientation orientation = PictureOrientation.LANDSCAPE;
                            vodItem = new VodItem2(pictures, portal, orientation);
                            break;
                        }
                        default:
                            // Runs when the type's slot in VodItemTypeSwitchMap is 0, which
                            // happens for any enum constant that map does not assign. The
                            // exception stops the whole mapping instead of skipping that one
                            // entry.
                            throw new NoWhenBranchMatchedException();
                    }
                    // vodItem stays null only in the -1 and 6 cases, so skipped entries leave no
                    // gap in the list.
                    if (vodItem != null) {
                        items.add(vodItem);
                    }
                }
                // Cards appear in the same order as the grid's entries.
                return items;
            }
        }
        return CollectionsKt.emptyList();
    }
}
