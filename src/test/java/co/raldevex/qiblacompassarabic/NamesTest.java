/*
 * Robolectric tests of the names list reached from the main menu and of a name's detail screen:
 * search, the second row layout, moving between names, text size, colour and sharing. openNames
 * and list are package-visible helpers.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NamesTest {
    @Before
    public void freshSettings() throws Exception {
        // Fresh settings matter here: the list type must start at its default for one toggle to
        // give 1.
        AppHost.fresh();
    }

    static NamesActivity openNames() throws Exception {
        MainActivity main = AppHost.startMain().get();
        // Menu index 3, page 1 button 4, opens the names list.
        AppHost.tapMenu(main, 3);
        NamesActivity names = AppHost.follow(main, NamesActivity.class).get();
        // Idle so the list rows are bound before getChildAt reads them.
        AppHost.idle();
        return names;
    }

    static RecyclerView list(NamesActivity names) {
        return names.findViewById(R.id.names_recyclerView);
    }

    private static String rowName(NamesActivity names, int row) {
        // Reads the row at this child position among the laid-out rows, which matches the data
        // position only while the list is at its top.
        return ((TextView) list(names).getChildAt(row).findViewById(R.id.name_list_item_txt_name)).getText().toString();
    }

    @Test
    public void listSearchAndListType() throws Exception {
        NamesActivity names = openNames();
        assertEquals(99, list(names).getAdapter().getItemCount());
        assertEquals("Ar-Rahman", rowName(names, 0));

        // The search ignores case and diacritics.
        EditText search = names.findViewById(R.id.names_etxt_name_search);
        // Upper case and î still match only Ar-Rahim; Ar-Rahman does not contain rahim.
        search.setText("RAHîM");
        // The filtered count is not ready right after setText, so the test waits for 1 and then
        // idles so the row is bound.
        Screens.waitFor(() -> list(names).getAdapter().getItemCount() == 1);
        AppHost.idle();
        assertEquals("Ar-Rahim", rowName(names, 0));

        // The other row layout keeps the search.
        AppHost.tap(names, "names_btn_change_list_type");
        assertEquals(1, SettingsInfo.getInstance(names).getNamesListType());
        Screens.waitFor(() -> list(names).getAdapter().getItemCount() == 1);
        AppHost.idle();
        // The second layout's first child is the Arabic name, which tells the layouts apart.
        assertEquals(R.id.name_list_item_txt_name_arabic, ((android.view.ViewGroup) list(names).getChildAt(0)).getChildAt(0).getId());
        assertEquals("Ar-Rahim", rowName(names, 0));
    }

    @Test
    public void nameDetailFromAssetsWithNextTextSizeColourAndShare() throws Exception {
        NamesActivity names = openNames();
        list(names).getChildAt(0).findViewById(R.id.name_list_item_lyt_main).performClick();
        NameDetailActivity detail = AppHost.follow(names, NameDetailActivity.class).get();
        TextView name = detail.findViewById(R.id.name_detail_txt_name);
        TextView description = detail.findViewById(R.id.name_detail_txt_name_description);
        assertEquals("Ar-Rahman", name.getText().toString());
        assertTrue(description.getText().toString().startsWith("Ar-Rahman means the One whose mercy reaches every created being in this world.\n\nProvision"));

        AppHost.tap(detail, "name_detail_btn_next_name");
        assertEquals("Ar-Rahim", name.getText().toString());
        assertTrue(description.getText().toString().startsWith("Ar-Rahim means the One who shows special mercy"));
        AppHost.tap(detail, "name_detail_btn_pre_name");
        assertEquals("Ar-Rahman", name.getText().toString());
        // On the first name the previous button is hidden, as there is none before it.
        assertEquals(android.view.View.INVISIBLE, detail.findViewById(R.id.name_detail_btn_pre_name).getVisibility());

        float size = description.getTextSize();
        AppHost.tap(detail, "name_detail_txt_increase_text_size");
        // Each tap adds 2 pixels, getTextSize being in pixels.
        assertEquals(size + 2, description.getTextSize(), 0.01);
        AppHost.tap(detail, "name_detail_lyt_detail_text_color");
        assertEquals(detail.getResources().getColor(R.color.surah_yellow), description.getCurrentTextColor());

        AppHost.tap(detail, "name_detail_btn_share");
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the name in double asterisks, a blank line, then the description.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("**Ar-Rahman**\n\nAr-Rahman means"));
    }
}
