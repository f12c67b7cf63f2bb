/*
 * Binds the splash screen's two text views by id onto the activity's fields in bind, and clears
 * both in unbind; findRequiredView throws when an id is absent from the layout, so bind never
 * leaves either field null.
 */
package com.welvelia.ruentranslator.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvelia.ruentranslator.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.first_open_tv, "field 'firstOpenTV'");
    target.firstOpenTV = finder.castView(view, R.id.first_open_tv, "field 'firstOpenTV'");
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTV'");
    target.versionTV = finder.castView(view, R.id.version_tv, "field 'versionTV'");
  }

  @Override public void unbind(T target) {
    target.firstOpenTV = null;
    target.versionTV = null;
  }
}
