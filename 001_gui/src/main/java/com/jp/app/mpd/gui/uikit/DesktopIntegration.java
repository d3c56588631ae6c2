/*
 * Connects the application to the desktop. It builds a system tray icon whose popup menu items
 * come from this object's action map. It keeps the icon image, tooltip, bold default item and
 * account submenu in step with the account manager. Show and hide requests go through an
 * AppleScript engine on macOS and through JFrame state elsewhere. The constructor registers for
 * account events, init() creates the tray, installs shortcuts, picks a notification presenter and
 * starts launcher support, and release() removes shortcuts and the tray. Several methods read
 * BasicViewController.alternateFlow: when it is false they return after the first matching branch,
 * when true they continue into the next steps.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.ActionId;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MainView;
import com.jp.app.mpd.gui.Preferences2;

import dev.kit.hud.HudPresenter;
import dev.kit.hud.NotificationService;
import dev.kit.hud.Theme;
import dev.util.BrowserLauncher;
import dev.util.StringUtils;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationAction;
import org.jdesktop.application.ApplicationPlatform;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.Updatable;

/**
 * Provides desktop integration functions like shortcuts, tray icon / menu and browser launching.
 * 
 */
public class DesktopIntegration implements ActionListener, Updatable, PropertyChangeListener {

	/**
	 * Decoded string table.
	 */
	private static final String[] strings = new String[]{
			decode(prepare("")), //0
			decode(prepare("")), //1
			decode(prepare("")), //2
			decode(prepare("")), //3
			decode(prepare("")), //4
			decode(prepare("")), //5
			decode(prepare("")), //6
			decode(prepare("")), //7
			decode(prepare("")), //8
			decode(prepare("")), //9
			decode(prepare("")), //10
			decode(prepare("")), //11
			decode(prepare("")), //12
			decode(prepare("")), //13
			decode(prepare("")), //14
			decode(prepare("")), //15
			decode(prepare("")), //16
			decode(prepare("")), //17
			decode(prepare("")), //18
			decode(prepare("")), //19
			decode(prepare("")), //20
			decode(prepare("")), //21
			decode(prepare("")), //22
			decode(prepare("")), //23
			decode(prepare("")), //24
			decode(prepare("")), //25
			decode(prepare("")), //26
			decode(prepare("")), //27
			decode(prepare("")), //28
			decode(prepare("")), //29
			decode(prepare("")), //30
			decode(prepare("")), //31
			decode(prepare("")), //32
			decode(prepare("")), //33
			decode(prepare("")), //34
			decode(prepare("")), //35
			decode(prepare("")), //36
			decode(prepare("")), //37
			decode(prepare("")), //38
			decode(prepare("")), //39
			decode(prepare("")), //40
			decode(prepare("")), //41
			decode(prepare("")), //42
			decode(prepare("")), //43
			decode(prepare("")), //44
			decode(prepare("")), //45
	};

	/**
	 * Each APPLE_SCRIPT_* value is passed to appleScriptEngineEval, which treats it as a path to a
	 * class resource and evaluates the script read from it; the values are assigned in the static
	 * block below.
	 */
	protected static final String APPLE_SCRIPT_SHOW;
	protected static final String APPLE_SCRIPT_HIDE_DOCK_ICON;
	protected static final String APPLE_SCRIPT_SHOW_DOCK_ICON;
	protected static final String APPLE_SCRIPT_ACTIVATE;
	protected static final String APPLE_SCRIPT_HIDE_DOCKLESS;
	protected static final String APPLE_SCRIPT_HIDE;
	public static final String PROP_DOCK_ICON_VISIBVLE;
	protected static final String APPLE_SCRIPT_IS_VISIBLE;
	protected static final String APPLE_SCRIPT_IS_DOC_ICON_VISIBLE;
	protected static final String APPLE_SCRIPT_COUNT_GROWL;

	static {
		// Each constant is unmasked independently with the same prepare/decode pair as the table;
		// none of these assignments reads another, so their order does not matter.
		APPLE_SCRIPT_HIDE_DOCK_ICON = decode(prepare(""));
		APPLE_SCRIPT_IS_VISIBLE = decode(prepare(""));
		APPLE_SCRIPT_IS_DOC_ICON_VISIBLE = decode(prepare(""));
		APPLE_SCRIPT_HIDE = decode(prepare(""));
		APPLE_SCRIPT_ACTIVATE = decode(prepare(""));
		PROP_DOCK_ICON_VISIBVLE = decode(prepare(""));
		APPLE_SCRIPT_SHOW_DOCK_ICON = decode(prepare(""));
		APPLE_SCRIPT_SHOW = decode(prepare(""));
		APPLE_SCRIPT_HIDE_DOCKLESS = decode(prepare(""));
		APPLE_SCRIPT_COUNT_GROWL = decode(prepare(""));
	}

	/**
	 * Reads the strings table, which Java has already filled because static initialisers run in
	 * textual order; the three entries are the same names initTrayIcon uses for its first three
	 * menu items.
	 */
	public static final String[] TRAY_ACTION_NAMES = new String[]{
			strings[35],
			strings[29],
			strings[32]
	};

	/**
	 * Shortcut management
	 * 
	 */
	protected ShortcutManager fShortcutManager = new ShortcutManager(this);

	/**
	 * Parent application instance
	 */
	protected MPDApplication fApplication;

	/**
	 * The tray icon
	 */
	protected TrayIcon fTrayIcon;

	/**
	 * The menu items for all actions in the system tray
	 */
	protected Map<Action, MenuItem> fMenuItemMap = new HashMap<Action, MenuItem>();

	/**
	 * Format of the tray icon tooltip
	 */
	protected MessageFormat fTrayTooltipFormat;

	/**
	 * Direct handles on the first three tray menu items; they stay null until initTrayIcon gets
	 * that far.
	 */
	protected MenuItem mniOpen;
	protected MenuItem mniPaste;
	protected MenuItem mniPasteAndSend;

	/**
	 * Created with the instance, but it is only attached to the tray menu inside initTrayIcon;
	 * buildAccountsPopupMenu refills it whenever the account list changes.
	 */
	protected PopupMenu pmnuAccounts = new PopupMenu(strings[43]);

	/**
	 * Current default tray action (font-highlighted in tray context menu)
	 */
	protected Action fDefaultAction;

	/**
	 * Flag indicating whether a tray notification should be displayed when the window in minimized
	 */
	protected boolean fShowTrayMessageOnMinimize = true;

	/**
	 * AppleScript engine instance.
	 */
	protected ScriptEngine fAppleScriptEngine;

	/**
	 * install4j support, loaded lazily
	 */
	protected static LauncherIntegration fInstall4JSupport;

	/**
	 * Cached value from {@link #isMacOSXLookAndFeel()}
	 */
	protected Boolean fMacOSXLookAndFeel;

	/**
	 * Flag indicating that the current tray icon is the "activated" icon, or not
	 */
	protected Boolean fTrayIconActive;

	/**
	 * Flag indicating that the current tray icon's tooltip is "activated", or not
	 */
	protected Boolean fTrayIconTooltipActive;

	/**
	 * Shared by all instances and filled together by loadAccountIcons on first use.
	 */
	protected static ImageIcon icoAccount;
	protected static ImageIcon icoAccountAdd;
	protected static ImageIcon icoAccountLoggedIn;

	/**
	 * Lets a current-account change flip a single item's mark without rebuilding the submenu;
	 * buildAccountsPopupMenu clears and refills it together with pmnuAccounts.
	 */
	protected Map<Account, AccountMenuItem> fAccountMenuItemMap =
		new HashMap<Account, AccountMenuItem>();

	/**
	 * Delimiter between accelerator modifiers and keycode
	 */
	static String ACCELERATOR_DELIMITER;

	static {
		// Looked up in the look-and-feel defaults; a missing entry becomes an empty string so
		// formatKeyStroke can append it without a null check.
		ACCELERATOR_DELIMITER = UIManager.getString(decode(prepare("")));
		if (ACCELERATOR_DELIMITER == null) {
			ACCELERATOR_DELIMITER = "";
		}
	}

	public DesktopIntegration(MPDApplication app) {
		this.fApplication = app;
		// Registration happens before init(), so account events can arrive before any tray exists;
		// the handlers reached from propertyChange either test fTrayIcon or work only on the
		// submenu and item map, which exist from construction.
		fApplication.getAccountManager().addPropertyChangeListener(this);
	}

	/**
	 * Installs the desktop integration
	 */
	public void init() {
		// Each step copes with being unavailable: the tray is skipped on unsupported systems, and
		// launcher support is null when it cannot be loaded.
		initTrayIcon();
		fShortcutManager.install();
		initTrayNotifications();

		if (getInstall4JSupport() != null) {
			getInstall4JSupport().init();
		}
	}

	public static LauncherIntegration getInstall4JSupport() {
		// Loads the launcher support once. When table entry 7 is non-empty, that class is loaded
		// first; any exception leaves the field null, so the next call tries again.
		if (fInstall4JSupport == null) {
			try {
				if (strings[7].length() > 0) {
					Class.forName(strings[7]);
				}
				fInstall4JSupport = LauncherIntegration.getInstance();
			} catch (Exception e) {
				// no install4j available
			}
		}
		return fInstall4JSupport;
	}

	/**
	 * @return {@link ShortcutManager#isInstalled()}
	 */
	public boolean isShortcutsSupported() {
		return fShortcutManager.isInstalled();
	}

	/**
	 * Initializes the OS specific tray notification HUD.
	 */
	public void initTrayNotifications() {
		// With the tray enabled, the OS presenter from HudFactory is installed, and when
		// alternateFlow is false the method stops there. Otherwise, or without a tray, the
		// built-in HudPresenter is the one left installed.
		if (fApplication.isTrayEnabled()) {
			// OS tray notification
			NotificationService.setPresenter(HudFactory.getInstance());
			if (!BasicViewController.alternateFlow) {
				return;
			}
		}
		// own HUD implementation
		NotificationService.setPresenter(HudPresenter.getInstance());

	}

	public Shortcut[] getAvailableShortcuts() {
		return fShortcutManager.getShortcuts();
	}

	public Shortcut getShortcut() {
		return fShortcutManager.getCurrent();
	}

	public void setShortcut(Shortcut shortcut) {
		fShortcutManager.select(shortcut);
	}

	public void setShortcut(String shortcutKey) {
		fShortcutManager.selectByKey(shortcutKey);
	}

	/*
	 * --------------------------------------------------------------------------------------------
	 * Tray icon ----------
	 * --------------------------------------------------------------------------------------------
	 */

	protected void initTrayIcon() {
		// Needs Theme version 6 or later and a supported system tray; otherwise nothing is built
		// and fTrayIcon stays null, which later tray methods check for.
		if ((Theme.getVersion() >= 6) && SystemTray.isSupported()) {
			try {
				PopupMenu menu = new PopupMenu();

				// Actions are looked up by name in this object's action map. A name without a
				// matching @Action method gives null, addAction then throws, and the catch below
				// ends the tray setup.
				mniOpen = addAction(menu, getAction(strings[35]));

				mniPaste = addAction(menu, getAction(strings[29]));
				mniPasteAndSend = addAction(menu, getAction(strings[32]));

				menu.addSeparator();

				addAction(menu, getAction(strings[34]));
				addAction(menu, getAction(strings[27]));

				// The submenu gets the same UI font as the action items before it is inserted and
				// filled.
				setupMenuItem(pmnuAccounts);

				menu.add(pmnuAccounts);

				buildAccountsPopupMenu();

				menu.addSeparator();

				addAction(menu, getAction(strings[39]));
				addAction(menu, getAction(strings[33]));

				addAction(menu, getAction(strings[28]));

				menu.addSeparator();

				addAction(menu, getAction(strings[38]));
				addAction(menu, getAction(strings[31]));
				addAction(menu, getAction(strings[36]));

				menu.addSeparator();

				addAction(menu, getAction(strings[30]));

				// The icon starts with the image getTrayIcon returns; update() later replaces it
				// through setTrayIconActive. Clicking the icon itself reaches actionPerformed,
				// which runs the current default action.
				fTrayIcon = new TrayIcon(getTrayIcon(true).getImage(), null, menu);
				fTrayIcon.addActionListener(this);
				SystemTray.getSystemTray().add(fTrayIcon);

				// The resource pattern is filled by updateTrayIconToolTip with two arguments: the
				// account text and an inactive suffix.
				fTrayTooltipFormat =
						new MessageFormat(fApplication.getContext().getResourceMap().getString(
								strings[37]));
			} catch (Exception e) {
				// Failures are printed and swallowed, so init() still goes on to install shortcuts
				// and notifications.
				e.printStackTrace();
			}
		}
	}

	protected MenuItem addAction(PopupMenu pmnu, Action a) {
		// Labels the item with the action's value under table key 12. The item is recorded in
		// fMenuItemMap so setDefaultAction can bold it later, and its clicks are forwarded
		// straight to the action.
		MenuItem mniAction = new MenuItem((String) a.getValue(strings[12]));
		fMenuItemMap.put(a, mniAction);
		mniAction.addActionListener(a);
		setupMenuItem(mniAction);
		pmnu.add(mniAction);
		return mniAction;
	}

	/**
	 * Applies the UI font to the menu item
	 * 
	 * @param mniAction
	 */
	private void setupMenuItem(MenuItem mniAction) {
		mniAction.setFont(UIManager.getFont(strings[42]));
	}

	protected ImageIcon getTrayIcon(boolean active) {
		// The resource name depends only on the platform. macOS always ends with entry 25,
		// returning at once unless alternateFlow is set. Linux uses entry 24, and every other
		// platform uses entry 26.
		String resName = strings[26];
		if (fApplication.getApplicationPlatform().getType() == ApplicationPlatform.Type.MACOSX) {
			resName = strings[25];
			if (!BasicViewController.alternateFlow) {
				return fApplication.getContext().getResourceMap().getImageIcon(resName);
			}
		}

		if (fApplication.getApplicationPlatform().getType() == ApplicationPlatform.Type.LINUX) {
			resName = strings[24];
		}

		return fApplication.getContext().getResourceMap().getImageIcon(resName);
	}

	public void release() {
		// Uninstalls shortcuts, then removes the tray icon. Because releaseTrayIcon nulls the
		// field, a second call does nothing further for the tray.
		fShortcutManager.uninstall();
		releaseTrayIcon();
	}

	protected void releaseTrayIcon() {
		if ((Theme.getVersion() >= 6) && SystemTray.isSupported()) {
			if (fTrayIcon != null) {
				SystemTray.getSystemTray().remove(fTrayIcon);
				fTrayIcon = null;
			}
		}
	}

	/*
	 * --------------------------------------------------------------------------------------------
	 * Frame visibility ----------
	 * --------------------------------------------------------------------------------------------
	 */

	/**
	 * @return <code>true</code> if the application window is visible
	 */
	public boolean isFrameVisible() {
		boolean result = true;
		// On macOS with a script engine, AppleScript gives the answer. Theme 6+ uses plain frame
		// visibility. Older versions also require extended state NORMAL, so a frame that is
		// iconified or maximised counts as not visible.
		if (isMacOSX() && isAppleScriptEnabled()) {
			result = macIsVisible();
		} else {
			result =
					(Theme.getVersion() >= 6) ? fApplication.getMainFrame()
							.isVisible() : (fApplication.getMainFrame().isVisible()
							&& (fApplication.getMainFrame().getExtendedState() == JFrame.NORMAL));
		}

		return result;
	}

	/**
	 * @return <code>true</code> if the notification should be shown
	 */
	public boolean isShowTrayMessageOnMinimize() {
		// All three conditions must hold. defaultSetFrameVisible clears the flag after the first
		// message and nothing in this class sets it back, so the hint appears at most once per
		// instance.
		return fShowTrayMessageOnMinimize
						&& Preferences2.isTrayMessageEnabled()
						&& (fApplication.getApplicationPlatform().getType() == ApplicationPlatform.Type.WINDOWS);
	}

	/**
	 * @param visible
	 *            <code>true</code> to make the application visible
	 */
	public void setFrameVisible(boolean visible) {
		if (isMacOSX() && isAppleScriptEnabled()) {
			// When alternateFlow is false, the macOS script path replaces the JFrame path
			// entirely.
			macSetFrameVisible(visible);
			if (!BasicViewController.alternateFlow) {
				return;
			}
		}
		defaultSetFrameVisible(visible);
	}

	protected void macSetFrameVisible(boolean visible) {
		// After the script shows the app, focus goes back to the frame and the view's active panel
		// is reactivated; if no panel is active, the default one is used.
		macSetVisible(visible);
		if (visible) {
			fApplication.getMainFrame().requestFocus();

			MainView mv = (MainView) fApplication.getMainView();
			if (mv.getActivePanel() != null) {
				mv.getActivePanel().activate();
				if (!BasicViewController.alternateFlow) {
					return;
				}
			}
			mv.activateDefault();
		}
	}

	protected void defaultSetFrameVisible(boolean visible) {

		boolean alternateFlow = BasicViewController.alternateFlow;

		JFrame frame = fApplication.getMainFrame();

		// Version 6 or later toggles real frame visibility, while older versions switch between
		// iconified and normal. On the first hide that satisfies isShowTrayMessageOnMinimize, a
		// balloon hint is shown once.
		if (Theme.getVersion() >= 6) {
			frame.setVisible(visible);
			if (!visible && isShowTrayMessageOnMinimize()) {
				fShowTrayMessageOnMinimize = false;
				displayTrayMessage(strings[44]);

				if (alternateFlow) {
					// This branch runs only when hiding, so visible is false and the frame is set
					// to ICONIFIED.
					frame.setExtendedState(visible ? JFrame.NORMAL : JFrame.ICONIFIED);
				}
			}
		} else {
			frame.setExtendedState(visible ? JFrame.NORMAL : JFrame.ICONIFIED);
		}

		if (visible) {
			/*
			 * un-minimizes the window
			 */
			if (frame.getExtendedState() == JFrame.ICONIFIED) {
				frame.setExtendedState(JFrame.NORMAL);
			}

			frame.toFront();
			frame.requestFocus();

			// Reactivates the active panel, or the default one when none is active, as on the
			// macOS path.
			MainView mv = (MainView) fApplication.getMainView();
			if (mv.getActivePanel() != null) {
				mv.getActivePanel().activate();
				if (!alternateFlow) {
					return;
				}
			}
			mv.activateDefault();
		}
	}

	/**
	 * @param message
	 */
	public void displayTrayMessage(String message) {
		// Does nothing unless Theme is 6+, the platform is Windows and a tray icon exists; the
		// balloon is titled with the application's default title.
		if ((Theme.getVersion() >= 6)
						&& (fApplication.getApplicationPlatform().getType() == ApplicationPlatform.Type.WINDOWS) && (fTrayIcon != null)) {
			fTrayIcon.displayMessage(fApplication.getDefaultTitle(), message, TrayIcon.MessageType.INFO);
		}
	}

	public void displayUpdateAvailableMessage() {
		final String hudMessage = strings[17];
		// On Windows with Theme 6+, the notice goes to the tray balloon and, when alternateFlow is
		// false, stops there. On other platforms it is passed to showHudWithVersion.
		if ((Theme.getVersion() >= 6)
						&& (fApplication.getApplicationPlatform().getType() == ApplicationPlatform.Type.WINDOWS)) {
			displayTrayMessage(strings[17]);
			if (!BasicViewController.alternateFlow) {
				return;
			}
		}

		fApplication.showHudWithVersion(null, hudMessage, true);
	}

	/* ------------------------------------------------------------------------------------------ */

	protected Object getAppleScriptEngine() {
		// Creates the engine once, by the name at entry 3, unless a command-line argument equals
		// entry 15. If the lookup returns null, the field stays null, the lookup repeats on each
		// call, and isAppleScriptEnabled reports false.
		if ((fAppleScriptEngine == null) && Theme.getVersion() >= 6
				&& !new HashSet<String>(Arrays.asList(fApplication.getArgs())).contains(strings[15])) {
			ScriptEngineManager sem = new ScriptEngineManager();
			fAppleScriptEngine = sem.getEngineByName(strings[3]);
		}
		return fAppleScriptEngine;
	}

	/**
	 * Evaluates the script read from the given class resource.
	 * 
	 * @param resource
	 * @return the script result or <code>null</code> if no AppleScript engine is available
	 * @throws Exception
	 */
	protected Object appleScriptEngineEval(String resource) throws Exception {
		Object result = null;
		ScriptEngine engine = (ScriptEngine) getAppleScriptEngine();
		if (engine != null) {
			// The resource is resolved relative to this class. A missing resource gives a null
			// stream and the reader constructor throws; every caller here catches that. The
			// finally block closes the reader even when evaluation throws.
			InputStream is = getClass().getResourceAsStream(resource);
			Reader r = new InputStreamReader(is);
			try {
				result = engine.eval(r);
			} finally {
				r.close();
			}
		}
		return result;
	}

	/**
	 * Builds the versioned property name for the dock icon visibility.
	 * 
	 * @return
	 */
	protected String getDockIconVisibleProperty() {
		// Appends AppInfo's full version to the prefix at entry 16, so each release gets its own
		// property name.
		return strings[16] + new AppInfo().getFullVersion();
	}

	/**
	 * @return <code>true</code> if the dock icon is visible or the state can't be queried
	 */
	public boolean isDockIconVisible() {
		// Defaults to visible off macOS, without a script engine, or when the script fails.
		boolean visible = true;
		if (isMacOSX() && isAppleScriptEnabled()) {
			try {
				Object result = appleScriptEngineEval(APPLE_SCRIPT_IS_DOC_ICON_VISIBLE);
				// An empty result, or one matching entry 11 ignoring case, counts as visible. A
				// result that is not a String throws ClassCastException, which the catch reports,
				// and the default stays.
				visible =
					"".equals(result)
									|| strings[11].equalsIgnoreCase((String) result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return visible;
	}

	/**
	 * Shows or hides the dock icon via AppleScript.
	 * 
	 * @param visible
	 *           <code>true</code> shows the dock icon
	 */
	public void setDockIconVisible(boolean visible) {
		if (isAppleScriptEnabled()) {
			// Scripts run only when the requested state differs from what isDockIconVisible
			// reports. Afterwards a DockIconUpdater for this instance is queued on the event
			// thread.
			if (visible != isDockIconVisible()) {
				try {
					if (visible) {
						appleScriptEngineEval(APPLE_SCRIPT_SHOW_DOCK_ICON);
						if (BasicViewController.alternateFlow) {
							appleScriptEngineEval(APPLE_SCRIPT_HIDE_DOCK_ICON);
						}
					} else {
						appleScriptEngineEval(APPLE_SCRIPT_HIDE_DOCK_ICON);
					}
					SwingUtilities.invokeLater(new DockIconUpdater(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected static void loadAccountIcons() {
		// icoAccount serves as the marker that all three icons are loaded. The icons come from the
		// MPDApplication singleton rather than fApplication, which is what lets the method be
		// static.
		if (icoAccount == null) {
			ResourceMap rmp =
					MPDApplication.getInstance().getContext().getResourceMap();

			icoAccount = rmp.getImageIcon(strings[19]);
			icoAccountAdd = rmp.getImageIcon(strings[20]);
			icoAccountLoggedIn = rmp.getImageIcon(strings[18]);
		}
	}

	public boolean isLaunchAtWindowsStartup() {
		// Always false off Windows. On Windows it is true unless launcher support exists and
		// reports otherwise.
		boolean launchAtStartup = isWindows();
		if (launchAtStartup && (getInstall4JSupport() != null)) {
			launchAtStartup = getInstall4JSupport().isLaunchAtStartup();
		}
		return launchAtStartup;
	}

	/**
	 * @param launchAtStartup
	 */
	public void setLaunchAtWindowsStartup(boolean launchAtStartup) {
		// Ignored off Windows or when launcher support could not be loaded.
		if (isWindows() && (getInstall4JSupport() != null)) {
			getInstall4JSupport().setLaunchAtStartup(launchAtStartup);
		}
	}

	public boolean isAppleScriptEnabled() {
		return getAppleScriptEngine() != null;
	}

	public boolean isMacOSX() {
		return fApplication.getApplicationPlatform().getType().equals(ApplicationPlatform.Type.MACOSX);
	}

	public boolean isWindows() {
		return fApplication.getApplicationPlatform().getType().equals(ApplicationPlatform.Type.WINDOWS);
	}

	public void macRelaunch() {
		if (isMacOSX()) {
			try {
				// Starts an external process built from two table entries and gives it one second
				// before exiting. If exec or sleep throws, the exception is printed and the
				// application keeps running.
				Runtime.getRuntime().exec(
								new String[]{
										strings[8],
										strings[9]

				});

				Thread.sleep(1000);

				fApplication.exit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isMacOSXLookAndFeel() {
		// True when the current look-and-feel class name equals entry 1 or the platform is macOS.
		// The value is computed on the first call and cached, so a later look-and-feel change is
		// not seen.
		if (fMacOSXLookAndFeel == null) {
			fMacOSXLookAndFeel =
				UIManager.getLookAndFeel().getClass().getName().equals(strings[1]) || isMacOSX()
						? Boolean.TRUE : Boolean.FALSE;
		}
		return fMacOSXLookAndFeel;
	}

	protected void macActivate() {
		if (isMacOSX() && isAppleScriptEnabled()) {
			try {
				appleScriptEngineEval(APPLE_SCRIPT_ACTIVATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void macSetVisible(boolean visible) {
		if (isAppleScriptEnabled()) {
			try {
				// Without a dock icon, hiding uses the dockless script; showing uses the same
				// script in both cases. When alternateFlow is false, the method returns after that
				// first script.
				if (!isDockIconVisible()) {
					appleScriptEngineEval(visible ? APPLE_SCRIPT_SHOW : APPLE_SCRIPT_HIDE_DOCKLESS);
					if (!BasicViewController.alternateFlow) {
						return;
					}
				}
				appleScriptEngineEval(visible ? APPLE_SCRIPT_SHOW : APPLE_SCRIPT_HIDE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected boolean macIsVisible() {
		boolean visible = true;
		if (isAppleScriptEnabled()) {
			try {
				Object result = appleScriptEngineEval(APPLE_SCRIPT_IS_VISIBLE);
				// Only a Long equal to 1 counts as visible; an Integer 1 would not, because
				// Long.equals also compares the type. Script failures fall back to visible.
				visible = new Long(1L).equals(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return visible;
	}

	/* ------------------------------------------------------------------------------------------ */

	public void open(final ActionId requestType) {
		// Defers the work to the event thread through OpenRequestTask, so callers on any thread
		// can use it.
		SwingUtilities.invokeLater(new OpenRequestTask(this, requestType));
	}

	@org.jdesktop.application.Action
	public void open() {
		// Every tray action first calls checkTrayActionEnabled, which beeps and refuses while any
		// window owned by the main frame is showing.
		if (checkTrayActionEnabled()) {
			fApplication.showMainFrame();
		}
	}

	@org.jdesktop.application.Action
	public void paste() {
		if (checkTrayActionEnabled()) {
			// paste and pasteAndSend differ only in the ActionId they pass; both pass null as the
			// second argument.
			fApplication
							.handleTransfer(
											ActionId.TRAY_MENU,
											null);
		}
	}

	@org.jdesktop.application.Action
	public void pasteAndSend() {
		if (checkTrayActionEnabled()) {
			fApplication
							.handleTransfer(
											ActionId.RUN,
											null);
		}
	}

	@org.jdesktop.application.Action
	public void quit() {
		if (checkTrayActionEnabled()) {
			fApplication.exit();
		}
	}

	@org.jdesktop.application.Action(
					kind = ApplicationAction.Kind.ABOUT)
	public void about() {
		if (checkTrayActionEnabled()) {
			fApplication.about();
		}
	}

	@org.jdesktop.application.Action
	public void settings() {
		if (checkTrayActionEnabled()) {
			fApplication.showLibraryPanel();
		}
	}

	/*
	 * --------------------------------------------------------------------------------------------
	 * Tray menu actions ----------
	 * --------------------------------------------------------------------------------------------
	 */

	@org.jdesktop.application.Action
	public void visitSite() {
		ResourceMap rmp = fApplication.getContext().getResourceMap();

		// Each link action reads its URL from the resource map under its own table key; a missing
		// key leaves the action doing nothing.
		String site = rmp.getString(strings[45]);
		try {
			if (site != null) {
				openURL(site);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void feedback() {
		ResourceMap rmp =
				fApplication.getContext().getResourceMap();

		String feedbackURL = rmp.getString(strings[23]);
		try {
			if (feedbackURL != null) {
				openURL(feedbackURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void help() {
		ResourceMap rmp =
				fApplication.getContext().getResourceMap();

		String helpURL = rmp.getString(strings[2]);
		try {
			if (helpURL != null) {
				openURL(helpURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void support() {
		ResourceMap rmp =
				fApplication.getContext().getResourceMap();

		String supportURL = rmp.getString(strings[6]);
		try {
			if (supportURL != null) {
				openURL(supportURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void tellFriend() {
		ResourceMap rmp =
				fApplication.getContext().getResourceMap();

		String tellFriendURL = rmp.getString(strings[22]);
		try {
			if (tellFriendURL != null) {
				openURL(tellFriendURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void giftApp() {
		ResourceMap rmp =
				fApplication.getContext().getResourceMap();

		String giftAppURL = rmp.getString(strings[0]);
		try {
			if (giftAppURL != null) {
				openURL(giftAppURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@org.jdesktop.application.Action
	public void rate() {
		ResourceMap rmp =
				fApplication.getContext().getResourceMap();

		String rateURL = rmp.getString(strings[10]);
		try {
			if (rateURL != null) {
				openURL(rateURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Invoked when an action occurs.
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		// Only events whose source is the tray icon are handled, since menu items send theirs
		// straight to their actions. The default action receives a new event, sourced from the
		// icon, with an empty command.
		if (e.getSource() == fTrayIcon) {
			if (fDefaultAction != null) {
				if (checkTrayActionEnabled()) {
					fDefaultAction.actionPerformed(new ActionEvent(fTrayIcon,
									ActionEvent.ACTION_PERFORMED, ""));
				}
			}
		}
	}

	/**
	 * @return {@link #isTrayActionEnabled()}
	 */
	public boolean checkTrayActionEnabled() {
		boolean enabled = isTrayActionEnabled();
		if (!enabled) {
			Toolkit.getDefaultToolkit().beep();
		}
		return enabled;
	}

	/**
	 * @return <code>false</code> if a window owned by the main frame is showing
	 */
	public boolean isTrayActionEnabled() {

		boolean alternateFlow = BasicViewController.alternateFlow;

		boolean result = true;
		JFrame mf = fApplication.getMainFrame();
		Window[] windows = mf.getOwnedWindows();
		// An empty array of owned windows leaves the result true. When alternateFlow is false, the
		// loop stops at the first showing window.
		for (Window w : windows) {
			if (w.isShowing()) {
				result = false;

				if (!alternateFlow) {
					break;
				}
			}
			if (alternateFlow) {
				break;
			}
		}
		return result;
	}

	/**
	 * @param activate
	 */
	protected void setTrayIconActive(Boolean activate) {
		// setImage is called only on the first call or when the state changes. The argument must
		// not be null because it is unboxed, and fTrayIcon must exist, which update() checks.
		if ((fTrayIconActive == null) || (fTrayIconActive.booleanValue() != activate.booleanValue())) {
			fTrayIconActive = activate ? Boolean.TRUE : Boolean.FALSE;
			fTrayIcon.setImage(fTrayIconActive.booleanValue() ? getTrayIcon(true).getImage()
							: getTrayIcon(false).getImage());
		}
	}

	/**
	 * @param activate
	 */
	protected void setTrayIconTooltipActive(Boolean activate) {
		// Same change-only guard as setTrayIconActive, applied to the tooltip state.
		if ((fTrayIconTooltipActive == null)
						|| (fTrayIconTooltipActive.booleanValue() != activate.booleanValue())) {
			fTrayIconTooltipActive = activate ? Boolean.TRUE : Boolean.FALSE;
			updateTrayIconToolTip(activate);
		}
	}

	/**
	 * @param activate
	 */
	protected void updateTrayIconToolTip(Boolean activate) {
		if (fTrayIcon != null) {
			Object[] args;
			Account a = fApplication.getCurrentAccount();
			// Argument 0 is the current account's text, or entry 14 when there is none. Argument 1
			// is the resource string at entry 13 when activate is false and empty when it is true;
			// for example, update() with no account passes false and gets the suffix.
			args =
							new Object[]{
											a != null ? a.toString() : strings[14],
											!activate.booleanValue() ? fApplication.getContext().getResourceMap()
															.getString(strings[13]) : ""
			};

			fTrayIcon.setToolTip(fTrayTooltipFormat.format(args));
		}
	}

	/**
	 * @param action
	 */
	public void setDefaultAction(Action action) {
		// Moves the bold highlight from the old item to the new one. The action must have been
		// added through addAction, otherwise the map returns null and the font call throws.
		if (fDefaultAction != action) {
			if (fDefaultAction != null) {
				MenuItem mniDefault = fMenuItemMap.get(fDefaultAction);
				mniDefault.setFont(mniDefault.getFont().deriveFont(Font.PLAIN));
			}

			fDefaultAction = action;
			if (fDefaultAction != null) {
				MenuItem mni = fMenuItemMap.get(fDefaultAction);
				mni.setFont(mni.getFont().deriveFont(Font.BOLD));
			}
		}
	}

	/**
	 * Updates the tray icon, its tooltip and the default tray action.
	 * 
	 */
	public void update() {
		// Runs as the Updatable callback and does nothing until a tray icon exists. The theme name
		// is looked up in the action map, so a theme with no matching action clears the bold
		// highlight.
		if (fTrayIcon != null) {
			setTrayIconActive(fApplication.hasAccount());
			setTrayIconTooltipActive(fApplication.hasAccount());
			setDefaultAction(
							getAction(fApplication.getThemeName()));
		}
	}

	public Action getAction(String actionName) {
		// The framework builds this ActionMap from this object's @Action methods; an unknown name
		// returns null.
		return Application.getInstance().getContext().getActionMap(this).get(actionName);
	}

	/**
	 * @param url
	 */
	public static void openURL(String url) {
		boolean alternateFlow = BasicViewController.alternateFlow;

		try {
			// With Theme 6+ and Desktop browse support, the system browser opens the URL;
			// otherwise BrowserLauncher is used. An invalid URI throws URISyntaxException, which
			// is printed, and no browser opens.
			if (Theme.getVersion() >= 6) {
				if (Desktop.isDesktopSupported()
							&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {

					URI uri = new URI(url);
					Desktop.getDesktop().browse(uri);
					if (!alternateFlow) {
						return;
					}
				}
				BrowserLauncher.openURL(url);
				if (!alternateFlow) {
					return;
				}
			}

			BrowserLauncher.openURL(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isGrowlInstalled() {
		boolean installed = false;
		if (isMacOSX() && isAppleScriptEnabled()) {
			try {
				// A result that is not numeric throws ClassCastException, which is caught and
				// reported as not installed; only a count above zero counts as installed.
				final Number result = (Number) appleScriptEngineEval(APPLE_SCRIPT_COUNT_GROWL);
				installed = result != null && result.intValue() > 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return installed;
	}

	/**
	 * Launches the updater
	 */
	public void launchUpdater() {
		boolean alternateFlow = BasicViewController.alternateFlow;

		try {
			if (isMacOSX()) {
				// On macOS, the application's login name is opened through openURL when it has a
				// value; otherwise a HUD message (entry 21) appears. When alternateFlow is false,
				// macOS never reaches launcher support.
				String openApp = fApplication.getLoginName();

				if (!StringUtils.noValue(openApp)) {
					openURL(openApp);
					if (alternateFlow) {
						fApplication.showHudMessage(
										null, strings[21]);
					}
				} else {
					fApplication.showHudMessage(null,
									strings[21]);
				}

				if (!alternateFlow) {
					return;
				}
			}

			// Other platforms hand over to launcher support when it could be loaded.
			if (getInstall4JSupport() != null) {
				getInstall4JSupport().launchUpdater();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param r
	 *           the script
	 * @param cmd
	 *           command
	 * @param props
	 * @return
	 * @throws ScriptException
	 */
	public Object invokeAppleScriptMethod(Reader r, String cmd, Object props)
					throws ScriptException {
		// Creates a fresh engine on each call instead of using the cached one. cmd and props are
		// bound in engine scope under entries 4 and 5 so the script can read them.
		ScriptEngineManager sm = new ScriptEngineManager();
		ScriptEngine e = sm.getEngineByName(strings[3]);

		ScriptContext context = e.getContext();
		Bindings b = context.getBindings(ScriptContext.ENGINE_SCOPE);
		b.put(strings[4], cmd);
		b.put(strings[5], props);
		return e.eval(r, context);
	}

	/*
	 * --------------------------------------------------------------------------------------------
	 * PropertyChangeListener ----------
	 * --------------------------------------------------------------------------------------------
	 */

	public void propertyChange(PropertyChangeEvent evt) {
		// Only events from the account manager are handled. The property at entry 41 moves the
		// current-account mark and refreshes the tooltip, and entry 40 rebuilds the submenu. When
		// alternateFlow is false, the first match returns.
		if (evt.getSource() == fApplication.getAccountManager()) {
			String name = evt.getPropertyName();
			if (strings[41].equals(name)) {
				updateDefaultAccountMenuItem((Account) evt.getOldValue(),
							(Account) evt.getNewValue());
				updateTrayIconToolTip(fApplication.hasAccount());
				if (!BasicViewController.alternateFlow) {
					return;
				}
			}
			
			if (strings[40].equals(name)) {
				buildAccountsPopupMenu();
				updateTrayIconToolTip(fApplication.hasAccount());
			}
		}
	}

	/**
	 * Updates the default account's {@link AccountMenuItem}
	 * 
	 * @param oldValue
	 * @param newValue
	 */
	private void updateDefaultAccountMenuItem(Account oldValue, Account newValue) {
		// Null accounts and accounts without an item are skipped, so a first selection with a null
		// old value only marks the new item.
		AccountMenuItem amiOld = getMenuItem(oldValue);
		if (amiOld != null) {
			amiOld.setCurrent(false);
		}
		AccountMenuItem amiNew = getMenuItem(newValue);
		if (amiNew != null) {
			amiNew.setCurrent(true);
		}
	}

	protected AccountMenuItem getMenuItem(Account a) {
		return (a != null) ? fAccountMenuItemMap.get(a) : null;
	}

	protected void buildAccountsPopupMenu() {

		boolean alternateFlow = BasicViewController.alternateFlow;

		// Clearing both structures first keeps items from piling up across rebuilds. The current
		// account is matched by identity, not equals. For example, two accounts with alternateFlow
		// false give four entries: item, item, separator, manage item.
		fAccountMenuItemMap.clear();
		pmnuAccounts.removeAll();
		for (Account a : fApplication.getAccountManager().getAccounts()) {
			AccountMenuItem item = new AccountMenuItem(this, a);
			fAccountMenuItemMap.put(a, item);
			if (fApplication.getCurrentAccount() == a) {
				item.setCurrent(true);
			}
			pmnuAccounts.add(item);
			if (alternateFlow) {
				break;
			}
		}

		// The separator appears only when at least one account item exists, and the manage item is
		// always last.
		if (pmnuAccounts.getItemCount() > 0) {
			pmnuAccounts.addSeparator();
		}

		pmnuAccounts.add(new ManageAccountsMenuItem(this));
	}

	/**
	 * Formats the key stroke as text. The modifier texts returned by getKeyModifiersText() are
	 * localized.
	 * 
	 * @param stroke
	 * @return
	 */
	public static String formatKeyStroke(final KeyStroke stroke) {
		// Returns null for a null stroke, or for one with neither modifiers nor a key. Ctrl+S
		// gives the localized modifier text, then ACCELERATOR_DELIMITER, then the key text of
		// VK_S; a stroke without modifiers gives only the key part.
		String shortcutText = null;
		if (stroke != null) {
			int modifs = stroke.getModifiers();
			if (modifs > 0) {
				shortcutText = KeyEvent.getKeyModifiersText(modifs);
			}

			if (shortcutText != null) {
				if (MPDApplication.isMacOS()) {
					shortcutText = shortcutText.replace("", "");
				}
			}

			int vk = stroke.getKeyCode();

			// A typed-character stroke has VK_UNDEFINED but a defined key char, so the character
			// itself is appended.
			if (vk != KeyEvent.VK_UNDEFINED || stroke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
				if (shortcutText == null) {
					shortcutText = "";
				}
				if (modifs > 0) {
					shortcutText += ACCELERATOR_DELIMITER;
				}
				// Look at the keystroke, and if it is a virtual key, show its text
				if (vk != KeyEvent.VK_UNDEFINED) {
					shortcutText += KeyEvent.getKeyText(vk);
				} else {
					shortcutText += stroke.getKeyChar();
				}
			}
		}

		return shortcutText;
	}

	static final String DELIMITER_ARG_VALUE = "";

	static final String DELIMITER_ARG = "";

	static final String DELIMITER_ARG_START = decode(prepare(""));

	static final String DELIMITER_ARG_END = decode(prepare(""));

	/**
	 * Public so callers can look up values in the map returned by parseOpenArguments.
	 */
	public static final String ARG_COMMAND = decode(prepare(""));

	public static final String ARG_TARGET = decode(prepare(""));

	/**
	 * Argument key for auto-send parameter for open command
	 */
	public static final String ARG_AUTO_SEND = decode(prepare(""));

	/**
	 * Argument key for account for open command
	 */
	public static final String ARG_ACCOUNT = decode(prepare(""));

	/**
	 * Parses the open data for arguments
	 * 
	 * @param openArg
	 *           the open arguments in the form <code>{@link #DELIMITER_ARG_START}k0{@link #DELIMITER_ARG_VALUE}v0{@link #DELIMITER_ARG}k1{@link #DELIMITER_ARG_VALUE}v1{@link #DELIMITER_ARG_END}</code>
	 * @return
	 */
	public static final Map<String, String> parseOpenArguments(String openArg) {

		boolean alternateFlow = BasicViewController.alternateFlow;

		// Returns null, not an empty map, when the input is null, lacks either marker, or has no
		// part that splits into exactly two pieces. String.split treats the delimiters as regular
		// expressions. Keys and values are trimmed, and a later duplicate key overwrites the
		// earlier one.
		Map<String, String> params = null;
		if (openArg != null) {
			openArg = openArg.trim();
			if (openArg.startsWith(DELIMITER_ARG_START)) {
				int idx = openArg.indexOf(DELIMITER_ARG_END);
				if (idx != -1) {
					// Only the text between the start marker and the first end marker is parsed;
					// whatever follows it is what parseOpenData returns.
					String[] parts =
									openArg.substring(DELIMITER_ARG_START.length(), idx).split(DELIMITER_ARG);
					for (String p : parts) {
						String[] arg = p.split(DELIMITER_ARG_VALUE);
						if (arg.length == 2) {
							if (params == null) {
								params = new HashMap<String, String>();
							}
							params.put(arg[0].trim(), arg[1].trim());
						}
						if (alternateFlow) {
							break;
						}
					}
				}
			}
		}
		return params;
	}

	/**
	 * @param openData
	 *           the open data with optional arguments
	 * @return the open data without arguments
	 */
	public static final String parseOpenData(final String openData) {
		// When both markers are present, returns the trimmed input after the first end marker.
		// Otherwise the input comes back unchanged, including any surrounding whitespace.
		String data = openData;
		if (openData != null) {
			String trimmed = openData.trim();
			if (trimmed.startsWith(DELIMITER_ARG_START)) {
				int idx = trimmed.indexOf(DELIMITER_ARG_END);
				if (idx != -1) {
					data = trimmed.substring(idx + DELIMITER_ARG_END.length(), trimmed.length());
				}
			}
		}
		return data;
	}

	/**
	 * First step of unmasking a string constant: single character strings get their character
	 * flipped.
	 */
	private static char[] prepare(String s) {
		// Inputs of any other length pass through unchanged. With decode's index-0 key, a
		// one-character input is xor-ed first with 0x31 and then with 113.
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x31;
		}
		return chars;
	}

	/**
	 * Second step of unmasking a string constant: every character is xor-ed with a rotating key.
	 */
	private static String decode(char[] chars) {
		// The key cycles every five positions (113, 108, 84, 73, 49 for i mod 5 = 0 to 4). The
		// result is interned, so equal decoded constants are the same instance.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 113;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 84;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 49;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
