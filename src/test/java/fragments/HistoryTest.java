/*
 * Robolectric tests for the History fragment inside MainActivity. Each test first saves codes
 * through StoreQr_db, then builds the activity and works the ListView. A long press opens a
 * dialog: its positive button deletes that row, and its negative button enters multiple-delete
 * mode with checkboxes and a delete button. The tests check the rows on screen, the empty-list
 * message, the toasts and the stored row count.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activities.MainActivity;
import obravel.StoreQr_db;
import obravel.StoreQr_dbTest;
import talsaza.qrcodescanner.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Both fields are reassigned by start. The rebuild test also reassigns list, because a
     * detached and reattached fragment gets a fresh view.
     */
    MainActivity activity;
    ListView list;

    @Test
    public void showsOneRowPerSavedCode() {
        // Rows follow insertion order, so row 1 shows "second" and its "time of second" timestamp
        // from StoreQr_dbTest.code.
        start("first", "second");
        assertEquals("Saved List", ((Toolbar) activity.findViewById(R.id.tb)).getTitle());
        assertEquals(2, list.getChildCount());
        assertEquals("second", text(1, R.id.tv_history_child));
        assertEquals("time of second", text(1, R.id.tv_history_savedOn));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_history).getVisibility());
    }

    @Test
    public void showsMessageWhenNothingIsSaved() {
        start();
        // With no saved codes the list has zero rows and the tv_history message becomes visible.
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history).getVisibility());
    }

    @Test
    public void longPressYesDeletesOneCode() {
        start("first", "second");
        // The positive button deletes only the pressed row: "first" goes, "second" moves up to row
        // 0, and the store count drops from 2 to 1.
        longPress(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.deletedsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getChildCount());
        assertEquals("second", text(0, R.id.tv_history_child));
        assertEquals(1, savedCount());

        longPress(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getChildCount());
        // Deleting the last row brings the empty-list message back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history).getVisibility());
    }

    @Test
    public void deletesCheckedCodesAfterConfirming() {
        start("first", "second", "third");
        startMultipleDelete();
        assertEquals(View.VISIBLE, checkBox(2).getVisibility());
        // Checking rows 0 and 1 selects two of the three codes; the dialog title below reflects
        // that count.
        checkBox(0).performClick();
        checkBox(1).performClick();

        activity.findViewById(R.id.del_history).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete 2 items!", shadowOf(dialog).getTitle().toString());
        // The negative button cancels, so all 3 codes remain.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, savedCount());

        activity.findViewById(R.id.del_history).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, savedCount());
        assertEquals("third", text(0, R.id.tv_history_child));
        // After a confirmed bulk delete only "third" remains, and the checkboxes and delete button
        // hide again, leaving multiple-delete mode.
        assertEquals(View.GONE, checkBox(0).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.del_history).getVisibility());
    }

    @Test
    public void uncheckingTheLastBoxLeavesMultipleDelete() {
        start("first", "second");
        startMultipleDelete();
        // Checking and then unchecking the only checked box leaves nothing selected, which ends
        // the mode without deleting anything.
        checkBox(0).performClick();
        checkBox(0).performClick();
        idle();
        assertEquals(View.GONE, checkBox(0).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.del_history).getVisibility());
        assertEquals(2, savedCount());
    }

    @Test
    public void longPressDeleteAfterTheViewIsRebuiltDeletesOnlyThatCode() {
        start("first", "second");
        startMultipleDelete();
        checkBox(0).performClick();
        // Detaching and reattaching the fragment rebuilds its view while row 0 is still checked in
        // multiple-delete mode.
        History history = (History) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        activity.getSupportFragmentManager().beginTransaction().detach(history).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().beginTransaction().attach(history).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        list = (ListView) activity.findViewById(R.id.lv_history);

        // A long press on row 1 after the rebuild must delete just "second"; the earlier check on
        // "first" must not also delete it.
        longPress(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, savedCount());
        assertEquals("first", text(0, R.id.tv_history_child));
    }

    private void start(String... codes) {
        // Codes are written before the activity is built, so History finds them when it first
        // loads the list.
        StoreQr_db db = new StoreQr_db(RuntimeEnvironment.getApplication()).open();
        for (String code : codes)
            db.insertData(StoreQr_dbTest.code(code));
        db.close();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_history);
    }

    private android.support.v7.app.AlertDialog longPress(int pos) {
        // Calls the long-click listener directly with the row's view, its position and id 0. The
        // result is cast to the support AlertDialog, the dialog type this path produces.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, 0);
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void startMultipleDelete() {
        // Cancelling the single-delete dialog is how multiple-delete mode is entered, shown by the
        // delete button becoming visible.
        longPress(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.del_history).getVisibility());
    }

    private CheckBox checkBox(int row) {
        // With only a few rows, all visible from the top, a child index is the same as the list
        // position.
        return (CheckBox) list.getChildAt(row).findViewById(R.id.chkbx_history);
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int savedCount() {
        // Counts rows through a separate database handle, so deletions are checked in storage and
        // not just on screen.
        StoreQr_db db = new StoreQr_db(activity).open();
        int count = db.fetchData().getCount();
        db.close();
        return count;
    }

    private static void idle() {
        // Runs work posted to the main looper, such as list refreshes after a dialog click, before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
