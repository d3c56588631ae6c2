/*
 * Feeds seven texts to one BasicTextView and joins the kind it reports for each, then adds the
 * kind label left by the last, empty text.
 */
package com.jp.app.mpd.gui.text;

import static org.junit.Assert.assertEquals;

import com.jp.app.mpd.gui.AppFixture;

import java.util.concurrent.Callable;

import org.junit.Test;

public class BasicTextViewTest {

	@Test
	public void theTextViewTellsTheKindOfItsText() throws Exception {
		assertEquals("TODO LOCATION LOCATION LOCATION PLAIN PLAIN PLAIN Text", AppFixture.onEdt(new Callable<String>() {
			public String call() {
				BasicTextView view = new BasicTextView("text");
				StringBuilder kinds = new StringBuilder();
				String[] texts = {"\n  [ ] milk\n[x] eggs at 12 Main Street", "Meet at 12 Main Street, Springfield", "48.8584, 2.2945",
					"geo:-33.86,151.2", "hello\n[ ] not first", "[ ]", ""};
				for (String text : texts) {
					view.setText(text);
					kinds.append(view.getTextKind()).append(' ');
				}
				kinds.append(view.pnlMain.lblKind.getText());
				return kinds.toString();
			}
		}));
	}
}
