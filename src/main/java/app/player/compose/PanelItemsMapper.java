/*
 * Lazily turns the captured list into fresh per-item objects, chosen by kind. Kinds 0 to 4 give
 * one ButtonState(true, false) per ButtonSpecs element. Kinds 5 and 6 return the value of the
 * first element as a ValueHolder. Any other kind gives one new FocusRequester per
 * CheckableButtonSpecs element. For the list-building kinds the output matches the input in size
 * and order, so output index i belongs to input item i.
 */
package app.player.compose;

import app.badge.ButtonSpecs;
import app.badge.ButtonState;
import app.badge.CheckableButtonSpecs;
import androidx.compose.ui.focus.FocusRequester;
import property.ValueHolder;
import collections.CollectionUtils2;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class PanelItemsMapper implements Function0 {
    public final int kind;
    public final List items;

    public PanelItemsMapper(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 4 share identical code, and so do kinds 5 and 6. Only the default branch
        // builds something different.
        switch (kind) {
            case 0: {
                Iterable iterable = (Iterable) this.items;
                ArrayList list =
                        new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
                // The spec itself is not read, only the element count matters. An element that is
                // not a ButtonSpecs still fails the cast in the loop.
                for (ButtonSpecs spec : (Iterable<ButtonSpecs>) iterable) {
                    // Every item gets a new ButtonState, so no state object is shared between
                    // entries. An empty input gives an empty list.
                    list.add(new ButtonState(true, false));
                }
                return list;
            }
            case 1: {
                Iterable iterable = (Iterable) this.items;
                ArrayList list =
                        new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
                for (ButtonSpecs spec : (Iterable<ButtonSpecs>) iterable) {
                    list.add(new ButtonState(true, false));
                }
                return list;
            }
            case 2: {
                Iterable iterable = (Iterable) this.items;
                ArrayList list =
                        new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
                for (ButtonSpecs spec : (Iterable<ButtonSpecs>) iterable) {
                    list.add(new ButtonState(true, false));
                }
                return list;
            }
            case 3: {
                Iterable iterable = (Iterable) this.items;
                ArrayList list =
                        new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
                for (ButtonSpecs spec : (Iterable<ButtonSpecs>) iterable) {
                    list.add(new ButtonState(true, false));
                }
                return list;
            }
            case 4: {
                Iterable iterable = (Iterable) this.items;
                ArrayList list =
                        new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
                for (ButtonSpecs spec : (Iterable<ButtonSpecs>) iterable) {
                    list.add(new ButtonState(true, false));
                }
                return list;
            }
            case 5:
                // Throws on an empty list, and elements after the first are ignored.
                return ((ValueHolder) this.items.get(0)).value();
            case 6:
                return ((ValueHolder) this.items.get(0)).value();
            default: {
                Iterable iterable = (Iterable) this.items;
                ArrayList list =
                        new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
                for (CheckableButtonSpecs spec : (Iterable<CheckableButtonSpecs>) iterable) {
                    // Each entry gets its own FocusRequester, so three CheckableButtonSpecs yield
                    // three distinct requesters.
                    list.add(new FocusRequester());
                }
                return list;
            }
        }
    }
}
