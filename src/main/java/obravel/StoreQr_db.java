/*
 * Keeps scanned codes and their save times in a local SQLite table. The constructor only builds
 * the helper, so open() must run before insertData, fetchData or delete, because they use the db
 * field it sets. close() releases the database. Rows come in as SaveQrValueAndTime objects.
 */
package obravel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.SaveQrValueAndTime;

public class StoreQr_db {
    public static final String ID = "id";
    public static final String QR = "qr";
    public static final String TIME = "time";

    public static final String DB_NAME = "qrDetails_db";
    public static final String TABLE_NAME = "qr_details";
    /**
     * The qr column is unique, so inserting the same code a second time breaks the constraint.
     */
    public static final String TABLE_CREATE =
            "create table " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + QR + " text not null unique, "
                    +TIME +" text not null)";

    Context ctx;
    CustomHelper cushelper;
    SQLiteDatabase db;

    public StoreQr_db(Context ctx) {
        this.ctx = ctx;
        cushelper = new CustomHelper(ctx);

    }

    public StoreQr_db open() {
        db = cushelper.getWritableDatabase();
        return this;
    }

    public void close() {
        cushelper.close();
    }

    public long insertData(SaveQrValueAndTime barCodeAndTime) {
        ContentValues cv = new ContentValues();

        cv.put(QR, barCodeAndTime.getQrOrBarCode());
        cv.put(TIME, barCodeAndTime.getCodeSavedTime());

        // Returns the new row id, or -1 when the insert fails, such as on a duplicate code.
        return db.insert(TABLE_NAME, null, cv);
    }

    public Cursor fetchData() {
        return db.rawQuery("select * from " + TABLE_NAME, null);
    }

    public int delete(ArrayList<String> barCodes) {
        int count = 0;
        for(int i = 0 ; i < barCodes.size();i++) {
            // The result is the row count from the final code's delete; an empty list returns 0.
            count = db.delete(TABLE_NAME, QR + "=?", new String[]{barCodes.get(i)});
        }
        return count;
    }

    private class CustomHelper extends SQLiteOpenHelper {
        public CustomHelper(Context ctx) {
            super(ctx, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            try {
                sqLiteDatabase.execSQL(TABLE_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // An upgrade drops the table and every saved code before it builds the table again.
            sqLiteDatabase.execSQL("Drop table if exists " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        }
    }
}
