/*
 * Robolectric tests for the time table screen, time_table_setting, run on a copy of the bundled
 * classtime.db. Before each test the asset is copied to the files dir and given two students,
 * three subjects and three saved cells, and starter._name_id is set to 1 (Anna). start builds the
 * activity and runs the main looper. The cell and value helpers read the grid of mostCurrent,
 * chooseSubject picks a subject from the screen's list, and savedSubject reads Anna's saved row
 * straight from the database. The tests cover opening and Back, the redirect when no week day is
 * active, touching cells, saving, adding a row, deleting and the help image.
 */
package com.sollevex.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeTableSettingTest {
	private SQLiteDatabase db;
	private ActivityController<time_table_setting> controller;

	/** The database as the app's other screens leave it: a student chosen, a few subjects, two saved cells. */
	@Before
	public void fillDatabase() throws Exception {
		// These statics of the screen module outlive a test in the same JVM; they are reset so
		// that each test starts as in a new process.
		time_table_setting.processBA = null;
		time_table_setting.previousOne = null;
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), "classtime.db");
		try (InputStream in = app.getAssets().open("classtime.db")) {
			// The test writes to this copy in the files dir, not to the read-only asset.
			Files.copy(in, file.toPath());
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Anna has id 1, which matches _name_id below, so the screen shows Anna; Ben's row checks
		// that another student's cells stay out of the grid.
		db.execSQL("insert into name_setting values (1, 'Anna'), (2, 'Ben')");
		db.execSQL("insert into subject values ('Physics'), ('Maths'), ('Art')");
		// Anna has Maths on Tuesday in period 0 and Physics on Monday in period 1, so her grid has
		// two rows.
		db.execSQL("insert into TIME_TABLE values ('Anna', 'Tuesday', 0, 'Maths'), ('Anna', 'Monday', 1, 'Physics'),"
				+ " ('Ben', 'Monday', 0, 'Art')");
		starter._name_id = "1";
	}

	@After
	public void closeDatabase() {
		db.close();
	}

	private time_table_setting start() {
		controller = Robolectric.buildActivity(time_table_setting.class).setup();
		idle();
		return controller.get();
	}

	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	private static void touch(View view) {
		view.performClick();
		idle();
	}

	private static TextView cell(int col, int row) {
		// Rows are indexed by period and columns by active day in header order, so cell(1, 0) is
		// Tuesday in period 0.
		return time_table_setting.mostCurrent._table1._rows.get(row)[col];
	}

	private static String value(int col, int row) throws Exception {
		return time_table_setting.mostCurrent._table1._getvalue(col, row);
	}

	private void chooseSubject(String subject) {
		time_table_setting screen = time_table_setting.mostCurrent;
		touch(screen._lbl_subject.getObject());
		assertTrue(screen._lst_subject.getVisible());
		for (int i = 0; i < screen._lst_subject.getObject().getCount(); i++)
			if (screen._lst_subject.getObject().getItemAtPosition(i).toString().equals(subject))
				shadowOf(screen._lst_subject.getObject()).performItemClick(i);
		idle();
		assertFalse(screen._lst_subject.getVisible());
	}

	private String savedSubject(String day, int period) {
		try (Cursor c = db.rawQuery("select Subject from TIME_TABLE where stud_name = 'Anna' and week_day = ? and Period = ?",
				new String[] { day, String.valueOf(period) })) {
			// At most one row per student, day and period: saving a second subject into a cell
			// must replace the first.
			assertTrue(c.getCount() <= 1);
			return c.moveToNext() ? c.getString(0) : null;
		}
	}

	@Test
	public void opensWithTheStudentsTableAndClosesOnBack() throws Exception {
		time_table_setting screen = start();
		assertEquals("Anna", screen._lbl_student_name.getText());
		assertEquals(3, screen._lst_subject.getObject().getCount());
		// The subjects come out sorted, so Art is listed before Maths and Physics.
		assertEquals("Art", screen._lst_subject.getObject().getItemAtPosition(0).toString());
		String[] header = new String[5];
		for (int i = 0; i < 5; i++)
			header[i] = screen._table1._headercells[i].getText().toString();
		assertEquals("Monday Tuesday Wednesday Thursday Friday", String.join(" ", header));
		assertEquals(2, screen._table1._rows.size());
		assertEquals("Maths", value(1, 0));
		assertEquals("Physics", value(0, 1));
		// Monday in period 0 is empty for Anna, even though Ben has Art there.
		assertEquals("", value(0, 0));
		assertTrue(screen.getWindow().getDecorView().findViewById(android.R.id.content) != null);

		// A Back press, down and then up, finishes the screen, and after the pause mostCurrent is
		// cleared.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		controller.pause();
		assertNull(time_table_setting.mostCurrent);
	}

	@Test
	public void withNoActiveWeekDayOpensTheWeekDaySetting() {
		// With every week day invalid, the screen shows a toast and starts week_day_setting.
		db.execSQL("update week_days set valid = 0");
		time_table_setting screen = start();
		assertEquals("Please select the active week days", ShadowToast.getTextOfLatestToast());
		assertEquals(week_day_setting.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void touchingACellOrHeaderShowsIt() {
		time_table_setting screen = start();
		// Touching Tuesday in period 0 shows its day, its period "0" and its subject; touching
		// header 3 sets only the day, Thursday.
		touch(cell(1, 0));
		assertEquals("Tuesday", screen._lbl_week_day.getText());
		assertEquals("0", screen._lbl_period.getText());
		assertEquals("Maths", screen._lbl_subject.getText());
		touch(screen._table1._headercells[3]);
		assertEquals("Thursday", screen._lbl_week_day.getText());
	}

	@Test
	public void choosingASubjectSavesItInThePickedCell() throws Exception {
		start();
		// Wednesday in period 1 starts empty: Art is inserted, then Maths replaces it in the same
		// single row.
		touch(cell(2, 1));
		chooseSubject("Art");
		assertEquals("Art", savedSubject("Wednesday", 1));
		assertEquals("Art", value(2, 1));

		touch(cell(2, 1));
		chooseSubject("Maths");
		assertEquals("Maths", savedSubject("Wednesday", 1));
		assertEquals("Maths", value(2, 1));

		// Monday in period 1 (Physics) is touched first, then the empty Friday in period 0; the
		// test expects Save to write Physics into Friday.
		touch(cell(0, 1));
		touch(cell(4, 0));
		touch(time_table_setting.mostCurrent._btn_save.getObject());
		assertEquals("Physics", savedSubject("Friday", 0));
		assertEquals("Physics", value(4, 0));
	}

	@Test
	public void addRowAddsAnEmptyRowOfActiveDays() throws Exception {
		time_table_setting screen = start();
		touch(screen._btn_add_row.getObject());
		// The new row has five empty cells, one per active day.
		assertEquals(3, screen._table1._rows.size());
		assertEquals(5, screen._table1._rows.get(2).length);
		assertEquals("", value(4, 2));
	}

	@Test
	public void deleteAsksForALongTouchAndAPickedCell() throws Exception {
		time_table_setting screen = start();
		View delete = screen._btm_delete.getObject();
		// A short touch only shows a toast. A long touch with no cell picked shows a message and
		// deletes nothing. After Tuesday in period 0 is picked, a long touch deletes its row and
		// clears that cell, and Monday in period 1 stays.
		touch(delete);
		assertEquals("Press long to delete", ShadowToast.getTextOfLatestToast());

		delete.performLongClick();
		idle();
		assertEquals("Please choose a subject from below table",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Maths", savedSubject("Tuesday", 0));

		touch(cell(1, 0));
		delete.performLongClick();
		idle();
		assertNull(savedSubject("Tuesday", 0));
		assertEquals("", value(1, 0));
		assertEquals("Physics", value(0, 1));
	}

	@Test
	public void helpImageShowsTheToolTip() {
		time_table_setting screen = start();
		touch(screen._imageview_help.getObject());
		assertEquals("Touch on the table below and choose a subject",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
