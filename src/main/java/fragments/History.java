/*
 * Lists the saved codes and their saved times from StoreQr_db and lets the user delete them. A
 * long press offers either deleting that one row or switching into multiple-delete mode, where row
 * checkboxes collect codes into al_temp and the round delete icon removes all of them after a
 * confirmation. fetchFromCursorToArrayList re-queries the database into cursor c and copies the
 * rows into al_curValues; the adapter takes its row count from c and its row data from
 * al_curValues, so both must be refreshed together. The database is opened when the view is
 * created and closed in onDestroyView.
 */
package fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import talsaza.qrcodescanner.R;

import java.util.ArrayList;

import models.SaveQrValueAndTime;

import obravel.StoreQr_db;

public class History extends Fragment {

    /**
     * The current query result, with column 1 holding the code and column 2 the saved time. It is
     * replaced, after closing the old one, each time the list is reloaded.
     */
    Cursor c;
    StoreQr_db storeQr_db;
    TextView tv_history;
    CircleImageView cv_del_his;
    Toolbar tb;

    /**
     * When true, getView shows each row's checkbox and the delete icon; when false it hides both.
     */
    boolean multipleDel;
    ListView lv_history;
    /**
     * One entry per cursor row, in cursor order, so a list position indexes straight into it.
     */
    ArrayList<SaveQrValueAndTime> al_curValues;
    CheckBox chkbx_history;
    /**
     * Codes chosen for deletion. storeQr_db.delete receives this list whether one row or several
     * are being removed.
     */
    ArrayList<String> al_temp;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.history_main, container, false);

        cv_del_his = (CircleImageView) v.findViewById(R.id.del_history);
        lv_history = (ListView) v.findViewById(R.id.lv_history);
        tv_history = (TextView) v.findViewById(R.id.tv_history);

        tb = (Toolbar) v.findViewById(R.id.tb);
        tb.setTitle("Saved List");
        tb.setTitleTextColor(Color.BLACK);

        // The helper object is kept across recreated views, but it is opened on every creation
        // because onDestroyView closes it.
        if (storeQr_db == null)
            storeQr_db = new StoreQr_db(getActivity());
        storeQr_db.open();
        // This first cursor is only used for the emptiness check; fetchFromCursorToArrayList
        // closes it and queries again.
        c = storeQr_db.fetchData();
        multipleDel = false;

        //If size zero, show appropriate msg.
        if(c.getCount()==0)
            tv_history.setVisibility(View.VISIBLE);

        //Initializations
        if (al_curValues == null)
            al_curValues = new ArrayList<SaveQrValueAndTime>();
        if (al_temp == null)
            al_temp = new ArrayList<>();
        // al_temp holds the QR text of checked rows; the fragment instance keeps it, so it is
        // emptied here as the new view starts with multiple-delete mode off.
        al_temp.clear();
        fetchFromCursorToArrayList();

        // The icon is only visible in multiple-delete mode. Its dialog title reports the selection
        // size; for example, three checked rows give "Delete 3 items!".
        cv_del_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AlertDialog.Builder dBuilder = new AlertDialog.Builder(getActivity());
                    dBuilder.setTitle("Delete " + al_temp.size() + " items!");
                    dBuilder.setMessage(getResources().getString(R.string.areyousure));
                    dBuilder.setPositiveButton(getResources().getString(R.string.yessure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // delete returns a count, and any value above zero counts as
                                // success. Success turns the mode off and clears the selection
                                // before reloading, so the rebuilt rows come back unchecked and
                                // with their checkboxes hidden.
                                int delSuccess = storeQr_db.delete(al_temp);
                                if (delSuccess > 0) {
                                    multipleDel = false;
                                    al_temp.clear();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.deletedsuccess), Toast.LENGTH_LONG).show();
                                    fetchFromCursorToArrayList();
                                } else {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.someerroroccured), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // A thrown error is only logged, and the dismiss below still runs.
                                Log.e("In Save QR code:", e.toString());
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    dBuilder.setNegativeButton(getResources().getString(R.string.notsure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dBuilder.create().show();
                } catch (Exception e) {
                    Log.e("On cv_del_his click:", e.toString());
                }
            }
        });

        // Returning true consumes the long press. When multiple-delete mode is already on, nothing
        // happens, and the checkboxes are the only way to select rows.
        lv_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                Log.e("Size arraylist and cursor: ", al_curValues.toString() + " " + c.getCount());
                if (!multipleDel) {
                    android.support.v7.app.AlertDialog.Builder dBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    dBuilder.setTitle("Delete!");
                    dBuilder.setMessage(getResources().getString(R.string.areyousure));
                    dBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                    dBuilder.setPositiveButton(getResources().getString(R.string.yessure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                //Do Delete Call
                                al_temp.add(al_curValues.get(pos).getQrOrBarCode());
                                int delSuccess = storeQr_db.delete(al_temp);
                                al_temp.clear();
                                if (delSuccess > 0) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.deletedsuccess), Toast.LENGTH_LONG).show();
                                    fetchFromCursorToArrayList();
                                } else {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.someerroroccured), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Log.e("Inside History delete: ", e.toString());
                            }
                        }
                    });
                    // The negative button switches into multiple-delete mode. The reload attaches
                    // a new adapter, so every row is redrawn with its checkbox and the delete icon
                    // appears.
                    dBuilder.setNegativeButton(getResources().getString(R.string.deletemultiple), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            multipleDel = true;
                            fetchFromCursorToArrayList();
                        }
                    });
                    dBuilder.show();
                }
                return true;
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database opened in onCreateView, so the next onCreateView must open it again.
        storeQr_db.close();
    }

    /**
     * Closes the old cursor, queries again and rebuilds al_curValues from scratch so the list
     * matches the cursor row for row. A new adapter is attached only when rows exist; with no
     * rows, the empty message is shown instead.
     */
    private void fetchFromCursorToArrayList() {
        c.close();
        c = storeQr_db.fetchData();
        al_curValues.clear();
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                SaveQrValueAndTime qrValueAndTime = new SaveQrValueAndTime();
                qrValueAndTime.setQrOrBarCode(c.getString(1));
                qrValueAndTime.setCodeSavedTime(c.getString(2));
                al_curValues.add(qrValueAndTime);
                Log.e("Time inside fetchFromCursorToArrayList() of History: ", c.getString(2));
            }
            // Setting a fresh adapter makes the ListView redraw every row, which is how mode and
            // selection changes reach the screen.
            lv_history.setAdapter(new CustomAdap());
        } else
            tv_history.setVisibility(View.VISIBLE);
    }

    /**
     * getCount and getView are the only methods here that carry data. The count comes from cursor
     * c, and each row's code and time come from al_curValues at the same position.
     */
    private class CustomAdap extends BaseAdapter {

        @Override
        public int getCount() {
            return c.getCount();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Rows are inflated anew each time rather than reusing view, so each checkbox is set
            // again from al_temp.
            view = inflater.inflate(R.layout.history_child, viewGroup, false);
            TextView tv_ch = (TextView) view.findViewById(R.id.tv_history_child);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_history_savedOn);
            // The field is reassigned for every row inflated, so afterwards it refers to the most
            // recently built row's checkbox.
            chkbx_history = (CheckBox) view.findViewById(R.id.chkbx_history);
            tv_ch.setText(al_curValues.get(pos).getQrOrBarCode());
            tv_time.setText(al_curValues.get(pos).getCodeSavedTime());
            // The checked state is restored before the listener is attached, so restoring it does
            // not fire the listener and add the code to al_temp a second time.
            chkbx_history.setChecked(al_temp.contains(al_curValues.get(pos).getQrOrBarCode()));

            // Every row sets the delete icon's visibility as well as its own checkbox, which keeps
            // the icon in step with multipleDel.
            if(multipleDel) {
                chkbx_history.setVisibility(View.VISIBLE);
                cv_del_his.setVisibility(View.VISIBLE);
            }
            else {
                chkbx_history.setVisibility(View.GONE);
                cv_del_his.setVisibility(View.GONE);
            }
            Log.e("al_temp, al_curValues:", al_curValues.toString() + " " + al_temp.toString());
            // Checking a row adds its code to al_temp. Unchecking removes the matching entries,
            // and if that empties al_temp, the mode turns off and the list reloads. For example,
            // with al_temp holding only "A", unchecking A removes it at i=0, the size becomes 0,
            // and the rows are redrawn without checkboxes.
            chkbx_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        al_temp.add(al_curValues.get(pos).getQrOrBarCode());
                    }
                    Log.e("al_temp:", al_temp.toString() + " " + isChecked);
                    if (!isChecked) {
                        for(int i=0;i<al_temp.size();i++) {
                            if(al_temp.get(i).equals(al_curValues.get(pos).getQrOrBarCode()))
                                al_temp.remove(i);
                            if(al_temp.size()==0) {
                                multipleDel = false;
                                fetchFromCursorToArrayList();
                            }
                        }
                        Log.e("al_temp:", al_temp.toString()+" "+isChecked);
                    }
                }
            });

            return view;
        }
    }
}
