/*
 * Tests choosing contacts for a theme, and the per-contact theme list, against the Room
 * ContactsTheme table. Device contacts come from FakePhoneData, and rows are written straight
 * through the DAO. rows() reads the table back as name:phone:theme:position strings for
 * comparison. The RecyclerView rows and their checkboxes exist only after the adapter has bound
 * them, so the tests idle or waitUntil before reading children.
 */
package com.eb.colorPhone;

import static org.junit.Assert.*;

import android.Manifest;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eb.colorPhone.model.data.ContactBean;
import com.eb.colorPhone.model.data.db.ContactsTheme;
import com.eb.colorPhone.model.local.AppDatabase;
import com.eb.colorPhone.model.local.dao.ContactsThemeDao;
import com.eb.colorPhone.view.ChooseContactsActivity;
import com.eb.colorPhone.view.ContactsThemeActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends AppTestBase {
    /**
     * Looked up on every call, because AppTestBase drops the database singleton after each test.
     */
    private ContactsThemeDao dao() {
        return AppDatabase.Companion.getInstance(app).contactsThemeDao();
    }

    private static ContactsTheme row(String name, String phone, String theme, int pos) {
        ContactsTheme t = new ContactsTheme();
        t.setName(name);
        t.setPhoneNumber(phone);
        // The sort key is the name's first character, so "Bob" gets "B". An empty name would throw
        // here.
        t.setSortKey(name.substring(0, 1));
        t.setThemeName(theme);
        t.setThemePosition(pos);
        return t;
    }

    /** "name:phone:theme:position" of each stored row, in table order. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // getContactsThemeAllMain() reads the table synchronously on the calling thread.
        for (ContactsTheme t : dao().getContactsThemeAllMain())
            out.add(t.getName() + ":" + t.getPhoneNumber() + ":" + t.getThemeName() + ":" + t.getThemePosition());
        return out;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static CheckBox checkbox(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition() returns null for a row not yet laid out, so this only
        // works after the list has been bound.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkbox);
    }

    @Test
    public void chooseContactsForThemeSavesCheckedOnes() throws Exception {
        grant(Manifest.permission.READ_CONTACTS);
        FakePhoneData.contact(1, "Alice", "111", "alice", null);
        FakePhoneData.contact(2, "Bob", "222", "bob", null);
        FakePhoneData.contact(3, "Carol", "333", "carol", null);
        // Bob is already on 清新绿 at position 1, the theme this screen is opened for. Carol is on
        // another theme.
        dao().insertContactsTheme(row("Bob", "222", "清新绿", 1));
        dao().insertContactsTheme(row("Carol", "333", "炫彩红", 0));

        Intent intent = new Intent(app, ChooseContactsActivity.class).putExtra("themeName", "清新绿").putExtra("themePosition", 1);
        ChooseContactsActivity a = Robolectric.buildActivity(ChooseContactsActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ContactBean, ?> adapter = (BaseQuickAdapter<ContactBean, ?>) list.getAdapter();
        // The contacts load asynchronously, so this waits for 3 items and 3 bound child views.
        waitUntil(() -> adapter.getItemCount() == 3 && list.getChildCount() == 3);
        // Device contacts listed; only the one already on this theme is checked.
        assertEquals("Alice", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The sort column shows the key upper-cased: "bob" is displayed as "B".
        assertEquals("B", ((TextView) list.getChildAt(1).findViewById(R.id.tv_sort)).getText().toString());
        assertFalse(checkbox(list, 0).isChecked());
        assertTrue(checkbox(list, 1).isChecked());
        assertFalse(checkbox(list, 2).isChecked());

        // None checked: the prompt shows, nothing is saved, the screen stays.
        checkbox(list, 1).performClick();
        idle();
        a.findViewById(R.id.text_sure).performClick();
        idle();
        // The prompt is found in the window's own view tree, not among the toasts.
        assertTrue(hasText(a.getWindow().getDecorView(), a.getString(R.string.text_please_select_contacts)));
        assertFalse(a.isFinishing());
        // Still only the two rows inserted at the start.
        assertEquals(2, rows().size());

        // Alice and Bob checked: saved on this theme, Bob's row replaced, Carol's kept.
        checkbox(list, 0).performClick();
        idle();
        checkbox(list, 1).performClick();
        idle();
        a.findViewById(R.id.text_sure).performClick();
        // Saving confirms with a toast and closes the screen.
        assertEquals(a.getString(R.string.text_set_up_success), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        List<String> rows = rows();
        assertEquals(3, rows.size());
        // The order is not checked, only the contents. Bob keeps a single row, and Alice gets a
        // row with her phone 111 on this theme's name and position.
        assertTrue(rows.containsAll(List.of("Alice:111:清新绿:1", "Bob:222:清新绿:1", "Carol:333:炫彩红:0")));
    }

    @Test
    public void allContactThemesAreReadOnEverySubscription() {
        dao().insertContactsTheme(row("Alice", "111", "清新绿", 1));
        dao().insertContactsTheme(row("Bob", "222", "炫彩红", 0));
        // The same Single is subscribed twice below, and each blockingGet() runs the query again.
        Single<List<ContactsTheme>> all = dao().getContactsThemeAll();
        assertEquals(2, all.blockingGet().size());
        // acquire() takes a statement from Room's shared pool and never releases it.
        RoomSQLiteQuery.acquire("SELECT * FROM ContactsTheme WHERE 0", 0); // another query takes a pooled statement
        // The second read must still return both rows after the pool has handed a statement to
        // another query.
        assertEquals(2, all.blockingGet().size());
    }

    @Test
    public void contactThemesListedEditedAndDeletedByNumber() throws Exception {
        dao().insertContactsTheme(row("Alice", "111", "清新绿", 1));
        dao().insertContactsTheme(row("Bob", "222", "清新绿", 1));
        // Bob has two rows under the same number, one for each theme.
        dao().insertContactsTheme(row("Bob", "222", "炫彩红", 0));
        ContactsThemeActivity a = Robolectric.buildActivity(ContactsThemeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TextView right = a.findViewById(R.id.textRight);
        idle();
        // One list row per stored row, in table order, so Bob's second row is at index 2.
        assertEquals(3, list.getChildCount());
        assertEquals("炫彩红", ((TextView) list.getChildAt(2).findViewById(R.id.tv_theme_name)).getText().toString());
        // Checkboxes stay hidden until edit mode is turned on.
        assertEquals(View.GONE, checkbox(list, 0).getVisibility());

        // Edit shows the checkboxes; delete removes every row of the checked number.
        right.performClick();
        idle();
        // In edit mode the right-hand button turns into the delete action.
        assertEquals(a.getString(R.string.text_delete), right.getText().toString());
        assertEquals(View.VISIBLE, checkbox(list, 1).getVisibility());
        // Index 1 is Bob's 清新绿 row. Only this one is checked.
        checkbox(list, 1).performClick();
        idle();
        right.performClick();
        idle();
        // Deleting leaves edit mode, so the button reads edit again.
        assertEquals(a.getString(R.string.text_edit), right.getText().toString());
        // Bob's 炫彩红 row at index 2 is gone as well, although it was never checked.
        assertEquals(List.of("Alice:111:清新绿:1"), rows());
        assertEquals(1, list.getChildCount());
        assertEquals("Alice", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The rebuilt list is back out of edit mode, with its checkboxes hidden.
        assertEquals(View.GONE, checkbox(list, 0).getVisibility());
    }
}
