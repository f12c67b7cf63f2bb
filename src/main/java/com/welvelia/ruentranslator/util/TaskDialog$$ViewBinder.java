/*
 * Connects each annotated view field of a TaskDialog to its widget in the dialog's layout, and
 * disconnects them again. bind looks up every view by resource id through the Finder and casts it
 * to the field's declared type. unbind sets the same twenty fields back to null.
 * TaskDialog.onCreate reaches bind through ButterKnife.bind right after setContentView, and onStop
 * reaches unbind through ButterKnife.unbind, so the layout must be set before binding.
 */
package com.welvelia.ruentranslator.util;

import android.view.View;

import butterknife.ButterKnife;

import com.welvelia.ruentranslator.R;

public class TaskDialog$$ViewBinder<T extends TaskDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches for views, here the dialog itself. findRequiredView
     * throws an error naming the field, for example "field 'closeImage'", when an id is absent
     * from the layout, so a layout missing any of these ids fails here rather than leaving a null
     * field. Each lookup is independent, so their order does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // A single local is reused for every lookup, because each view is needed only until it is
      // cast into its field.
      View view;
      view = finder.findRequiredView(source, R.id.close_image, "field 'closeImage'");
      target.closeImage = finder.castView(view, R.id.close_image, "field 'closeImage'");
      view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
      target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
      view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
      target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
      view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
      target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
      view = finder.findRequiredView(source, R.id.text_view, "field 'textView'");
      target.textView = finder.castView(view, R.id.text_view, "field 'textView'");
      view = finder.findRequiredView(source, R.id.send_button, "field 'sendButton'");
      target.sendButton = finder.castView(view, R.id.send_button, "field 'sendButton'");
      view = finder.findRequiredView(source, R.id.swap_button, "field 'swapButton'");
      target.swapButton = finder.castView(view, R.id.swap_button, "field 'swapButton'");
      view = finder.findRequiredView(source, R.id.full_screen_button, "field 'fullScreenButton'");
      target.fullScreenButton = finder.castView(view, R.id.full_screen_button, "field 'fullScreenButton'");
      view = finder.findRequiredView(source, R.id.volume_button_1, "field 'volumeButton1'");
      target.volumeButton1 = finder.castView(view, R.id.volume_button_1, "field 'volumeButton1'");
      view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
      target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
      view = finder.findRequiredView(source, R.id.copy_button_1, "field 'copyButton1'");
      target.copyButton1 = finder.castView(view, R.id.copy_button_1, "field 'copyButton1'");
      view = finder.findRequiredView(source, R.id.card_title_tv_1, "field 'cardTitleTV1'");
      target.cardTitleTV1 = finder.castView(view, R.id.card_title_tv_1, "field 'cardTitleTV1'");
      view = finder.findRequiredView(source, R.id.card_title_tv_2, "field 'cardTitleTV2'");
      target.cardTitleTV2 = finder.castView(view, R.id.card_title_tv_2, "field 'cardTitleTV2'");
      view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
      target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
      view = finder.findRequiredView(source, R.id.share_button, "field 'shareButton'");
      target.shareButton = finder.castView(view, R.id.share_button, "field 'shareButton'");
      view = finder.findRequiredView(source, R.id.volume_button_2, "field 'volumeButton2'");
      target.volumeButton2 = finder.castView(view, R.id.volume_button_2, "field 'volumeButton2'");
      view = finder.findRequiredView(source, R.id.copy_button_2, "field 'copyButton2'");
      target.copyButton2 = finder.castView(view, R.id.copy_button_2, "field 'copyButton2'");
      view = finder.findRequiredView(source, R.id.progress_bar_2, "field 'progressBar2'");
      target.progressBar2 = finder.castView(view, R.id.progress_bar_2, "field 'progressBar2'");
      // The description names the field translateProgress, not the id translate_progress_bar, so
      // an error points at the Java field that was left unbound.
      view = finder.findRequiredView(source, R.id.translate_progress_bar, "field 'translateProgress'");
      target.translateProgress = finder.castView(view, R.id.translate_progress_bar, "field 'translateProgress'");
      view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
      target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    /**
     * Dropping every reference lets the views be released with the dialog. After this runs,
     * TaskDialog code that touches these fields sees null; for example, showResult returns without
     * doing anything once textView is null.
     */
    @Override public void unbind(T target) {
      target.closeImage = null;
      target.backLayout = null;
      target.mainLayout = null;
      target.editText = null;
      target.textView = null;
      target.sendButton = null;
      target.swapButton = null;
      target.fullScreenButton = null;
      target.volumeButton1 = null;
      target.progressBar = null;
      target.copyButton1 = null;
      target.cardTitleTV1 = null;
      target.cardTitleTV2 = null;
      target.closeButton = null;
      target.shareButton = null;
      target.volumeButton2 = null;
      target.copyButton2 = null;
      target.progressBar2 = null;
      target.translateProgress = null;
      target.recyclerView = null;
    }
}
