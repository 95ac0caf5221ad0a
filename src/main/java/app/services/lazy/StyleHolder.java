/*
 * Mutable view over two objects: a GuideView holding margins, top, bottom and gap, and a Supplier2
 * holding width, height, view, weight, offset, margin and spacing. Each getter and setter reads or
 * writes the matching field directly, so changes reach anyone else holding the same objects. copy
 * gives a separate holder built from the current values.
 */
package app.services.lazy;

import parse.FormatContext;
import math.decimal.DecimalFraction;

public final class StyleHolder
implements LoadNextTileContinuation,
Styled,
FormatContext {
    /**
     * Stored as given, not copied; setLeft, setRight, setTop, setBottom and setGap write into it.
     */
    public final GuideView style;
    /**
     * Also stored as given; the width, height, view, weight, offset, margin and spacing setters
     * write into it.
     */
    public final Supplier2 layout;

    public StyleHolder(GuideView guideView, Supplier2 supplier2) {
        this.style = guideView;
        this.layout = supplier2;
    }

    /**
     * Builds new DatabaseHelper, GuideView and Supplier2 objects, so setters on the copy leave
     * this holder's objects untouched; the new Supplier2 is built from width, height, view,
     * weight, offset and margin.
     */
    @Override
    public final Object copy() {
        GuideView guideView = this.style;
        DatabaseHelper databaseHelper = guideView.margins;
        GuideView guideView2 = new GuideView(new DatabaseHelper(databaseHelper.left, databaseHelper.right), guideView.top, guideView.bottom, guideView.gap);
        Supplier2 supplier2 = this.layout;
        Supplier2 supplier22 = new Supplier2(supplier2.width, supplier2.height, supplier2.view, supplier2.weight, supplier2.offset, supplier2.margin);
        return new StyleHolder(guideView2, supplier22);
    }

    @Override
    public final Integer getLeft() {
        // Values are boxed Integers and may be null; nothing in this class checks them.
        return this.style.margins.left;
    }

    @Override
    public final Integer getHeightValue() {
        return this.layout.height;
    }

    @Override
    public final ViewKind getView() {
        return this.layout.view;
    }

    @Override
    public final void setHeight(Integer n) {
        this.layout.height = n;
    }

    @Override
    public final void setMargin(Integer n) {
        this.layout.margin = n;
    }

    @Override
    public final void setRight(Integer n) {
        this.style.margins.right = n;
    }

    @Override
    public final Integer getWeight() {
        return this.layout.weight;
    }

    @Override
    public final void setSpacing(DecimalFraction decimalFraction) {
        this.layout.setSpacing(decimalFraction);
    }

    @Override
    public final void setWeight(Integer n) {
        this.layout.weight = n;
    }

    @Override
    public final Integer getBottom() {
        return this.style.bottom;
    }

    @Override
    public final DecimalFraction getSpacing() {
        return this.layout.getSpacing();
    }

    @Override
    public final Integer getMargin() {
        return this.layout.margin;
    }

    @Override
    public final Integer getTop() {
        return this.style.top;
    }

    @Override
    public final void setTop(Integer n) {
        this.style.top = n;
    }

    @Override
    public final Integer getGap() {
        return this.style.gap;
    }

    @Override
    public final void setBottom(Integer n) {
        this.style.bottom = n;
    }

    @Override
    public final void setWidth(Integer n) {
        this.layout.width = n;
    }

    @Override
    public final Integer getWidth() {
        return this.layout.width;
    }

    @Override
    public final void setView(ViewKind viewKind) {
        this.layout.view = viewKind;
    }

    @Override
    public final Integer getRight() {
        return this.style.margins.right;
    }

    @Override
    public final void setLeft(Integer n) {
        this.style.margins.left = n;
    }

    @Override
    public final void setGap(Integer n) {
        this.style.gap = n;
    }

    @Override
    public final Integer getOffset() {
        return this.layout.offset;
    }

    @Override
    public final void setOffset(Integer n) {
        this.layout.offset = n;
    }
}
