/*
 * Checks the phone number popup, the list of recent numbers and the favourites database. A
 * PhonePopup given a RecentList and a PhoneDatabase lists matching recent numbers for the typed
 * text, then matching favourites. PhoneView and QuickDialEditor work on the application's lists,
 * and both lists keep their order, limits and timestamps through save and load. Numbers are
 * compared with spaces, dashes, dots and brackets removed.
 */
package com.jp.app.mpd.gui.phone;

import static com.jp.app.mpd.gui.AppFixture.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jp.app.mpd.gui.AppFixture;
import com.jp.app.mpd.gui.MPDApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class PhonePopupTest {

	@Test
	public void typingListsRecentNumbersThenMatchingFavoritesAndAPickFillsTheNumber() throws Exception {
		AppFixture.app();
		final RecentList recent = new RecentList();
		final PhoneEntry older = new PhoneEntry("555 0101");
		recent.addItem(older);
		recent.addItem(new PhoneEntry("555 0202"));
		recent.addItem(new PhoneEntry("777 0303"));
		final PhoneDatabase db = new PhoneDatabase();
		final FavoritePhone zoe = new FavoritePhone("Zoe", "555 0909");
		final FavoritePhone bob = new FavoritePhone("Bob", "555-0202");
		final FavoritePhone ann = new FavoritePhone("Ann", "666 0404");
		db.addItem(zoe);
		db.addItem(bob);
		db.addItem(ann);
		final PhonePopup popup = onEdt(new Callable<PhonePopup>() {
			public PhonePopup call() {
				PhonePopup p = new PhonePopup(true, 0, false);
				p.setRecentPhones(recent);
				p.setFavorites(db);
				p.setTextSilently("555");
				// Traced for 555: the recent 555 0202 matches Bob's 555-0202 and shows as a
				// one-item list holding bob, then comes 555 0101, while 777 0303 is left out. The
				// favourites Bob and Zoe follow by name; Ann, at 666 0404, is left out.
				p.filterByLastEntry();
				return p;
			}
		});
		// recent numbers first (a favourite's number as its favourites), then favourites by name
		assertEquals(Arrays.asList(Collections.singletonList(bob), older, bob, zoe), rows(popup));
		assertEquals(2, popup.getRecentPhoneNumberCount());
		// beside the rows, the band of the recent numbers and the band of the favourites
		BufferedImage header = onEdt(new Callable<BufferedImage>() {
			public BufferedImage call() {
				// The popup is never shown, so the list and its row header are sized by hand
				// before the header is painted into an image.
				popup.lstPhone.setSize(popup.lstPhone.getPreferredSize());
				popup.fListGroupRowHeader.setSize(popup.fListGroupRowHeader.getPreferredSize());
				BufferedImage image = new BufferedImage(popup.fListGroupRowHeader.getWidth(), popup.fListGroupRowHeader.getHeight(), BufferedImage.TYPE_INT_RGB);
				popup.fListGroupRowHeader.paint(image.getGraphics());
				return image;
			}
		});
		// Sampling at x = 2, two pixels below the top of row 1, a recent number, and of row 3,
		// Zoe, a favourite, reads each band's colour.
		assertEquals(PhonePopup.RECENT_COLOR.getRGB(), header.getRGB(2, popup.lstPhone.getCellBounds(1, 1).y + 2));
		assertEquals(PhonePopup.FAVORITE_COLOR.getRGB(), header.getRGB(2, popup.lstPhone.getCellBounds(3, 3).y + 2));

		assertEquals("555 0101", onEdt(new Callable<String>() {
			public String call() {
				// Picking row 1 gives the text of that recent number, 555 0101.
				popup.fOriginalPhone = "555";
				popup.lstPhone.setSelectedIndex(1);
				return popup.getText();
			}
		}));
		assertEquals("555-0202", onEdt(new Callable<String>() {
			public String call() {
				// Row 0 is the recent number shown as its favourite; picking it gives Bob's number
				// as the favourite stores it, 555-0202.
				popup.lstPhone.setSelectedIndex(0);
				return popup.getText();
			}
		}));
		onEdt(new Callable<Void>() {
			public Void call() {
				// Letters match names regardless of case, so AN finds only Ann.
				popup.setTextSilently("AN");
				popup.filterByLastEntry();
				return null;
			}
		});
		assertEquals(Arrays.asList(ann), rows(popup));
		// the number field keeps no more than its limit
		assertEquals(PhonePopup.MAX_LENGTH, onEdt(new Callable<Integer>() {
			public Integer call() {
				// A string of MAX_LENGTH + 9 fives is cut to MAX_LENGTH.
				popup.setTextSilently(new String(new char[PhonePopup.MAX_LENGTH + 9]).replace('\0', '5'));
				return popup.getText().length();
			}
		}).intValue());
	}

	@Test
	public void aSentNumberComesBackAsTheNewestRecentNumberOnce() throws Exception {
		final MPDApplication app = AppFixture.app();
		final PhoneView view = onEdt(new Callable<PhoneView>() {
			public PhoneView call() {
				PhoneView v = new PhoneView("phone");
				v.setText("555 4242");
				v.clearText(null);
				v.setText("555 1000");
				v.clearText(null);
				v.setText("555-4242");
				v.clearText(null);
				return v;
			}
		});
		assertSame(app.getPhoneDatabase(), view.pnlMain.edtPhoneDisplay.getFavorites());
		// Three numbers were set and cleared: the dashed 555-4242 is newest and 555 1000 is next.
		// The earlier 555 4242 with a space counts as the same number, so only the later spelling
		// remains.
		List<PhoneEntry> items = app.getRecentPhones().getItems();
		assertEquals("555-4242", items.get(0).getPhone());
		assertEquals("555 1000", items.get(1).getPhone());
		assertEquals(1, Collections.frequency(phones(items), "555 4242") + Collections.frequency(phones(items), "555-4242"));
	}

	@Test
	public void aQuickDialNumberOfAFavoriteShowsItsNameLocked() throws Exception {
		final MPDApplication app = AppFixture.app();
		final QuickDialEditor editor = onEdt(new Callable<QuickDialEditor>() {
			public QuickDialEditor call() {
				app.getPhoneDatabase().addItem(new FavoritePhone("Quinn", "+44 20 7946 0000"));
				QuickDialEditor e = new QuickDialEditor();
				// Digits only, yet it matches the favourite +44 20 7946 0000, so the name field
				// shows Quinn and cannot be edited.
				e.edtPhone.setTextSilently("+442079460000");
				return e;
			}
		});
		Callable<String> lockedName = new Callable<String>() {
			public String call() {
				return editor.edtName.isEditable() ? null : editor.edtName.getText();
			}
		};
		assertEquals("Quinn", onEdt(lockedName));
		onEdt(new Callable<Void>() {
			public Void call() {
				editor.edtPhone.setTextSilently("+44 20 7946 0001");
				return null;
			}
		});
		// A number one digit off matches no favourite, so the name field unlocks and getFavorite
		// is null.
		assertNull(onEdt(lockedName));
		assertNull(editor.getFavorite());
	}

	@Test
	public void recentNumbersAreKeptNewestFirstUpToTheLimit() {
		RecentList list = new RecentList();
		for (int i = 0; i < 30; i++) {
			list.addItem(new PhoneEntry(String.valueOf(i)));
		}
		assertEquals(RecentList.MAX_SIZE, list.getItems().size());
		assertEquals("29", list.getItems().get(0).getPhone());
		// 30 entries go in; newest first, 29 down to 5 stay, 25 in all, and 0 to 4 are dropped.
		assertEquals("5", list.getLast().getPhone());
	}

	@Test
	public void favoritesAreFoundByTheirCleanNumber() {
		PhoneDatabase db = new PhoneDatabase();
		FavoritePhone ann = new FavoritePhone("Ann", "+1 (555) 010-1");
		FavoritePhone bob = new FavoritePhone("Bob", "555 0101");
		FavoritePhone bob2 = new FavoritePhone("Bob at work", "5550101");
		db.addItem(ann);
		db.addItem(bob);
		db.addItem(bob2);
		// +15550101 matches Ann's +1 (555) 010-1 but not Bob's 5550101, so the whole cleaned
		// number must match.
		assertEquals(Arrays.asList(ann), db.findByPhone("+15550101"));
		// Both Bobs clean to 5550101 and come back last added first; findFavorite gives that first
		// one.
		assertEquals(Arrays.asList(bob2, bob), db.findByPhone("555-0101"));
		assertSame(bob2, db.findFavorite("555.0101"));
		// No match gives null rather than an empty list.
		assertNull(db.findByPhone("555 0102"));
		assertNull(db.findFavorite(null));
	}

	@Test
	public void timestampsAndNamesOfBothListsSurviveSaveAndLoad() throws Exception {
		File dir = Files.createTempDirectory("phones").toFile();
		RecentList recent = new RecentList();
		PhoneDatabase db = new PhoneDatabase();
		for (int i = 1; i <= 3; i++) {
			PhoneEntry entry = new PhoneEntry("555 000" + i);
			entry.setTimestamp(1000L * i);
			recent.addItem(entry);
			FavoritePhone fav = new FavoritePhone("Name " + i, "666 000" + i);
			fav.setTimestamp(2000L * i);
			db.addItem(fav);
		}
		// The subdirectories a and b do not exist yet, so save has to create them.
		File recentFile = new File(dir, "a/recent");
		File dbFile = new File(dir, "b/favorites");
		recent.save(recentFile);
		db.save(dbFile);
		RecentList recent2 = new RecentList();
		PhoneDatabase db2 = new PhoneDatabase();
		recent2.load(recentFile);
		db2.load(dbFile);
		// Both lists come back newest first, with the entry added third at the head.
		assertEquals(Arrays.asList(3000L, 2000L, 1000L), timestamps(recent2.getItems()));
		assertEquals(Arrays.asList(6000L, 4000L, 2000L), timestamps(db2.getItems()));
		assertEquals("Name 3", db2.getItems().get(0).getName());
		assertEquals("Name 1", db2.getItems().get(2).getName());

		// Loading a file that does not exist empties a list that held three entries, so load
		// replaces rather than adds.
		recent2.load(new File(dir, "missing"));
		assertEquals(0, recent2.getItems().size());
	}

	static List<Object> rows(final PhonePopup popup) throws Exception {
		return onEdt(new Callable<List<Object>>() {
			public List<Object> call() {
				return Collections.list(((javax.swing.DefaultListModel)popup.lstPhone.getModel()).elements());
			}
		});
	}

	static List<String> phones(List<PhoneEntry> entries) {
		List<String> result = new ArrayList<String>();
		for (PhoneEntry e : entries) result.add(e.getPhone());
		return result;
	}

	static List<Long> timestamps(List<? extends PhoneEntry> entries) {
		List<Long> result = new ArrayList<Long>();
		for (PhoneEntry e : entries) result.add(e.getTimestamp());
		return result;
	}
}
