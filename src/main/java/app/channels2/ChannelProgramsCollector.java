/*
 * A coroutine lambda that turns a list of (position, channel, programs) triples into a list of
 * UiPlayerChannelData. create builds a fresh instance holding the incoming list, invoke runs it at
 * once, and invokeSuspend has no suspension point, so it returns the finished list directly. For
 * each channel it picks the current program and derives title, secondary text, image URL, progress
 * ring and lock state. Channels for which ActionsParser.pairOrNull returns null are left out of
 * the result.
 */
package app.channels2;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.soldenia.core.model.ChannelData;
import net.soldenia.core.model.FormattedImgUrl;
import net.soldenia.core.model.ProgramData;
import net.soldenia.core.repository.model.ContentPictures;

import actions.ActionsParser;
import app.auth.login.ImageSize;
import app.core.misc.ModelExtensionsKt;
import app.core.misc.StreamType;
import app.format.FormatChannelNumberKt;
import app.ui.model.Str;
import app.ui.model.StrResource;
import app.ui.model.UiText;
import app.access.AccessLockStateKt;

public final class ChannelProgramsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The triple list handed to create; invokeSuspend reads it as its only input.
     */
    public Object input;
    public final PlayerViewModel viewModel;

    public ChannelProgramsCollector(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object list, Continuation continuation) {
        ChannelProgramsCollector channelProgramsCollector = new ChannelProgramsCollector(this.viewModel, continuation);
        channelProgramsCollector.input = list;
        return channelProgramsCollector;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((ChannelProgramsCollector) create((List) list, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any mapping work.
        ResultKt.throwOnFailure(result);
        List list = (List) this.input;
        PlayerViewModel playerViewModel = this.viewModel;
        ArrayList items = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Triple triple = (Triple) it.next();
            int position = ((Number) triple.getFirst()).intValue();
            ChannelData channelData = (ChannelData) triple.getSecond();
            List programs = (List) triple.getThird();
            // Without a program list there is no current program, and every start, end, title and
            // image lookup below falls back to null.
            ProgramData currentProgram = programs != null ? ModelExtensionsKt.getCurrentProgram2(programs) : null;
            Pair parseAction = ActionsParser.pairOrNull(channelData.getName(), Integer.valueOf(position));
            // When the parser yields a pair, this text is a string resource filled with the pair's
            // number, formatted as a channel number, and its string. Otherwise it is the current
            // program's time range, with null bounds when there is none.
            UiText formatTimeRange = parseAction != null ? new StrResource(2131952733, java.util.Arrays.asList(new String[]{FormatChannelNumberKt.formatChannelNumber(((Number) parseAction.getSecond()).intValue()), (String) parseAction.getFirst()})) : playerViewModel.formatTimeRange(currentProgram != null ? currentProgram.getStart() : null, currentProgram != null ? currentProgram.getEnd() : null);
            String title = currentProgram != null ? currentProgram.getTitle() : null;
            // An empty title counts as no title, so only a non-empty one becomes a Str.
            if (title == null || title.length() <= 0) {
                title = null;
            }
            Str titleText = title != null ? new Str(title) : null;
            Pair parseAction2 = ActionsParser.pairOrNull(channelData.getName(), Integer.valueOf(position));
            UiPlayerChannelData uiPlayerChannelData = null;
            // Only a non-null pair produces an entry; its number and string fill the channel
            // fields of the item.
            if (parseAction2 != null) {
                // Falls back to the channel placeholder when the program has no image.
                String itemImg;
                if (currentProgram == null || (itemImg = currentProgram.getItemImg()) == null) {
                    ContentPictures placeholder = channelData.getPlaceholder();
                    itemImg = placeholder != null ? placeholder.getMain() : null;
                }
                String value;
                // An empty image string is treated like a missing one and yields a null URL;
                // otherwise the URL is built at the H200 size.
                if (itemImg != null && itemImg.length() > 0) {
                    value = new FormattedImgUrl(itemImg, ImageSize.H200, null).getValue();
                } else {
                    value = null;
                }
                // With a title such as "News", the title leads and the text from above goes
                // second; without a title, that text leads and the second slot is null. Lock state
                // is judged for a live stream at the program's start.
                uiPlayerChannelData = new UiPlayerChannelData(currentProgram != null ? currentProgram.getDiffusionId() : null, channelData.getId(), titleText != null ? titleText : formatTimeRange, titleText != null ? formatTimeRange : null, ((Number) parseAction2.getSecond()).intValue(), (String) parseAction2.getFirst(), value, playerViewModel.createProgressRingData(channelData, currentProgram != null ? currentProgram.getStart() : null, currentProgram != null ? currentProgram.getEnd() : null), AccessLockStateKt.toLockState(channelData.getAccess(), StreamType.LIVE, currentProgram != null ? currentProgram.getStart() : null));
            }
            // Channels without a built item are skipped, so the result can be shorter than the
            // input.
            if (uiPlayerChannelData != null) {
                items.add(uiPlayerChannelData);
            }
        }
        return items;
    }
}
