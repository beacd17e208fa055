/*
 * Robolectric test for StoreQr_db. It checks that insertData accepts new codes, returns -1 for a
 * duplicate and leaves the stored rows unchanged. It also provides the code factory that
 * HistoryTest uses to seed data.
 */
package obravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import models.SaveQrValueAndTime;

@RunWith(RobolectricTestRunner.class)
public class StoreQr_dbTest {

    @Test
    public void storesCodesAndRefusesADuplicate() {
        StoreQr_db db = new StoreQr_db(RuntimeEnvironment.getApplication()).open();
        assertTrue(db.insertData(code("first")) > 0);
        assertTrue(db.insertData(code("second")) > 0);
        // Inserting "first" again returns -1 and adds no row, so the count stays 2.
        assertEquals(-1, db.insertData(code("first")));

        Cursor c = db.fetchData();
        assertEquals(2, c.getCount());
        c.moveToNext();
        // Column 1 holds the code and column 2 the saved time, and rows come back in insertion
        // order.
        assertEquals("first", c.getString(1));
        assertEquals("time of first", c.getString(2));
        c.moveToNext();
        assertEquals("second", c.getString(1));
        c.close();
        db.close();
    }

    /**
     * Builds a model whose saved time comes from its text, so "first" gets "time of first", which
     * lets tests check both columns.
     */
    public static SaveQrValueAndTime code(String text) {
        SaveQrValueAndTime code = new SaveQrValueAndTime();
        code.setQrOrBarCode(text);
        code.setCodeSavedTime("time of " + text);
        return code;
    }
}
