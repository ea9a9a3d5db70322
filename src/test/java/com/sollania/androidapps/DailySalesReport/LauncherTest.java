/*
 * Starts the app the way Android's launcher would and saves a PNG of the first screen's window. It
 * then checks that the screen is the login screen and that the app's database already holds the
 * meeting, product, sale and currentlocation tables.
 */
package com.sollania.androidapps.DailySalesReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.DatabaseCreationDAO;
import com.sollania.androidapps.DailySalesReport.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity as Android finds and opens it. This is also the README's start
 * run: it prints the screen that comes up and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

	@Test
	public void startCreatesTablesAndSendsANewUserToLogin() throws Exception {
		Activity screen = AppRunner.launch();

		System.out.println("Screen after start: " + screen.getClass().getSimpleName());
		// The picture is taken before any assertion, so a run whose screen check fails still
		// leaves target/start-screen.png behind.
		View decor = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. Drawing it with real pixels relies on
		// the class-level NATIVE graphics mode.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The relative path resolves against the working directory. The target directory must
		// already exist, or FileOutputStream throws.
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of it: " + file.getAbsolutePath());

		assertEquals(LoginActivity.class, screen.getClass());
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(
				DatabaseCreationDAO.DATABASENAME, 0, null);
		// Only the four listed names are counted, so extra tables do not change the result; 4
		// means every one of them exists.
		assertEquals(4, DatabaseUtils.longForQuery(db, "select count(*) from sqlite_master where type = 'table'"
				+ " and name in ('meeting', 'product', 'sale', 'currentlocation')", null));
		db.close();
		// A non-zero length shows that the PNG encoder actually wrote bytes.
		assertTrue(file.length() > 0);
	}
}
