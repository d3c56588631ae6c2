/*
 * Builds the main HUD window with a title pane and a content pane holding three views, and routes
 * every send request: handleTransfer turns clipboard or dropped content into an upload or a send
 * task, newTask picks a URL or text task, and execute hands it to the task service. The send
 * action, bound to the phone and text views, uses the same path for the visible text. updateView
 * enables or disables sending by the count of running action tasks.
 */
package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.options.OptionsView;
import com.jp.app.mpd.gui.phone.PhoneView;
import com.jp.app.mpd.gui.text.BasicTextView;
import com.jp.app.mpd.gui.uikit.DesktopIntegration;
import com.jp.app.mpd.gui.uikit.SettingsPanel;
import com.jp.app.mpd.gui.uikit.ToolBarViewController;

import dev.kit.hud.HudRootPane;
import dev.kit.hud.HudWindow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.Task;

/**
 * The main view of the application: the HUD main window with the title bar and
 * the content pane, which shows the phone view, the text view or the options.
 */
public class MainView extends FrameView {

	/**
	 * Height is fixed at 340 while width may grow from 400 to 800.
	 */
	public static final Dimension MIN_SIZE = new Dimension(400, 340);
	public static final Dimension MAX_SIZE = new Dimension(800, 340);

	protected final MPDApplication fApplication;
	protected MPDFrameTilePane pnlTitle;
	protected ContentPane pnlContent;
	protected PhoneView fPhoneView;
	protected BasicTextView fTextView;
	protected OptionsView fOptionsView;

	public MainView(MPDApplication application) {
		super(application);
		fApplication = application;
	}

	public void initComponents() {
		HudWindow frame = new HudWindow();
		frame.setTitle(fApplication.getDefaultTitle());
		frame.setMinimumSize(MIN_SIZE);
		frame.setSize(MIN_SIZE);

		pnlTitle = new MPDFrameTilePane();
		pnlContent = new ContentPane(this);
		fPhoneView = new PhoneView("phone");
		fTextView = new BasicTextView("text");
		fOptionsView = new OptionsView("options");

		// The same framework action instance is bound to both views, so enabling it in updateView
		// affects both.
		javax.swing.Action send = getContext().getActionMap(this).get("send");
		fPhoneView.bindAction(send);
		fTextView.bindAction(send);

		pnlContent.addView(fPhoneView);
		pnlContent.addView(fTextView);
		pnlContent.addView(fOptionsView);

		((HudRootPane)frame.getRootPane()).setContent(pnlTitle);
		setFrame(frame);
		setComponent(pnlContent);

		// With no current account the options view opens first.
		pnlContent.showView(fApplication.getCurrentAccount() != null ? fPhoneView : fOptionsView);
		// once the view is shown
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Deferred to a later event-queue turn so auto-login starts after the window and
				// first view are set up.
				fApplication.autoLogin();
			}
		});
	}

	public void setIcon(ImageIcon icon) {
		((HudRootPane)getFrame().getRootPane()).setIcon(icon);
		getFrame().setIconImage(icon != null ? icon.getImage() : null);
	}

	/**
	 * Sends what a request brings (the clipboard when <code>transferable</code> is
	 * null): files and images are uploaded, a URL or a text is sent. A paste from
	 * the tray menu or a run with the control key only shows a text.
	 */
	@SuppressWarnings("unchecked")
	public void handleTransfer(ActionId actionId, Transferable transferable) {
		try {
			if (transferable == null) {
				// With no transferable, the system clipboard content is used; null clipboard
				// content ends the request without a beep.
				transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
				if (transferable == null) {
					return;
				}
			}
			Task task = null;
			// Flavors are tried in the order files, string, image, so content offering several is
			// sent as its first match.
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				List<File> files = (List<File>)transferable.getTransferData(DataFlavor.javaFileListFlavor);
				// For three files, the first is uploaded now and the remaining two are queued as a
				// new file transferable.
				if (files.size() > 1) {
					// the other files follow once this one is sent
					fApplication.enqueueRunnable(new OpenFileRunnable(fApplication, new FileTransferable(files.subList(1, files.size()))));
				}
				File file = files.get(0);
				task = fApplication.newFileActionTask(null, file.getName(), file, null);
			} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String text = DesktopIntegration.parseOpenData((String)transferable.getTransferData(DataFlavor.stringFlavor));
				showView(fTextView);
				fTextView.setText(text);
				// For these two sources the text is only shown in the text view, not sent.
				if (actionId == ActionId.TRAY_MENU || actionId == ActionId.RUN_ALT) {
					return;
				}
				task = newTask(fTextView, text);
			} else if (transferable.isDataFlavorSupported(DataFlavor.imageFlavor)) {
				Image image = (Image)transferable.getTransferData(DataFlavor.imageFlavor);
				// The image is written to a temporary PNG file, removed when the JVM exits, and
				// uploaded like a dropped file.
				File file = File.createTempFile("image", ".png");
				file.deleteOnExit();
				ImageIO.write(toBufferedImage(image), "png", file);
				task = fApplication.newFileActionTask(null, file.getName(), file, null);
			}
			// A transferable with none of the three flavors leaves task null, so execute beeps.
			execute(task);
		} catch (Exception e) {
			fApplication.reportError(e, true);
		}
	}

	protected void execute(Task task) {
		if (task != null) {
			fApplication.getContext().getTaskService().execute(task);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * A task sending a text of a view: a URL in URL mode, else the text itself.
	 */
	protected Task newTask(MPDActionView view, String text) {
		String trimmed = text.trim();
		if (trimmed.split("\\s").length == 1) {
			try {
				URL url = new URL(trimmed);
				return fApplication.newUrlTask(view, url.getHost(), url);
			} catch (Exception e) {
				// not a URL: sent as text
			}
		}
		// Text-view content is named by the kind the text view detects; other views send under
		// their own component name.
		String name = view == fTextView ? fTextView.kindName(fTextView.detectKind(text)) : view.getName();
		return fApplication.newActionTask(view, name, text);
	}

	protected static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage) {
			return (BufferedImage)image;
		}
		ImageIcon icon = new ImageIcon(image);
		// A non-buffered image is loaded through ImageIcon so its width and height are known
		// before it is drawn into an ARGB buffer.
		BufferedImage result = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.drawImage(icon.getImage(), 0, 0, null);
		g.dispose();
		return result;
	}

	/**
	 * The action bound to the views: sends the text of the current view.
	 */
	@Action
	public Task send() {
		Component view = pnlContent.getCurrentView();
		if (view instanceof MPDActionView) {
			String text = ((MPDActionView)view).getText();
			// Null or blank text yields no task.
			if (text != null && text.trim().length() > 0) {
				return newTask((MPDActionView)view, text);
			}
		}
		return null;
	}

	/**
	 * Brings the view up to date with the account and the running task.
	 */
	public void updateView() {
		// The run button and the send action are enabled only when the shared ActionTask counter
		// is zero.
		boolean idle = ActionTask.getRunningCount() == 0;
		pnlTitle.btnRun.setEnabled(idle);
		getContext().getActionMap(this).get("send").setEnabled(idle);
		fPhoneView.refreshActions();
		fTextView.refreshActions();
		SettingsPanel view = getCurrentView();
		if (view instanceof MPDView) {
			((MPDView)view).refreshView();
		}
	}

	public OptionsView getOptionsView() {
		return fOptionsView;
	}

	public SettingsPanel getCurrentView() {
		return (SettingsPanel)pnlContent.getCurrentView();
	}

	public void showView(SettingsPanel view) {
		pnlContent.showView((Component)view, view != fOptionsView);
	}

	/**
	 * Goes back from the options to the phone view.
	 */
	public void restoreView() {
		pnlContent.showView(fPhoneView, false);
	}

	public SettingsPanel getActivePanel() {
		Component view = pnlContent.getCurrentView();
		// Only action views have panels; other views give null.
		return view instanceof MPDActionView ? ((MPDActionView)view).getActivePanel() : null;
	}

	public void activateDefault() {
		SettingsPanel view = getCurrentView();
		if (view != null) {
			view.activate();
		}
	}

	public void showAbout() {
		showView(fOptionsView);
		fOptionsView.showAbout();
	}

	public void showTextView() {
		showView(fTextView);
	}

	public void showPhoneView() {
		showView(fPhoneView);
	}

	public void showLibrary() {
		showView(fOptionsView);
		fOptionsView.showSystemOptions();
	}

	static class ContentPane extends ToolBarViewController {

		final MainView mainView;

		static final long serialVersionUID = -4624621586841938585L;

		public ContentPane(final MainView mainView) {
			super();

			this.mainView = mainView;

			updateUI();
		}

		@Override
		public void updateUI() {
			super.updateUI();

			// Runs from the constructor and on each later updateUI call, so the drop handler is
			// installed again whenever the UI is refreshed.
			MPDApplication.installDropHandler(this);
		}

	}
}
