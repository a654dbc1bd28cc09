/*
 * Robolectric tests for the traffic rules section, run in native graphics mode so the sign and
 * marking pictures decode to real pixels. The helpers move through the screens as a user does:
 * openRules goes through the main menu, which also puts the bundled database in place, tab taps
 * the indicator strip and finds the list in the pager fragment by its tag, and chapter taps a row
 * and builds the details pager from the intent it started. The tests cover the five tabs and their
 * chapters, the page text with fines shown in tenge, sign and marking blocks with their pictures
 * and links, search with highlighted snippets, the rule point popup, the picture viewer,
 * recreation, and the MRP conversion.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PddTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /** The main menu, which also puts the bundled database in place. */
    private A_MainMenuActivity menu() {
        return Robolectric.buildActivity(A_MainMenuActivity.class).setup().get();
    }

    private V_PDD_MAIN openRules() {
        A_MainMenuActivity menu = menu();
        menu.findViewById(R.id.btnRules).performClick();
        // Checks that the rules button started the rules screen before building it from that
        // intent.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(V_PDD_MAIN.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(V_PDD_MAIN.class, next).setup().get();
    }

    /** Taps the tab and returns its chapter list. */
    private ListView tab(V_PDD_MAIN main, int tab) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(tab).performClick();
        // Idling lets the pager create the tab's fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Pager fragments are found by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives them.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
                .getView().findViewById(R.id.listView1);
    }

    private String row(ListView list, int position) {
        // The adapter builds a fresh row outside any layout, which is enough to read its title.
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.txtViewTitleMain)).getText().toString();
    }

    /** Taps a chapter in a tab and opens the pager it starts. */
    private V_PDD_RULES_DETAILS chapter(V_PDD_MAIN main, int tab, int position) {
        ListView list = tab(main, tab);
        list.performItemClick(null, position, 0);
        return details(shadowOf(main).getNextStartedActivity());
    }

    private V_PDD_RULES_DETAILS details(Intent intent) {
        assertEquals(V_PDD_RULES_DETAILS.class.getName(), intent.getComponent().getClassName());
        V_PDD_RULES_DETAILS d = Robolectric.buildActivity(V_PDD_RULES_DETAILS.class, intent).setup().get();
        // Idling lets the details pager attach its pages before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    private View page(V_PDD_RULES_DETAILS d) {
        return d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + d.mPager.getCurrentItem()).getView();
    }

    private String pageText(V_PDD_RULES_DETAILS d) {
        return ((TextView) page(d).findViewById(R.id.tvRulesText)).getText().toString();
    }

    private String title(V_PDD_RULES_DETAILS d) {
        // On this screen the indicator is a TextView showing the current page over the total.
        return ((TextView) d.findViewById(R.id.indicator)).getText().toString();
    }

    @Test
    public void rulesScreenListsTheChaptersOfEverySection() {
        V_PDD_MAIN main = openRules();
        String[] tabs = {"ПРАВИЛА", "ЗНАКИ", "РАЗМЕТКА", "ШТРАФЫ", "МЕДИЦИНА"};
        String[] first = {"Общие положения", "Предупреждающие знаки", "Горизонтальная разметка", "Превышение скорости", "Первая помощь при кровотечении"};
        // Chapters expected in each of the five tabs, in tab order.
        int[] counts = {3, 2, 2, 2, 2};
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(5, strip.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(tabs[i], ((TextView) strip.getChildAt(i)).getText().toString());
            ListView list = tab(main, i);
            assertEquals(counts[i], list.getAdapter().getCount());
            assertEquals(first[i], row(list, 0));
        }
    }

    @Test
    public void chapterPagerShowsEachSectionAndSwipes() {
        V_PDD_MAIN main = openRules();
        V_PDD_RULES_DETAILS rules = chapter(main, 0, 1);
        // Position 1 of three chapters shows as "2 / 3", one-based.
        assertEquals("2 / 3", title(rules));
        assertTrue(pageText(rules).contains("2.2. Водитель обязан пристегнуться"));
        rules.mPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 3", title(rules));
        assertTrue(pageText(rules).contains("3.2. В населенных пунктах"));

        // 5 MRP is shown as 14.585 tenge in the fine chapter's text.
        assertTrue(pageText(chapter(main, 3, 0)).contains("Ст. 592 ч.1: Превышение скорости на 10-20 км/ч\n\nШтраф в размере 14.585 Тенге (5 МРП)"));
        assertTrue(pageText(chapter(main, 4, 1)).contains("Охладите место ожога"));

        V_PDD_RULES_DETAILS signs = chapter(main, 1, 0);
        ViewGroup layout = page(signs).findViewById(R.id.rulesDetailLayout);
        assertEquals("Предупреждающие знаки информируют водителей о приближении к опасному участку.",
                ((TextView) layout.getChildAt(0)).getText().toString().trim());
        ViewGroup sign = (ViewGroup) layout.getChildAt(1);
        // Compares the exact ARGB value at (31, 31) of the block's picture, so a different or
        // missing picture fails; pixel throws if that child is not an ImageView with a bitmap
        // drawable.
        assertEquals(0xFFDC1E1E, pixel(sign));
        assertTrue(((TextView) sign.getChildAt(1)).getText().toString().startsWith("1.1 - Железнодорожный переезд со шлагбаумом"));
        // Child 3 is a text block after the sign blocks.
        assertTrue(((TextView) layout.getChildAt(3)).getText().toString().contains("за 150-300 м"));

        V_PDD_RULES_DETAILS lines = chapter(main, 2, 0);
        ViewGroup line = (ViewGroup) ((ViewGroup) page(lines).findViewById(R.id.rulesDetailLayout)).getChildAt(0);
        assertEquals(0xFF5A5A5A, pixel(line));
        TextView number = (TextView) line.getChildAt(1);
        assertEquals("1.1 - Разделяет транспортные потоки противоположных направлений.", number.getText().toString());
        // The span over the first three characters, "1.1", carries the link to the marking's
        // picture.
        URLSpan[] link = ((Spanned) number.getText()).getSpans(0, 3, URLSpan.class);
        assertEquals("kz.lorrobex.kazauto.ShowPic::r1_1", link[0].getURL());
    }

    private static int pixel(ViewGroup block) {
        return ((BitmapDrawable) ((ImageView) block.getChildAt(0)).getDrawable()).getBitmap().getPixel(31, 31);
    }

    @Test
    public void searchListsHitsAndOpensTheChapter() {
        V_PDD_MAIN main = openRules();
        main.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_progress).getVisibility());
        Intent next = shadowOf(main).getNextStartedActivity();
        V_PDD_MAIN_SEARCH search = Robolectric.buildActivity(V_PDD_MAIN_SEARCH.class, next).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("Ожог");
        search.findViewById(R.id.btn_search).performClick();
        ListView list = search.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("МЕДИЦИНА", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.content)).getText().toString().contains("ожог"));
        row.performClick();
        V_PDD_RULES_DETAILS d = details(shadowOf(search).getNextStartedActivity());
        // The hit opens the second of the two medical chapters.
        assertEquals("2 / 2", title(d));
        assertTrue(pageText(d).contains("Охладите место ожога"));
    }

    @Test
    public void rulePointPopupShowsThePointsAndTheComment() {
        // Built only so the bundled database is in place before the popup reads it.
        menu();
        // Points are listed as "1_2, 2_1" and shown as "1.2" and "2.1", with the extra comment
        // placed first.
        Intent intent = new Intent(ctx, V_SHOW_RULE_PUNKT.class).putExtra("rules", "1_2, 2_1").putExtra("add_text", "См. раздел 2");
        V_SHOW_RULE_PUNKT popup = Robolectric.buildActivity(V_SHOW_RULE_PUNKT.class, intent).setup().get();
        String text = ((TextView) ((LinearLayout) popup.findViewById(R.id.llHelpImgAndText)).getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("Дополнительный комментарий: См. раздел 2"));
        assertTrue(text.contains("1.2 Участники движения обязаны"));
        assertTrue(text.contains("2.1 Водитель обязан иметь при себе документы"));
        assertTrue(text.contains("Прим.: перечень документов"));
        popup.findViewById(R.id.bCloseMe).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void markingAndRuleLinksOpenThePictureViewer() {
        V_PDD_MAIN main = openRules();
        V_PDD_RULES_DETAILS lines = chapter(main, 2, 0);
        TextView number = (TextView) ((ViewGroup) ((ViewGroup) page(lines).findViewById(R.id.rulesDetailLayout)).getChildAt(0)).getChildAt(1);
        ((Spanned) number.getText()).getSpans(0, 3, URLSpan.class)[0].onClick(number);
        Intent link = shadowOf(lines).getNextStartedActivity();
        // The link intent has to resolve through the package manager to ShowPic.
        assertEquals(ShowPic.class.getName(), ctx.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ShowPic pic = Robolectric.buildActivity(ShowPic.class, link).setup().get();
        LinearLayout box = pic.findViewById(R.id.llHelpImgAndText);
        assertEquals(0xFF5A5A5A, ((BitmapDrawable) ((ImageView) box.getChildAt(0)).getDrawable()).getBitmap().getPixel(31, 31));

        V_PDD_RULES_DETAILS rules = chapter(main, 0, 1);
        TextView text = page(rules).findViewById(R.id.tvRulesText);
        ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].onClick(text);
        pic = Robolectric.buildActivity(ShowPic.class, shadowOf(rules).getNextStartedActivity()).setup().get();
        box = pic.findViewById(R.id.llHelpImgAndText);
        assertTrue(((TextView) box.getChildAt(0)).getText().toString().startsWith("2.3 Документы: удостоверение водителя"));
    }

    @Test
    public void recreatedTabsKeepTheirSectionAndARecreatedMarkingsPageClosesItsScreen() {
        menu();
        ActivityController<V_PDD_MAIN> main = Robolectric.buildActivity(V_PDD_MAIN.class).setup();
        tab(main.get(), 1);
        // After recreation the signs tab still lists the signs chapters.
        assertEquals("Предупреждающие знаки", row(tab(main.recreate().get(), 1), 0));

        Intent markings = new Intent(ctx, V_PDD_RULES_DETAILS.class).putExtra("type", 2).putExtra("chapter", 1);
        ActivityController<V_PDD_RULES_DETAILS> lines = Robolectric.buildActivity(V_PDD_RULES_DETAILS.class, markings).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A recreated markings page finishes its screen instead of showing again.
        assertTrue(lines.recreate().get().isFinishing());
    }

    @Test
    public void fineAmountInMrpIsShownInTenge() {
        // 5 MRP times 2917.0 is 14585, written "14.585" and followed by tenge with the MRP count
        // in brackets; two spaces stay on each side of the amount.
        assertEquals("Штраф в размере  14.585  Тенге (5 МРП)", Z_Utils.replaceMRP("Штраф в размере <span>5</span> МРП", 2917.0));
    }

    @Test
    public void searchSnippetIsCutAroundTheMatchAndAnEmptyQueryHidesTheList() {
        menu();
        V_PDD_MAIN_SEARCH search = Robolectric.buildActivity(V_PDD_MAIN_SEARCH.class).setup().get();
        TextView query = search.findViewById(R.id.et_search);
        query.setText("переезд со шлагбаумом");
        search.findViewById(R.id.btn_search).performClick();
        // The first hit's snippet is a Spanned that carries the highlight.
        Spanned snippet = (Spanned) search.visibleItems.get(0).getSubContent();
        // The match lies inside the text, so the snippet is cut on both sides and marked with
        // "...".
        assertTrue(snippet.toString().startsWith("..."));
        assertTrue(snippet.toString().endsWith("..."));
        ForegroundColorSpan mark = snippet.getSpans(0, snippet.length(), ForegroundColorSpan.class)[0];
        assertEquals("переезд со шлагбаумом", snippet.subSequence(snippet.getSpanStart(mark), snippet.getSpanEnd(mark)).toString());
        // The whole query, not just one word, is highlighted in this exact colour.
        assertEquals(0xFF87F9F6, mark.getForegroundColor());

        // A query of only spaces hides the list.
        query.setText("   ");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.list).getVisibility());
        query.setText("x");
        // The first close clears the text and keeps the screen; a second close with empty text
        // finishes it.
        search.findViewById(R.id.close).performClick();
        assertEquals("", query.getText().toString());
        assertFalse(search.isFinishing());
        search.findViewById(R.id.close).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aRulePointThatMatchesNothingGivesNoText() {
        menu();
        // A point missing from the database gives an empty string, not null.
        assertEquals("", Z_Utils.getPddRuleTextByPunkt(ctx, "9.9"));
    }
}
