package com.welvelia.ruentranslator.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.welvelia.ruentranslator.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar,
                "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.navigationView = (NavigationView) finder.castView((View) finder.findRequiredView(source, R.id.nav_view,
                "field 'navigationView'"), R.id.nav_view, "field 'navigationView'");
        target.drawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_layout,
                "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
        target.swapLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.swap_layout,
                "field 'swapLayout'"), R.id.swap_layout, "field 'swapLayout'");
        target.styleImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.style_image,
                "field 'styleImage'"), R.id.style_image, "field 'styleImage'");
        target.textView1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_view_1,
                "field 'textView1'"), R.id.text_view_1, "field 'textView1'");
        target.textView2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_view_2,
                "field 'textView2'"), R.id.text_view_2, "field 'textView2'");
        target.downloadCardView = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.download_cardview,
                "field 'downloadCardView'"), R.id.download_cardview, "field 'downloadCardView'");
        target.adViewContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.adViewContainer,
                "field 'adViewContainer'"), R.id.adViewContainer, "field 'adViewContainer'");
        target.tempView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_temp_view,
                "field 'tempView'"), R.id.my_temp_view, "field 'tempView'");
    }

    @Override
    public void unbind(T target) {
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
