/*
 * Lets the user pick phone numbers from the device contacts and add the chosen ones to the
 * blacklist. onCreate builds the list and OK button, then either asks for a runtime permission or
 * calls startLoadingContacts; onRequestPermissionsResult also starts loading after a grant.
 * startLoadingContacts takes a copy of the current blacklist numbers and runs loadContacts on a
 * new thread. That thread walks each contact's phone rows, drops numbers already blacklisted, and
 * posts the result through handler to addContacts on the main thread. Tapping a row toggles its
 * checked flag, updateOkButton keeps the button in step, and onOkClicked writes the checked rows
 * to BlockListRepository.
 */
package com.oh.app.modules.callassistant.blacklist;

import android.app.ActionBar;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.tna.moc.BlockListRepository;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.ContactNameResolver;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ImportNumbersItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;

public final class ContractsImportActivity extends DialogActivity {
    /**
     * Backing list handed to the adapter in onCreate, so items appended here by addContacts are
     * what the adapter shows, and the click listener indexes into it by adapter position.
     */
    public final ArrayList<ImportNumbersItem> contacts = HashUtils.createList();
    /**
     * Created during activity construction, so it is bound to the main thread's looper;
     * loadContacts uses it to hand results from the worker thread back to the UI.
     */
    public final Handler handler = new Handler();
    public Button okButton;
    public ItemAdapter<ImportNumbersItem> adapter;

    /**
     * Runs on the worker thread started by startLoadingContacts. The second argument is the
     * snapshot of blacklisted numbers, and the third collects the new rows; it is filled here and
     * only touched on the main thread after the post at the end.
     */
    public static final void loadContacts(ContractsImportActivity contractsImportActivity, ArrayList<String> list, ArrayList<ImportNumbersItem> arrayList) {
        Preconditions.checkNotNullParameter(contractsImportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ContactNameResolver.INSTANCE == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Cursor cursor = CleanApplication.context.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{},
                null, null, null);
        if (cursor != null) {
            // Reading stops as soon as the activity is finishing
            boolean keepGoing = true;
            // keepGoing is refreshed only after each phone row is read, so once the activity is
            // finishing, both loops stop at the next phone row rather than at the next contact.
            while (keepGoing && cursor.moveToNext()) {
                long contactId = cursor.getLong(0);
                String name = cursor.getString(1);
                if (name == null) {
                    name = "";
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // One extra query per contact, filtered by that contact's id, so the number of
                // queries grows with the number of contacts.
                Cursor phoneCursor = CleanApplication.context.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{},
                        Preconditions.format(StringDecoder.decode(new byte[]{},
                        new byte[]{}), Long.valueOf(contactId)), null, null);
                if (phoneCursor != null) {
                    // The update clause re-reads isFinishing after every row, so leaving the
                    // screen stops the scan without waiting for all contacts.
                    for (; keepGoing && phoneCursor.moveToNext(); keepGoing = !contractsImportActivity.isFinishing()) {
                        String number = phoneCursor.getString(0);
                        if (number == null) {
                            number = "";
                        }
                        Preconditions.format(StringDecoder.decode(new byte[]{},
                                new byte[]{}), number);
                        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Preconditions.checkNotNullParameter(number,
                                StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        // All spaces are removed before the blacklist check, so "555 123 4567" is
                        // stored and compared as "5551234567"; other separators such as dashes are
                        // kept.
                        String strippedNumber = StringUtils.replace(number, " ", "", false, 4);
                        ImportNumbersItem importNumbersItem = new ImportNumbersItem(name, strippedNumber);
                        // Numbers already on the blacklist are not offered again
                        if (!list.contains(strippedNumber)) {
                            // Only the blacklist snapshot is checked, not rows added so far, so a
                            // number saved under two contacts shows up twice.
                            arrayList.add(importNumbersItem);
                        }
                    }
                    // Each phone cursor is closed before the next contact's query opens another
                    // one.
                    phoneCursor.close();
                }
            }
            cursor.close();
        }
        // If the user left during the scan, the result is dropped instead of being posted to a
        // dead screen.
        if (contractsImportActivity.isFinishing()) {
            return;
        }
        contractsImportActivity.handler.post(() -> addContacts(contractsImportActivity, arrayList));
    }

    /**
     * Runs on the main thread through handler. It checks isFinishing again because the activity
     * can finish between the post and this call.
     */
    public static final void addContacts(ContractsImportActivity contractsImportActivity, ArrayList<ImportNumbersItem> arrayList) {
        Preconditions.checkNotNullParameter(contractsImportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!contractsImportActivity.isFinishing()) {
            // Appends rather than replaces, so every call adds its rows to whatever the list
            // already holds.
            contractsImportActivity.contacts.addAll(arrayList);
            ItemAdapter<ImportNumbersItem> itemAdapter = contractsImportActivity.adapter;
            if (itemAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The adapter is handed the same contacts list it was built over, after the new rows
            // have been added.
            itemAdapter.updateDataSet(contractsImportActivity.contacts, false);
        }
    }

    /**
     * Builds one BlackListData.Item per checked row from the adapter's current items, passing each
     * row's subtitle then its title.
     */
    public static final void onOkClicked(ContractsImportActivity contractsImportActivity, View view) {
        Preconditions.checkNotNullParameter(contractsImportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<BlackListData.Item> arrayList = new ArrayList<>();
        ItemAdapter<ImportNumbersItem> itemAdapter = contractsImportActivity.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (ImportNumbersItem importNumbersItem : itemAdapter.getCurrentItems()) {
            if (importNumbersItem.checked) {
                arrayList.add(new BlackListData.Item(importNumbersItem.subtitle, importNumbersItem.title));
            }
        }
        // With nothing checked, no write happens and the screen stays open.
        if (!arrayList.isEmpty()) {
            BlockListRepository.INSTANCE.addToBlackList(arrayList);
            contractsImportActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_contracts_import);
        StatusBarHelper create = StatusBarHelper.companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        View view = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        StatusBarHelper.Companion companion2 = StatusBarHelper.companion;
        // Shifts the content down by the status bar height, because the status bar was made
        // transparent just above.
        view.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g));
        final ActionBar action = getActionBar();
        if (action != null) {
            action.setDisplayHomeAsUpEnabled(true);
        }
        final View findViewById = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.ok_button);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        okButton = (Button) findViewById2;
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // Built over the contacts field itself, so later additions and checked-flag changes on
        // that list are what the adapter renders.
        adapter = new ItemAdapter<>(contacts, null);
        ItemAdapter<ImportNumbersItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.setItemClickListener(new ItemAdapter.ItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // Flips the flag on the element at the clicked position, which relies on the
                // adapter's positions matching the order of contacts.
                contacts.get(position).checked = !contacts.get(position).checked;
                RecyclerView.Adapter<?> recyclerAdapter = adapter;
                if (recyclerAdapter != null) {
                    // Only the tapped row is redrawn, then the button state is recomputed from all
                    // items.
                    recyclerAdapter.notifyItemRangeChanged(position, 1, null);
                    updateOkButton();
                    return true;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        });
        ItemAdapter<ImportNumbersItem> itemAdapter2 = adapter;
        if (itemAdapter2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(itemAdapter2);
        Button button = okButton;
        if (button != null) {
            button.setOnClickListener(v -> ContractsImportActivity.onOkClicked(ContractsImportActivity.this, v));
            // A result other than 0 (PERMISSION_GRANTED) on API 23 or later means the permission
            // must be asked for at runtime; below API 23 permissions are granted at install, so
            // contacts load at once.
            if (ContextColors.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0
                    && Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{}, 0);
            } else {
                startLoadingContacts();
            }
            // Sets the initial button state; the list starts empty, so the button starts disabled
            // and gray.
            updateOkButton();
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void startLoadingContacts() {
        // Fresh lists on each call; the worker thread fills contacts, and numbers is read from the
        // repository here on the calling thread before the worker starts.
        final ArrayList<ImportNumbersItem> contacts = new ArrayList<>();
        final ArrayList<String> numbers = new ArrayList<>();
        Iterator<BlackListData.Item> it = BlockListRepository.INSTANCE.getBlackList().iterator();
        while (it.hasNext()) {
            numbers.add(it.next().number);
        }
        // The plain thread is not kept or joined; loadContacts stops itself through isFinishing.
        new Thread(() -> loadContacts(this, numbers, contacts)).start();
    }

    /**
     * Enables the OK button with green styling and white text when at least one current item is
     * checked; otherwise it disables it with gray styling and translucent black text.
     */
    public final void updateOkButton() {
        boolean anyChecked;
        ItemAdapter<ImportNumbersItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Stops at the first checked item, so the scan is cheap once any row is selected.
        Iterator<ImportNumbersItem> it = itemAdapter.getCurrentItems().iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().checked) {
                    anyChecked = true;
                    break;
                }
            } else {
                anyChecked = false;
                break;
            }
        }
        Button button;
        int colorRes;
        if (anyChecked) {
            Button okButton2 = okButton;
            if (okButton2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            okButton2.setEnabled(true);
            Button okButton3 = okButton;
            if (okButton3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            okButton3.setBackgroundResource(R.drawable.primary_button_green);
            button = okButton;
            if (button == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            colorRes = R.color.white_color;
        } else {
            Button okButton5 = okButton;
            if (okButton5 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            okButton5.setEnabled(false);
            Button okButton6 = okButton;
            if (okButton6 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            okButton6.setBackgroundResource(R.drawable.primary_button_gray);
            button = okButton;
            if (button == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            colorRes = R.color.black_36_transparent;
        }
        button.setTextColor(ContextColors.getColor(this, colorRes));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the wanted permission by name, and a grant result of 0 (PERMISSION_GRANTED)
        // starts loading once; the request code is not checked, and a denial leaves the list
        // empty.
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == 0) {
                startLoadingContacts();
                return;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow enabled in onCreate closes this screen.
        if (HashUtils.itemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
