package app.channels2;

import com.google.android.gms.internal.measurement.h2_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.soldenia.core.model.ChannelData;
import net.soldenia.core.model.FormattedImgUrl;
import net.soldenia.core.model.ProgramData;
import net.soldenia.core.repository.model.ContentPictures;

import o9.A_2;

import app.actions.ActionsParser;
import app.auth.login.ImageSize;
import app.core.misc.ModelExtensionsKt;
import app.core.misc.StreamType;
import app.player.PlayerAction;
import app.ui.model.Str;
import app.ui.model.StrResource;
import app.ui.model.UiText;
import app.util.BundleReader;
import app.util.LockStateFactory;

/**
 * Turns each (position, channel, programs) triple into a UiPlayerChannelData and skips channels
 * whose action cannot be parsed.
 */
public final class ChannelProgramsCollector extends u9.i_2 implements D9.n {
    public Object input;
    public final PlayerViewModel viewModel;

    public ChannelProgramsCollector(PlayerViewModel playerViewModel, s9.c_2 continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final s9.c_2 create(Object obj, s9.c_2 continuation) {
        ChannelProgramsCollector channelProgramsCollector = new ChannelProgramsCollector(this.viewModel, continuation);
        // invoke always goes through create, so each run reads its own input list.
        channelProgramsCollector.input = obj;
        return channelProgramsCollector;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        return ((ChannelProgramsCollector) create((List) list, (s9.c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h2_2.J(obj);
        List list = (List) this.input;
        PlayerViewModel playerViewModel = this.viewModel;
        ArrayList arrayList = new ArrayList();
        Iterator it = ((Iterable) list).iterator();
        while (it.hasNext()) {
            o9.q_2 triple = (o9.q_2) it.next();
            int intValue = ((Number) triple.a).intValue();
            ChannelData channelData = (ChannelData) triple.b;
            List list2 = (List) triple.c;
            // With a null program list, every program-derived value below is null.
            ProgramData currentProgram2 = list2 != null ? ModelExtensionsKt.getCurrentProgram2(list2) : null;
            // A parsed action gives a resource text built from the action label and name.
            // Otherwise the text is the program's time range, with null bounds when there is no
            // current program.
            o9.k_2 parseAction = ActionsParser.parseAction(channelData.getName(), new Integer(intValue));
            UiText formatTimeRange = parseAction != null ? new StrResource(2131952733, BundleReader.toStringList(new String[]{PlayerAction.getLabel(((Number) parseAction.b).intValue()), (String) parseAction.a})) : PlayerViewModel.formatTimeRange(playerViewModel, currentProgram2 != null ? currentProgram2.getStart() : null, currentProgram2 != null ? currentProgram2.getEnd() : null);
            String title = currentProgram2 != null ? currentProgram2.getTitle() : null;
            // Null and empty titles are treated alike, so the time range then becomes the primary
            // text.
            if (title == null || title.length() <= 0) {
                title = null;
            }
            Str str = title != null ? new Str(title) : null;
            o9.k_2 parseAction2 = ActionsParser.parseAction(channelData.getName(), new Integer(intValue));
            UiPlayerChannelData uiPlayerChannelData = null;
            // A null parse result leaves uiPlayerChannelData null, and the channel is left out of
            // the output.
            if (parseAction2 != null) {
                // Falls back to the channel placeholder when the program has no image.
                String itemImg;
                if (currentProgram2 == null || (itemImg = currentProgram2.getItemImg()) == null) {
                    ContentPictures placeholder = channelData.getPlaceholder();
                    itemImg = placeholder != null ? placeholder.getMain() : null;
                }
                String value;
                // An empty image string yields a null URL instead of a formatted one.
                if (itemImg != null && itemImg.length() > 0) {
                    value = new FormattedImgUrl(itemImg, ImageSize.H200, null, 4, null).getValue();
                } else {
                    value = null;
                }
                // With a title, the title comes first and the time range second. Without one, the
                // time range comes first and the second text is null.
                uiPlayerChannelData = new UiPlayerChannelData(currentProgram2 != null ? currentProgram2.getDiffusionId() : null, channelData.getId(), str != null ? str : formatTimeRange, str != null ? formatTimeRange : null, ((Number) parseAction2.b).intValue(), (String) parseAction2.a, value, PlayerViewModel.createProgressRingData(playerViewModel, channelData, currentProgram2 != null ? currentProgram2.getStart() : null, currentProgram2 != null ? currentProgram2.getEnd() : null), LockStateFactory.createLockState(channelData.getAccess(), StreamType.LIVE, currentProgram2 != null ? currentProgram2.getStart() : null));
            }
            if (uiPlayerChannelData != null) {
                arrayList.add(uiPlayerChannelData);
            }
        }
        return arrayList;
    }
}
