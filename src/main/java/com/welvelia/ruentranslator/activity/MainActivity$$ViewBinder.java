/*
 * Connects MainActivity's view fields to views in the given source, looked up by id, and releases
 * them again. bind finds each required view through the Finder, casts it to the field's type and
 * stores it on the target. unbind sets the same ten fields back to null, so the activity no longer
 * holds those views.
 */
package com.welvelia.ruentranslator.activity;

import butterknife.ButterKnife;

import com.welvelia.ruentranslator.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // the source, so a layout without any of these ids stops binding at that field.
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar,
                "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.navigationView = finder.castView(finder.findRequiredView(source, R.id.nav_view,
                "field 'navigationView'"), R.id.nav_view, "field 'navigationView'");
        target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout,
                "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
        target.swapLayout = finder.castView(finder.findRequiredView(source, R.id.swap_layout,
                "field 'swapLayout'"), R.id.swap_layout, "field 'swapLayout'");
        target.styleImage = finder.castView(finder.findRequiredView(source, R.id.style_image,
                "field 'styleImage'"), R.id.style_image, "field 'styleImage'");
        target.textView1 = finder.castView(finder.findRequiredView(source, R.id.text_view_1,
                "field 'textView1'"), R.id.text_view_1, "field 'textView1'");
        target.textView2 = finder.castView(finder.findRequiredView(source, R.id.text_view_2,
                "field 'textView2'"), R.id.text_view_2, "field 'textView2'");
        target.downloadCardView = finder.castView(finder.findRequiredView(source, R.id.download_cardview,
                "field 'downloadCardView'"), R.id.download_cardview, "field 'downloadCardView'");
        target.adViewContainer = finder.castView(finder.findRequiredView(source, R.id.adViewContainer,
                "field 'adViewContainer'"), R.id.adViewContainer, "field 'adViewContainer'");
        target.tempView = finder.castView(finder.findRequiredView(source, R.id.my_temp_view,
                "field 'tempView'"), R.id.my_temp_view, "field 'tempView'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is cleared here, one for one; a field added to bind needs a
        // matching null assignment.
        target.toolbar = null;
        target.navigationView = null;
        target.drawerLayout = null;
        target.swapLayout = null;
        target.styleImage = null;
        target.textView1 = null;
        target.textView2 = null;
        target.downloadCardView = null;
        target.adViewContainer = null;
        target.tempView = null;
    }
}
