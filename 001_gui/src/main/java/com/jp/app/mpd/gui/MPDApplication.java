/*
 * Runs the desktop app as a single-frame Swing application. startup builds desktop integration,
 * the main view and the phone notifier, loads the phone database and recent-phone list from files,
 * shows the view and adds desktopIntegration and updater to the update thread. Most settings live
 * in one lazily created user Preferences node, under keys from decoded static strings. Account
 * state goes through a lazily built AccountManager: handleTransfer, applyAccount and startLogin
 * either act at once, show the options view, or log in first and keep the deferred work in
 * pendingRunnable until runPending. Static helpers reach the running instance through getApp.
 */
package com.jp.app.mpd.gui;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.options.OptionsView;
import com.jp.app.mpd.gui.phone.PhoneDatabase;
import com.jp.app.mpd.gui.phone.PhoneNotifier;
import com.jp.app.mpd.gui.phone.RecentList;
import com.jp.app.mpd.gui.uikit.DesktopIntegration;
import com.jp.app.mpd.gui.uikit.Shortcut;

import dev.UpdateChecker;
import dev.kit.hud.HudWindow;
import dev.kit.hud.Theme;
import dev.util.StringConverter;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.application.Action;
import org.jdesktop.application.ApplicationAction;
import org.jdesktop.application.ApplicationAction.Kind;
import org.jdesktop.application.ApplicationPlatform;
import org.jdesktop.application.MacOSXApplicationPlatform;
import org.jdesktop.application.MacOSXApplicationPlatform.ApplicationListener;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.Task.BlockingScope;
import org.jdesktop.application.TaskMonitor;
import org.jdesktop.application.TextActions;
import org.jdesktop.application.Updatable;

/**
 * The main class of the application.
 */
public class MPDApplication extends SingleFrameApplication implements ApplicationListener {
	
	/**
	 * Casts the framework's single application instance to this class, so every static helper
	 * below depends on launch having created an MPDApplication.
	 */
	public static MPDApplication getApp() {
		return (MPDApplication)getInstance();
	}
	/**
	 * Delegates to desktopIntegration, which is null until startup has run, so frame visibility
	 * can only be queried or changed after startup.
	 */
	public static boolean isMainFrameVisible() {
		return getApp().desktopIntegration.isFrameVisible(); 
	}
	public static void setMainFrameVisible(boolean visible) {
		getApp().desktopIntegration.setFrameVisible(visible);
	}
	
	/**
	 * Table of 25 decoded constants that later initializers read by index, for example strings[21]
	 * and strings[24] in the data file paths. The static block that fills it comes first in
	 * textual order, so it runs before any of those initializers.
	 */
	private static final String[] strings;
	static {
		String[] values = new String[25];
		values[0] = decode(toChars(""));
		values[1] = decode(toChars(""));
		values[2] = decode(toChars(""));
		values[3] = decode(toChars(""));
		values[4] = decode(toChars(""));
		values[5] = decode(toChars(""));
		values[6] = decode(toChars(""));
		values[7] = decode(toChars(""));
		values[8] = decode(toChars(""));
		values[9] = decode(toChars(""));
		values[10] = decode(toChars(""));
		values[11] = decode(toChars(""));
		values[12] = decode(toChars(""));
		values[13] = decode(toChars(""));
		values[14] = decode(toChars(""));
		values[15] = decode(toChars(""));
		values[16] = decode(toChars(""));
		values[17] = decode(toChars(""));
		values[18] = decode(toChars(""));
		values[19] = decode(toChars(""));
		values[20] = decode(toChars(""));
		values[21] = decode(toChars(""));
		values[22] = decode(toChars(""));
		values[23] = decode(toChars(""));
		values[24] = decode(toChars(""));
		strings = values;
	}
	
	protected DesktopIntegration desktopIntegration;
	protected String[] startupArgs;
	protected MainView mainView;
	/**
	 * Both data files sit in the same subdirectory, strings[24], of the directory named by system
	 * property strings[21], and differ only in file name; being static, the paths are fixed when
	 * the class loads.
	 */
	protected static final File phoneDatabaseFile = new File(new File(System.getProperties().getProperty(strings[21]), strings[24]), strings[23]);
	protected static final File recentPhonesFile = new File(new File(System.getProperties().getProperty(strings[21]), strings[24]), strings[18]);
	/**
	 * Created empty here and filled by loadPhoneDatabase and loadRecentPhones in startup; the
	 * getters hand out these same instances.
	 */
	protected PhoneDatabase phoneDatabase = new PhoneDatabase();
	protected RecentList recentPhones = new RecentList();
	protected Preferences preferences;
	/**
	 * Only a file name is stored under this key; getSelectedFile resolves it against
	 * libraryFolder.
	 */
	public static final String selectedFileKey = decode(toChars(""));
	public static final File libraryFolder = new File(strings[15]);
	public static final Set supportedExtensions;
	static {		
		supportedExtensions = new HashSet(Arrays.asList(strings[16], strings[17], strings[19], strings[20]));
	}
	/**
	 * Used by listLibraryFiles to pick which entries of libraryFolder are returned.
	 */
	static final FileFilter mediaFileFilter = new MediaFileFilter();
	
	static final String soundEnabledKey = decode(toChars(""));
	static final String dockIconPreferredKey = decode(toChars(""));
	static final String confirmExitKey = decode(toChars(""));
	static final String animationEnabledKey = decode(toChars(""));
	/**
	 * startLogin looks up this name in the action map; if it names no action there, the prepared
	 * login task is created but never run.
	 */
	static final String loginActionName = decode(toChars(""));
	static final String historyKeyUnused = decode(toChars(""));
	static final String verboseKey = decode(toChars(""));
	static final String shortcutKey = decode(toChars(""));
	static final String themeKey = decode(toChars(""));
	static final String historyEnabledKey = decode(toChars(""));
	static final String trayEnabledKey = decode(toChars(""));
	static final String growlEnabledKey = decode(toChars(""));
	static final String autoUpdateKey = decode(toChars(""));
	static final String latestVersionKey = decode(toChars(""));
	static final String passwordKey = decode(toChars(""));
	static final String loginKey = decode(toChars(""));
	static final String notifyEnabledKey = decode(toChars(""));
	static final String startupCheckKey = decode(toChars(""));
	protected AccountManager accountManager;
	/**
	 * Stored under shortcutKey to record an explicit choice of no shortcut, which is different
	 * from an absent key: applySavedShortcut falls back to strings[11] when the key is absent.
	 */
	public static final String noShortcutValue = decode(toChars(""));
	protected TaskMonitor taskMonitor;
	/**
	 * showHudWithVersion formats this with argument 0 as the title and argument 1 as the account
	 * text.
	 */
	final static MessageFormat updateMessageFormat = new MessageFormat(strings[22]);
	/**
	 * Hand-off slot: startLogin fills it and login returns and clears it, so each prepared task is
	 * handed out at most once.
	 */
	protected Task pendingLoginTask;
	/**
	 * reportError builds its messages from these three strings; they are public and not final, so
	 * other code can replace them.
	 */
	public static String errorSuffix = decode(toChars(""));
	public static String connectionErrorMessage = decode(toChars(""));
	public static String errorPrefix = decode(toChars(""));
	
	/**
	 * Returned by getAccountIdOrDefault when there is no current account id, and stored by
	 * setAccountId in place of the value strings[5].
	 */
	final static String defaultAccountId = decode(toChars(""));
	/**
	 * Deferred work that waits for an account to become usable; runPending runs it once, and
	 * resetPending and reportError discard it.
	 */
	protected String pendingName;
	protected Runnable pendingRunnable;
	/**
	 * File lists, plain strings and images, in that order; acceptsFlavors accepts a drop when any
	 * offered flavor equals one of these.
	 */
	protected static final DataFlavor[] supportedFlavors;
	static {
		supportedFlavors = new DataFlavor[] {
			DataFlavor.javaFileListFlavor, DataFlavor.stringFlavor, DataFlavor.imageFlavor
		};
	}
	
	/**
	 * Key inside a per-window child node of the preferences, so each named window keeps its own
	 * bounds.
	 */
	public static final String sessionBoundsName = decode(toChars(""));
	public static final String mainFrameVisibleKey = decode(toChars(""));
	/**
	 * Stays null until restoreSession handles the main frame; then it holds the restored
	 * visibility flag.
	 */
	protected Boolean mainFrameVisible;
	protected PhoneNotifier phoneNotifier;
	/**
	 * Guarded by its own monitor in enqueueRunnable and runQueuedRunnables, so worker threads may
	 * enqueue while the queue is being drained.
	 */
	protected ArrayList<Runnable> pendingRunnables = new ArrayList<Runnable>();
	protected AppInfo versionInfo = new AppInfo();
	/**
	 * Built during field initialization, before startup; startup later adds it to the update
	 * thread.
	 */
	protected Updater updater = new Updater(this);
	public static int state;
	
	/**
	 * At startup create and show the main frame of the application.
	 */
	@Override protected void startup() {
		Preferences2.init();
		
		// The order below matters: desktopIntegration must exist before applySavedShortcut, and
		// mainView must exist before the phone notifier (which takes its frame) and before
		// updateIcon (which sets its icon).
		desktopIntegration = new DesktopIntegration(this);
		desktopIntegration.init();
		
		mainView = new MainView(this);
		mainView.initComponents();
		
		// Start phone notifier
		phoneNotifier = new PhoneNotifier(mainView.getFrame());
		
		updateIcon();
		applySavedShortcut();
	
		// Both loads print any failure and let startup carry on, so a missing or unreadable file
		// does not stop the application from showing.
		loadPhoneDatabase();
		loadRecentPhones();
		show(mainView);
		
		// desktopIntegration and updater join the update thread only after startUpdates has been
		// called.
		startUpdates();
		
		// register updatables
		getUpdateThread().addUpdatable(desktopIntegration);
		getUpdateThread().addUpdatable(updater);
	}
	
	/**
	 * Pass-throughs that let other classes join or leave the same update thread used for
	 * desktopIntegration and updater.
	 */
	public void addUpdatable(Updatable u) {
		getUpdateThread().addUpdatable(u);
	}

	public void removeUpdatable(Updatable u) {
		getUpdateThread().removeUpdatable(u);
	}
	
	public RecentList getRecentPhones() {
		return recentPhones;
	}

	/**
	 * Exceptions are printed and swallowed, so the list keeps whatever state it had and startup
	 * continues.
	 */
	protected void loadRecentPhones() {
		try {
			recentPhones.load(recentPhonesFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Save failures are only printed; callers get no signal that the file was not written.
	 */
	public void saveRecentPhones() {		
		try {
			recentPhones.save(recentPhonesFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PhoneDatabase getPhoneDatabase() {
		return phoneDatabase;
	}

	protected void loadPhoneDatabase() {
		try {
			phoneDatabase.load(phoneDatabaseFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void savePhoneDatabase() {		
		try {
			phoneDatabase.save(phoneDatabaseFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resource string strings[14]; every HUD helper uses it as the title when it is passed a null
	 * title.
	 */
	public String getDefaultTitle() {
		return getContext().getResourceMap().getString(strings[14]);
	}

	/**
	 * A null selection clears the icon; otherwise the icon is built from the resolved file path,
	 * whether or not that file exists.
	 */
	public void updateIcon() {
		File file = getSelectedFile();
		mainView.setIcon(
			file != null ? new ImageIcon(file.getPath()) : null);
	}

	@Override 
	protected void shutdown() {
		// Framework shutdown runs first, and desktop resources are released after it.
		super.shutdown();
		desktopIntegration.release();
	}
	/**
	 * Created on first use under user root node strings[12]; the check is not synchronized, so the
	 * first call should come from one thread.
	 */
	public Preferences getPreferences() {
		if (preferences == null) {
			preferences = Preferences.userRoot().node(strings[12]);
		}
		return preferences;
	}
	public File[] listLibraryFiles() {
		return libraryFolder.listFiles(mediaFileFilter);
	}
	/**
	 * Returns a File even when no such file exists in the library folder; null only when no name
	 * is stored.
	 */
	public File getSelectedFile() {
		String name = getPreferences().get(selectedFileKey, null);
		return name != null ? new File(libraryFolder, name) : null;
	}
	public void setSelectedFile(File file) {
		// getSelectedFile builds a new File on each call, so this identity check returns early
		// only when both sides are null; any other call stores the name or removes the key, and
		// then refreshes the icon.
		if (getSelectedFile() == file) return;
		if (file != null) {
			getPreferences().put(selectedFileKey, file.getName());
		} else {
			getPreferences().remove(selectedFileKey); 
		}		
		updateIcon();
	}	
	public boolean isStartupCheckEnabled() {
		return getPreferences().getBoolean(startupCheckKey, true);
	}
	public void setStartupCheckEnabled(boolean value) {
		getPreferences().putBoolean(startupCheckKey, value);
	}
	
	public String getLoginName() {
		return getPreferences().get(loginKey, null);
	}	
	public void setLoginName(String value) {
		getPreferences().put(loginKey, value);
	}	
	public String getPassword() {
		// The password is stored encoded; AccountManager provides both the encoding and the
		// decoding.
		return AccountManager.decodePassword(getPreferences().get(passwordKey, null));
	}	
	public void setPassword(String value) {
		// A value that StringUtils.noValue rejects removes the key rather than storing an encoded
		// value.
		if (StringUtils.noValue(value)) {
			getPreferences().remove(passwordKey); 
		} else {
			getPreferences().put(passwordKey, AccountManager.encodePassword(value));
		}
	}
	
	public boolean isNotifyEnabled() {
		return getPreferences().getBoolean(notifyEnabledKey, true);
	}	
	public void setNotifyEnabled(boolean value) {
		getPreferences().putBoolean(notifyEnabledKey, value);
	}
	public String getCurrentVersion() {
		return versionInfo.getVersion();
	}
	public String getLatestVersion() {
		// Falls back to the running version when no newer version has been recorded.
		return getPreferences().get(latestVersionKey, getCurrentVersion());
	}
	public static boolean isNewerVersion(String latestVersion, String currentVersion) {
		// A null latest version short-circuits to false without calling UpdateChecker.compare;
		// otherwise only a positive comparison counts as newer.
		return latestVersion != null ? UpdateChecker.compare(latestVersion, currentVersion) > 0 : false;
	}
	public boolean offerUpdate(String version) {
		boolean update = false;
		// Compares against the stored latest version, not the running one. With 1.1 already
		// stored, offering 1.1 again gives a comparison that is not positive, so the message is
		// shown once per new version.
		if (isNewerVersion(version, getLatestVersion())) {
			if (version != null) {
				update = true;
				getPreferences().put(latestVersionKey, version);
				getDesktopIntegration().displayUpdateAvailableMessage();
			} else {
				getPreferences().remove(latestVersionKey);
			}
		}
		return update;
	}
	
	public boolean isAutoUpdateEnabled() {
		return getPreferences().getBoolean(autoUpdateKey, true);
	}	
	public void setAutoUpdateEnabled(boolean value) {
		getPreferences().putBoolean(autoUpdateKey, value);
	}	
	public boolean isUpdateAllowed() {
		return true;
	}
	public void setDockNotifications(boolean value) {
		getPreferences().putBoolean(growlEnabledKey, value);
	}

	public boolean isTrayEnabled() {
		// The default follows hasGrowl, so with no stored value the tray setting depends on what
		// desktop integration detects.
		return getPreferences().getBoolean(trayEnabledKey, hasGrowl());
	}	
	public boolean hasGrowl() {
		return desktopIntegration.isGrowlInstalled();
	}
	public void setTrayEnabled(boolean value) {
		// Compares with the effective value, default included; tray notifications are
		// re-initialized only on a real change.
		if (isTrayEnabled() != value) {
			getPreferences().putBoolean(trayEnabledKey, value);
			desktopIntegration.initTrayNotifications();
		}
	}		
	
	public boolean isSoundEnabled() {
		return getPreferences().getBoolean(soundEnabledKey, true);
	}
	public boolean isDockIconPreferred() {
		// Needs both the stored preference and a visible dock icon reported by desktop
		// integration.
		return 
			getPreferences().getBoolean(dockIconPreferredKey, false)
				&& getDesktopIntegration().isDockIconVisible();
	}
	public boolean isConfirmExit() {
		return getPreferences().getBoolean(confirmExitKey, true);
	}
	public boolean isAnimationEnabled() {
		return getPreferences().getBoolean(animationEnabledKey, true);
	}
	public AccountManager getAccountManager() {
		// Lazy creation. The field is set before load, so a failing load still leaves the manager
		// cached. If the constructor throws, null is returned and the next call tries again, while
		// callers below use the result directly.
		if (accountManager == null) {
			try {
				accountManager = new AccountManager(this);
				accountManager.load();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return accountManager;
	}
	public String getAccountUser() {
		Account account = getAccountManager().getCurrentAccount();
		return account != null ? account.getUser() : null;
	}
	public String getAccountPassword() {
		Account account = getAccountManager().getCurrentAccount();
		return account != null ? account.getPassword() : null;
	}	
	public boolean isVerbose() {
		return getPreferences().getBoolean(verboseKey, false);
	}
	public boolean isHistoryEnabled() {
		return getPreferences().getBoolean(historyEnabledKey, true);
	}	
	public String getThemeName() {
		// Falls back to strings[6]; setThemeName(null) removes the key so that this default
		// applies again.
		return getPreferences().get(themeKey, strings[6]);
	}
	public void setThemeName(String themeFile) {
		if (themeFile != null) {
			getPreferences().put(themeKey, themeFile);
		} else {
			getPreferences().remove(themeKey);
		}
	}
	public void setSoundEnabled(boolean value) {
		getPreferences().putBoolean(soundEnabledKey, value);
	}
	public void setDockIconPreferred(boolean value) {
		getPreferences().putBoolean(dockIconPreferredKey, value);
	}
	public void setConfirmExit(boolean value) {
		getPreferences().putBoolean(confirmExitKey, value);		
	}
	public void setAnimationEnabled(boolean value) {
		getPreferences().putBoolean(animationEnabledKey, value);		
	}
	public void setAccountUser(String value) {
		// Without a current account this setter and setAccountPassword do nothing.
		Account account = getAccountManager().getCurrentAccount();
		if (account != null) {
			account.setUser(value);
		}
	}	
	public void setAccountPassword(String value) {
		Account account = getAccountManager().getCurrentAccount();
		if (account != null) {
			account.setPassword(value);
		}
	}	
	public void setVerbose(boolean value) {
		getPreferences().putBoolean(verboseKey, value);
	}
	public void setHistoryEnabled(boolean value) {
		getPreferences().putBoolean(historyEnabledKey, value);
	}	
	
	public Shortcut[] getAvailableShortcuts() {
		return desktopIntegration.getAvailableShortcuts();
	}
	public void applySavedShortcut() {
		// An absent key falls back to strings[11]; the stored value noShortcutValue becomes null,
		// meaning no shortcut.
		String name = getPreferences().get(shortcutKey, strings[11]);
		desktopIntegration.setShortcut(
			noShortcutValue.equals(name) ? null : name);	
	}
	public Shortcut getShortcut() {
		return desktopIntegration.getShortcut();
	}	
	public void setShortcut(Shortcut shortcut) {
		// Stores noShortcutValue instead of removing the key, so a cleared shortcut survives a
		// restart rather than reverting to the default.
		desktopIntegration.setShortcut(shortcut);	
		if (shortcut != null) {
			getPreferences().put(shortcutKey, shortcut.getKey());
		} else {
			getPreferences().put(shortcutKey, MPDApplication.noShortcutValue);			
		}
	}
	public Task newActionTask(MPDActionView view, String name, String request) {
		// Only one action task may run at a time: while ActionTask reports any running task this
		// returns null, and callers must handle that.
		return ActionTask.getRunningCount() == 0 
			? new ActionTask(this, view, name, request)
			: null;
	}
	public TaskMonitor getTaskMonitor() {
		if (taskMonitor == null) {
			taskMonitor = new TaskMonitor(getContext());			
		}
		return taskMonitor;
	}
	public Task newFileActionTask(MPDActionView view, String name, File file, String request) {
		// Here null also means that constructing FileActionTask threw; the exception is printed.
		try {
			return ActionTask.getRunningCount() == 0 
				? new FileActionTask(this, view, name, file, request)
				: null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public Task newUrlTask(MPDActionView view, String name, URL url) {
		// A null url throws inside the try when url.toString() is called, so the caller gets null.
		// Mode 2 marks the request as a URL.
		try {
			if (ActionTask.getRunningCount() == 0) {
				ActionTask task = new ActionTask(this, view, name, url.toString());
				task.setMode(2);
				return task; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean showHudConfirm(String title, String message) {
		MPDApplication app = getApp();
		// Each HUD helper casts the main frame to HudWindow, so these work only after startup has
		// shown the main view as that kind of window.
		return ((HudWindow)app.getMainFrame()).confirm(title != null ? title : app.getDefaultTitle(), message);
	}
	public static void showHudInfo(String title, String message) {
		showHud(title, message, false);
	}
	public static void showHud(String title, String message, boolean error) {
		MPDApplication app = getApp();
		((HudWindow)app.getMainFrame()).showMessage(title != null ? title : app.getDefaultTitle(), message, error);
	}
	public static void showHudWithVersion(String title, String message, boolean error) {
		MPDApplication app = getApp();
		// Without an account the second format argument is an empty string.
		Account account = app.getCurrentAccount();
		String userName = account != null ? account.toString() : "";
		((HudWindow)app.getMainFrame()).showNotice(app.getNormalIcon(), updateMessageFormat.format(new Object[] {title != null ? title : app.getDefaultTitle(), userName}), message, error);
	}
	public static void showHudMessage(String title, String message) {
		MPDApplication app = getApp();
		((HudWindow)app.getMainFrame()).showInfo(title != null ? title : app.getDefaultTitle(), message);
	}
	
	public ImageIcon getIcon(IconSize size) {
		ImageIcon icon;
		// SMALL maps to strings[3] and NORMAL to strings[1]; every other size gets strings[2].
		switch (size) {
		case SMALL:
			icon = getContext().getResourceMap().getImageIcon(strings[3]);
			break;
		case NORMAL:
			icon = getContext().getResourceMap().getImageIcon(strings[1]);			
			break;
		default:			
			icon = getContext().getResourceMap().getImageIcon(strings[2]);
			break;
		}
		return icon;
	}
	public ImageIcon getNormalIcon() {
		return getIcon(IconSize.NORMAL);
	}	
	protected WindowListener createDefaultWindowListener() {
		// Each call creates a new AppWindowListener bound to this application.
		return new AppWindowListener(this);
	}
	public synchronized void showMainFrame() {
		desktopIntegration.setFrameVisible(true);
	}	
	public synchronized void handleTransfer(ActionId actionId, Transferable transferable) {
		// Tray entries first bring the frame up, so whatever follows, a login prompt or the
		// transfer itself, is visible.
		if (actionId == ActionId.TRAY || actionId == ActionId.TRAY_MENU) {
			desktopIntegration.setFrameVisible(true);
		}
		Account account = findTransferAccount(actionId, transferable);
		// If a transfer names an account, that account's token decides; otherwise the current
		// account's token does. Example: the clipboard names no account and the current account
		// has no token, so DropActivation is parked and applyAccount(current) either shows options
		// or starts a login.
		if (account != null ? account.getToken() != null : hasAccount()) {
			if (account != null) {
				applyAccount(account);
			}
			((MainView)getMainView()).handleTransfer(actionId, transferable);
		} else {
			setPendingRunnable(new DropActivation(this, actionId, transferable));
			applyAccount(account != null ? account : getCurrentAccount());			
		}
	}
	protected Account findTransferAccount(ActionId actionId, Transferable transferable) {
		Account account = null;
		// Looks for an account only when isAnimationEnabled is true, the action is SHORTCUT, or a
		// transferable was passed. A null transferable means the system clipboard is read instead.
		if (isAnimationEnabled() || actionId == ActionId.SHORTCUT || transferable != null) {
			try {
				if (transferable == null) {
					transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
				}
				// Only string content is parsed; the account id is the strings[13] entry of the
				// parsed arguments. Any exception is printed and leaves the result null.
				if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					Map params = DesktopIntegration.parseOpenArguments((String)transferable.getTransferData(DataFlavor.stringFlavor));
					String accountId = params != null ? (String)params.get(strings[13]) : null;
					System.out.println(accountId);
					if (accountId != null) {
						account = getAccountManager().findAccount(accountId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return account;
	}

	/**
	 * Main method launching the application.
	 */
	public static void main(String[] args) {
		// UI, system property, text-action and logging settings are applied before launch, so they
		// are in place before any application class is built.
		UIManager.put(strings[8], Boolean.FALSE);
		if (strings[10].length() > 0) System.setProperty(strings[10], strings[9]);
		TextActions.USE_TEXT_ACTIONS = false;
		try {
			// Lowers root logger output to warnings and above; a failure here is printed and
			// launch still proceeds.
			LogManager.getLogManager().getLogger("").setLevel(Level.WARNING);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		launch(MPDApplication.class, args);
	}
	public DesktopIntegration getDesktopIntegration() {
		return desktopIntegration;
	}
	public String[] getArgs() {
		// Null until initialize has run.
		return startupArgs;
	}
	@Override
	protected void initialize(String[] args) {
		super.initialize(args);
		// Recorded after the superclass has handled the arguments.
		startupArgs = args;
	}
	public String getAccountToken() {
		Account account = getAccountManager().getCurrentAccount();
		return account != null ? account.getToken() : null;
	}
	
	protected void applyAccountToken(String value) {
		// Throws IllegalStateException with message strings[7] when there is no current account,
		// so clearAccount and clearAccountToken throw in that case too.
		Account account = getCurrentAccount();
		if (account != null) {
			account.setToken(value);	
		} else {
			throw new IllegalStateException(strings[7]);
		}
	}
	public Account getCurrentAccount() {
		return getAccountManager().getCurrentAccount();
	}
	public void setCurrentAccount(Account value) {
		getAccountManager().setCurrentAccount(value);
	}	
	/**
	 * The APPLICATION blocking scope makes the framework block input across the application while
	 * the returned task runs, using the InputBlockerFactory set in the static block.
	 */
	@Action(block=BlockingScope.APPLICATION)
	public Task login() {
		Task task = pendingLoginTask;
		pendingLoginTask = null;
		return task;
	}
	public void startLogin(String user, String password) {
		// The task is stored first and then the action fires, so login() picks it up when the
		// framework runs the action.
		pendingLoginTask = new LoginTask(this, user, password);
		javax.swing.Action action = getContext().getActionMap(this).get(loginActionName);
		if (action != null) {
			action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		}
	}
	public void clearAccount() {
		// The token is cleared first, which throws before anything changes if there is no current
		// account; the id and password follow and save persists all three.
		applyAccountToken(null);			
		setAccountId(null);
		setAccountPassword(null);
		getAccountManager().save();
	}
	protected void autoLogin() {
		// Needs a non-empty user and password plus history enabled; otherwise the view is only
		// refreshed.
		if (!StringUtils.noValue(getAccountUser()) && !StringUtils.noValue(getAccountPassword()) && isHistoryEnabled()) {
			startLogin(getAccountUser(), getAccountPassword());
		} else {
			((MainView)getMainView()).updateView();
		}
		
	}
	public boolean hasAccount() {
		return getAccountToken() != null;
	}
	public void clearAccountToken() {
		applyAccountToken(null);		
	}
	public void resetPending() {
		pendingRunnable = null;
		((MainView)getMainView()).updateView();
	}
	public void reportError(Throwable cause, boolean secure) {
		// Any pending runnable is always dropped and the view refreshed. A message appears only
		// when secure is true: unknown hosts include the cause text, ConnectionException uses
		// errorPrefix, and any other error prints its stack trace and shows a generic message.
		pendingRunnable = null;
		if (secure) {
			String message = cause.getMessage();
			if (cause instanceof UnknownHostException) {
				message = connectionErrorMessage + "\n" + strings[4] + cause.getMessage() + "\n" + errorSuffix;
			} else if (cause instanceof ConnectionException) {
				message = errorPrefix + " " + cause.getMessage();
			} else {
				message = connectionErrorMessage + "\n" + errorSuffix;
				cause.printStackTrace();
			}
			MPDApplication.setMainFrameVisible(true);
			MPDApplication.showHudMessage(null, message);
		}
		((MainView)getMainView()).updateView();
	}
	public String getAccountId() {
		Account account = getAccountManager().getCurrentAccount();
		return account != null ? account.getId() : null;
	}
	public String getAccountIdOrDefault() {
		final String accountId = getAccountId();
		return accountId != null ? accountId : defaultAccountId;
	}	
	public void setAccountId(String value) {
		final Account account = getAccountManager().getCurrentAccount();
		if (account != null) {
			// The value strings[5] is stored as defaultAccountId; anything else, null included, is
			// stored unchanged.
			account.setId(strings[5].equals(value) ? MPDApplication.defaultAccountId : value);
		}
	}
	public Runnable getPendingRunnable() {
		return pendingRunnable;
	}
	public void setPendingRunnable(Runnable value) {
		pendingRunnable = value;
	}	
	protected void runPending() {
		// If run() throws, the next line is skipped and the runnable stays pending. A runnable
		// that sets a new pending runnable has it cleared straight after.
		if (pendingRunnable != null) pendingRunnable.run();
		pendingRunnable = null;
	}
	public void applyAccountUpdate(String token) {
		// The token is set at once on the caller's thread; the view refresh is queued on the Swing
		// event thread.
		applyAccountToken(token);
		SwingUtilities.invokeLater(new RefreshRunnable(this));
	}
	public boolean checkRemoteVersion(MessageFormat messageFormat, Object[] args) {
		// Returns true when no check URL is configured, when the version is current, or when the
		// check throws; false only when UpdateChecker reports that a newer version exists.
		boolean ok = true;
		String resource = Preferences2.getVersionCheckUrl();
		if (resource != null) {			
			try {
				UpdateChecker checker = new UpdateChecker(new URL(resource));
				checker.check();
				if (!checker.isCurrent()) {
					MPDApplication.setMainFrameVisible(true);
					ok = false;
					// Two slots are appended after the caller's arguments. With one argument the
					// array is {args[0], latestVersion, downloadUrl}, so the format refers to them
					// as {1} and {2}.
					Object[] mergedArgs = new Object[args.length + 2];
					System.arraycopy(args, 0, mergedArgs, 0, args.length);
					mergedArgs[args.length] = checker.getLatestVersion();
					mergedArgs[args.length + 1] = checker.getDownloadUrl();
					MPDApplication.showHudMessage(null, messageFormat.format(mergedArgs));
				}
			} catch (Exception e) {				
			}
		}
		return ok;
	}	
	public static DataFlavor[] getSupportedFlavors() {
		return supportedFlavors;
	}	
	/**
	 * Printing, reopening and opening the application need no handling, so these callbacks are
	 * empty.
	 */
	public void handlePrintFile(EventObject fileEventObject) {}	
	public void handleReOpenApplication(EventObject arg0) {}
	public void handleOpenFile(EventObject openFileEventObject) {
		Transferable transferable = new FileTransferable(
			new File(MacOSXApplicationPlatform.getFilename(openFileEventObject)));
		// Unlike handleTransfer, nothing prompts a login here without a token; the open waits in
		// pendingRunnable until something calls runPending.
		if (hasAccount()) {
			handleTransfer(ActionId.DRAG_DROP, transferable);
		} else {
			setPendingRunnable(new OpenFileRunnable(this, transferable));
		}		
	}
	public void handleOpenApplication(EventObject openApplicationEventObject) {}
	public void saveSession(Window window) {
		try {
			// Each window gets a child node named after window.getName().
			Preferences prefs = getPreferences().node(window.getName());
			prefs.put(sessionBoundsName, StringConverter.fromRectangle(window.getBounds()));
			// Visibility is saved only for the main frame, and only when its key differs from the
			// bounds key, so one cannot overwrite the other.
			if (window == getMainFrame() && !mainFrameVisibleKey.equals(sessionBoundsName)) {
				prefs.putBoolean(mainFrameVisibleKey, isMainFrameVisible());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/**
	 * Only the top-left corner is tested against each screen's default bounds. A window at (-50,
	 * 10) on a single screen starting at (0, 0) is off screen and gets centered.
	 */
	protected boolean isOnScreen(Rectangle bounds) {
		boolean result = false;
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	    GraphicsDevice[] gs = ge.getScreenDevices();
	    for (GraphicsDevice graphicsDevice : gs) {
			GraphicsConfiguration graphicsConfiguration = graphicsDevice.getDefaultConfiguration();			
	    	Rectangle gcBounds = graphicsConfiguration.getBounds();
	    	if (gcBounds.contains(bounds.getLocation())) {
	    		result = true;
	    		break;
	    	}
		}
		return result;
	}
	protected void restoreSession(Container container) {
		try {
			// A component that is not itself a window uses its window ancestor; with none, nothing
			// is restored.
			Window window = container instanceof Window 
				? (Window)container 
				: SwingUtilities.getWindowAncestor(container);
			if (window != null) {
				Preferences prefs = getPreferences().node(window.getName());
				String bounds = prefs.get(sessionBoundsName, null);
				if (bounds != null) {
					Rectangle r = StringConverter.toRectangle(bounds);
					// Width is clamped between MainView.MIN_SIZE and MAX_SIZE, and height is
					// always forced to the minimum height, whatever was saved.
					r.width = Math.max(r.width, MainView.MIN_SIZE.width);
					r.width = Math.min(r.width, MainView.MAX_SIZE.width);
					r.height = MainView.MIN_SIZE.height;
					if (isOnScreen(r)) {
						window.setBounds(r);
					} else {
						centerWindow(window);
					}
				} else {
					centerWindow(window);
				}
				if (window == getMainFrame()) {				
					// When restore is disabled, the main frame is marked not visible whatever was
					// saved; otherwise it defaults to visible.
					mainFrameVisible = isRestoreDisabled()
						? Boolean.FALSE
						: new Boolean(prefs.getBoolean(mainFrameVisibleKey, true));
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	public boolean isRestoreDisabled() {
		// Either the global Preferences2 switch or the per-user strings[0] flag disables restore.
		return Preferences2.isRestoreDisabled() || getPreferences().getBoolean(strings[0], false);
	}	
	public void setRestoreDisabled(boolean value) {
		getPreferences().putBoolean(strings[0], value);
	}	
	public static void centerWindow(Window frame) {
		// Uses the primary screen size from Toolkit and integer division. A 400x300 frame on a
		// 1440x900 screen goes to (520, 300); a frame larger than the screen gets negative
		// coordinates.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
	}
	public static boolean acceptsFlavors(JComponent component, DataFlavor[] flavors) {
		boolean result = false;
		DataFlavor[] supportedFlavors = MPDApplication.getSupportedFlavors();
		// The labeled break stops both loops at the first match; an empty flavors array gives
		// false.
		outerloop:
		for (int i = 0; i < flavors.length; i++) {
			for (int j = 0; j < supportedFlavors.length; j++) {
				if (flavors[i].equals(supportedFlavors[j])) {
					result = true;
					break outerloop;
				}
			}
		}
		return result;
	}
	public static void installDropHandler(JComponent component) {
		// Swing's setTransferHandler normally creates a drop target, which is why it is set before
		// the drop target is read; copy becomes the default drop action.
		component.setTransferHandler(new FileDropHandler());
		if (component.getDropTarget() != null) {
			component.getDropTarget().setDefaultActions(DnDConstants.ACTION_COPY);
			// drop Listener
			try {
				// A failure to add the extra listener is printed, and the transfer handler stays
				// installed.
				component.getDropTarget().addDropTargetListener(new DropListener());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public PhoneNotifier getPhoneNotifier() {
		return phoneNotifier;
	}	
	@Action(kind=Kind.ABOUT)
	public void about() {
		// The frame is shown first so that the about view is visible even from a hidden or tray
		// state.
		MPDApplication.setMainFrameVisible(true);
		mainView.showAbout();
	}
	public void showTextPanel() {
		// Each panel opens only when the current account has a token; otherwise the call does
		// nothing.
		if (MPDApplication.getApp().hasAccount()) {
			MPDApplication.setMainFrameVisible(true);
			mainView.showTextView();
		}
	}
	public void showPhonePanel() {
		if (MPDApplication.getApp().hasAccount()) {
			MPDApplication.setMainFrameVisible(true);
			mainView.showPhoneView();
		}
	}
	public void showLibraryPanel() {
		if (MPDApplication.getApp().hasAccount()) {
			MPDApplication.setMainFrameVisible(true);
			mainView.showLibrary();
		}
	}	
	public void enqueueRunnable(Runnable runnable) {
		synchronized (pendingRunnables) {
			pendingRunnables.add(runnable);
		}
	}
	public void runQueuedRunnables() {
		synchronized (pendingRunnables) {
			// The batch is copied and cleared before running. A runnable that enqueues on the same
			// thread goes into the cleared list for the next call, while other threads block until
			// the whole batch finishes.
			ArrayList<Runnable> copy = new ArrayList<Runnable>(pendingRunnables);
			pendingRunnables.clear();
			for (Runnable runnable : copy) {
				runnable.run();
			}
		}
	}
	public static Component filterComponent(Component c) {
		Component result = c;
		// On Mac OS X a hidden main frame gives null; on other platforms, or with the frame
		// visible, the component is returned unchanged.
		if (isMacOS() && !isMainFrameVisible()) {
			result = null;
		}
		return result;
	}	
	public static boolean isMacOS() {
		return getInstance().getApplicationPlatform().getType() == ApplicationPlatform.Type.MACOSX;
	}
	public static boolean isWindows() {
		return getInstance().getApplicationPlatform().getType() == ApplicationPlatform.Type.WINDOWS;
	}
	public boolean isUpdateAvailable() {
		// Compares the stored latest version with the running one, so this stays true after
		// offerUpdate records a newer version until the application is updated.
		String latest = getLatestVersion();
		return latest != null && isNewerVersion(latest, versionInfo.getVersion());
	}
	public void launchUpdater() {
		desktopIntegration.launchUpdater();
	}
	public void startUpdateCheck() {
		updater.checkNow();
	}
	public void applyAccount(Account account) {
		MainView appView = (MainView)getMainView();
		OptionsView optionsView = appView.getOptionsView();
		// Four cases. With no account, options opens in new-account mode. With neither token nor
		// password, the account is selected and opened for editing. With a password but no token,
		// it is selected and logged in. With a token, it is selected and the previous view is
		// restored if options is showing.
		if (account == null) {
			if (appView.getCurrentView() != optionsView) {
				appView.showView(optionsView);
			}
			optionsView.setNewAccount(true);
			return;
		}
		if (account.getToken() == null && account.getPassword() == null) {
			setCurrentAccount(account);
			if (appView.getCurrentView() != optionsView) {
				appView.showView(optionsView);
			}
			optionsView.setNewAccount(false);
			return;
		}
		if (account.getToken() == null && account.getPassword() != null) {
			// Stored credentials but no token yet: log in again
			setCurrentAccount(account);
			// The account was selected just above, so getAccountUser and getAccountPassword read
			// this account's credentials.
			startLogin(getAccountUser(), getAccountPassword());
			return;
		}
		setCurrentAccount(account);
		if (appView.getCurrentView() == optionsView) {
			appView.restoreView();
		}
	}
	@Override
	protected ApplicationPlatform obtainApplicationPlatform() {
		ApplicationPlatform platform = super.obtainApplicationPlatform();
		// Only the Mac OS X platform is replaced, with MacPlatform bound to this application;
		// other platforms are returned unchanged.
		if (platform instanceof MacOSXApplicationPlatform) {
			platform = new MacPlatform(this);
		} 
		return platform;
	}	
	public static int getHudMode() {
		return Theme.getMode();
	}
	static {
		// Runs at class load, before launch, so every ApplicationAction, including the blocking
		// login action, uses this factory.
		ApplicationAction.setInputBlockerFactory(new InputBlockerFactory());
	}
	
	// First step of restoring an obfuscated string constant.
	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		int length = chars.length;
		// Input of two or more characters passes through unchanged; only a one-character input is
		// XORed with 0x34 here, before decode applies its own key.
		if (length >= 2) {
			return chars;
		}
		if (length == 1) {
			chars[0] ^= 0x34;
		}
		return chars;
	}
	
	// Second step: xors every character with a repeating five-value key.
	private static String decode(char[] chars) {
		int index = 0;
		while (index < chars.length) {
			int key;
			// The key cycles with the position: index 7 gives 7 % 5 = 2, so key 99, and index 5
			// starts again at 117. The array is changed in place.
			switch (index % 5) {
			case 0:
				key = 117;
				break;
			case 1:
				key = 21;
				break;
			case 2:
				key = 99;
				break;
			case 3:
				key = 37;
				break;
			default:
				key = 52;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		// Interning makes equal decoded values share one String instance.
		return new String(chars).intern();
	}
}
