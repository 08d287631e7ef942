/*
 * Shows a notice as a non-cancelable, centered dialog with a custom layout, an optional title, the
 * notice content and a close button. Builder collects the context and an optional notice into
 * Params. show() falls back to ToolsUser.getNotice() when no notice was set, builds the dialog,
 * and then calls setSpannable, which swaps the message's URLSpans for NoticeClickableSpan and
 * installs NoticeLinkMovementMethod. The last dialog shown is kept in Params so that cancelDialog
 * can close it.
 */
package com.velnemex.base.user.notice;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.info.InfoNotice;
import com.velnemex.base.tools.save.ToolsUser;

public class WannooDialogMessageNotice {

	/**
	 * 设置 URL Span
	 * @param textView
	 */
	private static void setSpannable(TextView textView) {
		// Acts only when the view's text is Spannable and carries at least one URLSpan; otherwise
		// the view is left as it was.
		CharSequence text = textView.getText();
		if (!(text instanceof Spannable)) {
			return;
		}

		Spannable s = (Spannable) text;
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		if (spans.length == 0) {
			return;
		}

		// Rebuilds from a copy with every span cleared, so only the rewritten links survive and
		// any other styling is dropped; link positions are still read from the original s.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		ssb.clearSpans();

		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			NoticeClickableSpan clickableSpan = new NoticeClickableSpan(span.getURL());
			// EXCLUSIVE_INCLUSIVE lets text inserted at a link's end extend that link.
			ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		textView.setText(ssb);
		textView.setMovementMethod(new NoticeLinkMovementMethod());
	}

	public static class Params {
		public Context context;
		public AlertDialog dialog;
		public InfoNotice notice;
	}

	public static class Builder {

		private Params p;

		public Builder(Context context) {
			p = new Params();
			p.context = context;
		}

		public Builder setNotice(InfoNotice notice) {
			p.notice = notice;
			return this;
		}

		public void cancelDialog() {
			if (p.dialog != null) {
				p.dialog.cancel();
			}
		}

		public AlertDialog show() {

			InfoNotice notice;
			if (p.notice == null) {
				notice = ToolsUser.getNotice();
			} else {
				notice = p.notice;
			}

			// No notice, or a notice with empty content, returns null without creating a dialog,
			// so callers must handle null.
			if (notice == null) {
				return null;
			}

			String message = notice.getContent();
			if (TextUtils.isEmpty(message)) {
				return null;
			}

			AlertDialog dialog = new AlertDialog.Builder(p.context).create();
			final AlertDialog mDialog = dialog;
			p.dialog = dialog;

			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			// The dialog is shown before setContentView because AlertDialog installs its own
			// layout on first show, which would replace a view set earlier.
			dialog.show();

			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.AnimScale);
			window.setBackgroundDrawableResource(R.color.wannoo_tran);
			window.setContentView(R.layout.wannoo_dialog_message_notice);
			window.setGravity(Gravity.CENTER);

			String title = notice.getTitle();
			if (!TextUtils.isEmpty(title)) {
				TextView titleView = (TextView) window.findViewById(R.id.wannoo_dialog_message_notice_title);
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}

			TextView messageView = (TextView) window.findViewById(R.id.wannoo_dialog_message_notice_message);
			messageView.setText(message);

			window.findViewById(R.id.wannoo_dialog_message_notice_btn0)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.cancel();
					}
				});

			setSpannable(messageView);

			return dialog;
		}

	}

}
