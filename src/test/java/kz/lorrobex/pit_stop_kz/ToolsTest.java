/*
 * Checks the app's calculators under Robolectric in two ways. The first four tests reach each tool
 * screen from the main menu through the tools list, type input, press the button, and read either
 * the latest alert dialog or the text views of the screen that follows. The later tests call the
 * calculator classes directly and compare the results with fixed expected sums. Screen steps go
 * through small helpers: each started Intent is checked against the expected class and then built
 * into a live activity, so its extras reach the next screen. Every test starts by calling
 * TestSupport.freshApp.
 */
package kz.lorrobex.pit_stop_kz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import kz.lorrobex.pit_stop_kz.instruments.A_CustomsNalog;
import kz.lorrobex.pit_stop_kz.instruments.A_Regions_Spr;
import kz.lorrobex.pit_stop_kz.instruments.A_TransTaxNalog;
import kz.lorrobex.pit_stop_kz.instruments.A_WheelCalc;
import kz.lorrobex.pit_stop_kz.instruments.CustomPay;
import kz.lorrobex.pit_stop_kz.instruments.CustomsPrices;
import kz.lorrobex.pit_stop_kz.instruments.CustomsResultActivity;
import kz.lorrobex.pit_stop_kz.instruments.TransportNalogCalc;
import kz.lorrobex.pit_stop_kz.instruments.WheelResultActivity;
import kz.lorrobex.pit_stop_kz.instruments.WheelsCalculator;
import kz.lorrobex.pit_stop_kz.instruments.WheelsType;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    // Each calculator through its screens, opened from the main menu

    @Test
    public void transportTaxFromMainMenu() {
        Activity a = tool(R.id.tvNalogCalc, A_TransTaxNalog.class);
        // The screen refuses an empty field here, and a lone "." after that, each time with the
        // same "Введите значение" dialog.
        click(a, R.id.btnNalog1);
        assertEquals("Введите значение", dialogText());
        text(a, R.id.etNalog1, ".");
        click(a, R.id.btnNalog1);
        assertEquals("Введите значение", dialogText());
        ((Spinner) a.findViewById(R.id.spnYear)).setSelection(2);
        // With year position 2 and 1800 cc, the expected 9312 tg is the same figure
        // carTaxTiersOnBothScales expects from Cars(1800, 2018, 12, "N").
        text(a, R.id.etNalog1, "1800");
        click(a, R.id.btnNalog1);
        assertEquals("Сумма налога: 9312 тг", dialogText());
        // aircraft: 4 % of the 2018 rate per unit
        ((Spinner) a.findViewById(R.id.spnTansportType)).setSelection(7);
        // Spinner selection listeners are delivered through the main looper, so it is idled before
        // typing so that the change of vehicle type takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        text(a, R.id.etNalog1, "100");
        click(a, R.id.btnNalog1);
        // 9612 is the same sum expected from Airplains(100, 2018, 12) in
        // otherVehicleTaxUsesTheYearsRate.
        assertEquals("Сумма налога: 9612 тг", dialogText());
    }

    @Test
    public void customsDutyFromMainMenu() {
        Activity a = tool(R.id.tvCustomsCalc, A_CustomsNalog.class);
        // Only price and engine volume are filled, so the first press must show "Заполните все
        // поля" instead of opening the results screen.
        text(a, R.id.etCustom1, "5000");
        text(a, R.id.etCustom2, "1600");
        click(a, R.id.btnCustoms);
        assertEquals("Заполните все поля", dialogText());
        text(a, R.id.etCustom3, "2");
        Activity r = next(a, R.id.btnCustoms, CustomsResultActivity.class);
        // The five values add up: 50 + 2400 + 0 + 894 = 3344. 2400 is the 1.5 per cc minimum for
        // 1600 cc, because 30 % of 5000 is only 1500. 894 is 12 % of 5000 + 2400 + 0 + 50, the
        // same rule the assertCustoms rows follow.
        assertTexts(r, new int[]{R.id.tvResultCustom1, R.id.tvResultCustom2, R.id.tvResultCustom3,
                R.id.tvResultCustom4, R.id.tvResultCustom5}, "50€", "2400€", "0€", "894€", "3344€");
    }

    @Test
    public void tyreSizeFromMainMenu() {
        Activity a = tool(R.id.tvTiresCalc, A_WheelCalc.class);
        int[] spinners = {R.id.oldWheel1, R.id.oldWheel2, R.id.oldWheel3, R.id.newWheel1, R.id.newWheel2, R.id.newWheel3};
        int[] positions = {3, 8, 1, 3, 8, 2}; // 175/70 R13 -> 175/70 R14
        for (int i = 0; i < spinners.length; i++) ((Spinner) a.findViewById(spinners[i])).setSelection(positions[i]);
        click(a, R.id.btnWheel);
        // The speed field is refused when empty and then again for a lone ".", as on the tax
        // screen.
        assertEquals("Введите скорость", dialogText());
        text(a, R.id.etSpeed, ".");
        click(a, R.id.btnWheel);
        assertEquals("Введите скорость", dialogText());
        text(a, R.id.etSpeed, "90");
        Activity r = next(a, R.id.btnWheel, WheelResultActivity.class);
        // Sizes are in millimetres: sidewall 175 x 0.70 = 122.5 shown as 122, rim 13 x 25.4 =
        // 330.2, overall 330.2 + 2 x 122.5 = 575.2. The R14 tyre gives 355.6 and 600.6. The listed
        // differences equal 356 − 330 and 601 − 575.
        assertTexts(r, new int[]{R.id.oldSize1, R.id.oldSize2, R.id.oldSize3, R.id.oldSize4,
                R.id.newSize1, R.id.newSize2, R.id.newSize3, R.id.newSize4,
                R.id.diferent1, R.id.diferent2, R.id.diferent3, R.id.diferent4},
                "175", "122", "330", "575", "175", "122", "356", "601", "0", "0", "26", "26");
        // Speed scales with overall diameter: 90 x 600.6 / 575.2 ≈ 94. The 12.7 mm is half of
        // 600.6 − 575.2. The rim width range 5 to 6.5 is 1.5 inches wide, as in the direct rim
        // test below.
        assertTexts(r, new int[]{R.id.tvSpeed1, R.id.tvSpeed2, R.id.tvSpeed3, R.id.tvDisc1, R.id.tvDisc2, R.id.tvDisc3, R.id.tvDisc4},
                "90 км/ч", "94 км/ч", "4 км/ч", "14", "5", "6.5", "12.7 мм");
    }

    @Test
    public void regionCodesFromMainMenu() {
        Activity a = tool(R.id.tvResionsSpr, A_Regions_Spr.class);
        Spinner spinner = (Spinner) a.findViewById(R.id.spnAutoIndex1);
        spinner.setSelection(1);
        // The selection reaches the screen through the main looper, so the region, code and letter
        // views are read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTexts(a, new int[]{R.id.tvRegion, R.id.tvRegionIndex1, R.id.tvRegionIndex2}, "г. Алматы", "02", "A");
        // Both plate images must hold bitmap drawables with a bitmap, or the casts and the null
        // checks fail.
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivIndex1)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivIndex2)).getDrawable()).getBitmap());
        ((RadioButton) a.findViewById(R.id.rbAutoIndex2)).setChecked(true);
        // Each radio button replaces the spinner's list, so the selected item becomes a digit
        // code, a letter or a city name depending on the mode.
        assertEquals("01", spinner.getSelectedItem());
        ((RadioButton) a.findViewById(R.id.rbAutoIndex3)).setChecked(true);
        assertEquals("Z", spinner.getSelectedItem());
        ((RadioButton) a.findViewById(R.id.rbAutoIndex1)).setChecked(true);
        assertEquals("г. Астана", spinner.getSelectedItem());
    }

    // The calculators' rules, with worked numbers

    @Test
    public void carTaxTiersOnBothScales() {
        TransportNalogCalc t = new TransportNalogCalc();
        int[] cc = {1000, 1300, 1800, 2200, 2700, 3100, 3300, 3800, 4500, 5500};
        int[] newScale = {2405, 4800, 9312, 15828, 23040, 84864, 111324, 160824, 316140, 484500};
        int[] oldScale = {2405, 4810, 9315, 15830, 23045, 36775, 38175, 41675, 284885, 291885};
        for (int i = 0; i < cc.length; i++) {
            // Ten volumes, one per tier, are checked on both scales. Up to 2700 cc the two scales
            // differ by at most 10 tenge, and after that they part: 3100 cc costs 84864 on "N"
            // against 36775 on "O".
            assertEquals(newScale[i], t.Cars(cc[i], 2018, 12, "N"));
            assertEquals(oldScale[i], t.Cars(cc[i], 2018, 12, "O"));
        }
        // "N" truncates the monthly sum before multiplying by months, "O" after
        assertEquals(4656, t.Cars(1800, 2018, 6, "N"));
        // Worked: on "N", 9312 / 12 = 776 and 776 x 6 = 4656; on "O", 9315 x 6 / 12 = 4657.5, cut
        // to 4657.
        assertEquals(4657, t.Cars(1800, 2018, 6, "O"));
        // a year with no rate counts with -1
        assertEquals(-1, t.Cars(1000, 2019, 12, "N"));
    }

    @Test
    public void otherVehicleTaxUsesTheYearsRate() {
        TransportNalogCalc t = new TransportNalogCalc();
        // trucks: 3/5/7 MRP up to 5 t; above 5 t 9/15/100 MRP after 2013, 9 MRP before
        double[] tons = {1, 1.5, 5, 10, 15, 20};
        // The 2018 sums are multiples of 2405: 3, 5, 7, 9, 15 and 100 of it for the six weights.
        int[] trucks = {7215, 12025, 16835, 21645, 36075, 240500};
        for (int i = 0; i < tons.length; i++) assertEquals(trucks[i], t.Trucks(tons[i], 2018, 12));
        // 20 t in 2013 uses 9 MRP: 15579 = 9 x 1731.
        assertEquals(15579, t.Trucks(20, 2013, 12));
        // tractors: 3 MRP of the year whatever the months
        assertEquals(5556, t.Tractor(2014, 6));
        assertEquals(6363, t.Tractor(2016, 6));
        assertEquals(6807, t.Tractor(2017, 6));
        assertEquals(7215, t.Tractor(2018, 6));
        // buses 9/14/20 MRP by seats, motorcycles 1/10 MRP, boats 6/10 MRP
        assertEquals(21645, t.Buses(12, 2018, 12));
        assertEquals(33670, t.Buses(25, 2018, 12));
        assertEquals(48100, t.Buses(40, 2018, 12));
        assertEquals(2405, t.Motorcycle(55, 2018, 12));
        assertEquals(24050, t.Motorcycle(100, 2018, 12));
        assertEquals(14430, t.Boats(160, 2018, 12));
        assertEquals(24050, t.Boats(200, 2018, 12));
        // 1 % (Train) and 4 % (Airplains) of the rate per unit
        assertEquals(1848, t.Train(100, 2014, 12));
        assertEquals(2400, t.Train(100, 2018, 12));
        assertEquals(7404, t.Airplains(100, 2014, 12));
        assertEquals(9612, t.Airplains(100, 2018, 12));
        // a year with no rate repeats the previous sum
        assertEquals(9612, t.Trucks(3, 2019, 12));
    }

    @Test
    public void customsDutyByAgeBandAndFuel() {
        // under 3 years: 30 % of the price, raised to the band's minimum per cc
        assertCustoms(1000, 1000, 1, "P", 1200, 0, 270, 1520);
        assertCustoms(1000, 1400, 1, "P", 2030, 0, 370, 2450);
        assertCustoms(1000, 1600, 1, "P", 2400, 0, 414, 2864);
        assertCustoms(1000, 2000, 1, "P", 4300, 0, 642, 4992);
        // above 3000 cc: 2.8 per cc and an excise of at least 0.5 per cc
        assertCustoms(1000, 3500, 1, "P", 9800, 1750, 1512, 13112);
        // a price share above the band's minimum stays
        assertCustoms(5000, 1000, 1, "P", 1500, 0, 786, 2336);
        assertCustoms(20000, 1000, 1, "G", 6000, 0, 3126, 9176);
        // other fuel: 1.45 / 2.15 / 2.8 per cc
        assertCustoms(1000, 1400, 1, "G", 2030, 0, 370, 2450);
        assertCustoms(1000, 2000, 1, "G", 4300, 0, 642, 4992);
        assertCustoms(1000, 3000, 1, "G", 8400, 0, 1134, 9584);
        // 3 to 5 years: 35 % of the price
        assertCustoms(5000, 1000, 4, "P", 1750, 0, 816, 2616);
        assertCustoms(20000, 3500, 4, "G", 9800, 1750, 3792, 15392);
        // over 5 years: per cc whatever the price; excise 10 % of the duty when that is more
        assertCustoms(5000, 1000, 6, "P", 2500, 0, 906, 3456);
        assertCustoms(5000, 1400, 6, "P", 3780, 0, 1060, 4890);
        assertCustoms(5000, 1700, 6, "P", 4930, 0, 1198, 6178);
        assertCustoms(5000, 2000, 7, "P", 8000, 0, 1566, 9616);
        // The excise is 10 % of 20300 = 2030, which is more than 0.5 x 3500 = 1750.
        assertCustoms(5000, 3500, 7, "P", 20300, 2030, 3286, 25666);
        assertCustoms(5000, 1400, 6, "G", 3780, 0, 1060, 4890);
        assertCustoms(5000, 2000, 6, "G", 8000, 0, 1566, 9616);
        assertCustoms(5000, 3000, 6, "G", 17400, 0, 2694, 20144);
        // a fuel read at run time is petrol as well
        String petrol = new String("P");
        assertCustoms(1000, 1000, 1, petrol, 1200, 0, 270, 1520);
        assertCustoms(1000, 1000, 4, petrol, 1200, 0, 270, 1520);
        assertCustoms(5000, 1000, 6, petrol, 2500, 0, 906, 3456);
    }

    @Test
    public void tyreRimWidthFactorFollowsTheProfile() {
        // profile under 50: 0.85 of the width; 205/55 R16 -> 225/45 R17
        WheelsType w = new WheelsCalculator().getValues(205, 55, 16, 225, 45, 17, 100);
        // Rim width follows the new 225 tyre: 225 x 0.85 = 191.25 mm ≈ 7.53 in, and the maximum is
        // 1.5 in more. Clearance is (634.3 − 631.9) / 2 = 1.2 mm, and the speed is 100 x 634.3 /
        // 631.9 ≈ 100.38.
        assertEquals(7.53, w.getDiskMinWidth(), 0.01);
        assertEquals(9.03, w.getDiskMaxWidth(), 0.01);
        assertEquals(1.2, w.getClearance(), 0.01);
        assertEquals(100.38, w.getRezSpeed(), 0.01);
    }

    private static void assertCustoms(int price, int cc, int age, String fuel, int... dutyExciseVatTotal) {
        // The two 0.0 arguments are the same for every row, and the results are compared in the
        // order duty, excise, VAT, total.
        CustomsPrices r = new CustomPay().getPaySum(price, cc, age, 0.0, 0.0, fuel);
        assertArrayEquals(dutyExciseVatTotal, new int[]{r.getDuty(), r.getExcise(), r.getVat(), r.getCustomsDuty()});
    }

    private static Activity tool(int entry, Class<? extends Activity> cls) {
        // Each walk starts from a newly built main menu and goes through the tools list before the
        // chosen entry.
        Activity menu = Robolectric.buildActivity(A_MainMenuActivity.class).setup().get();
        Activity tools = next(menu, R.id.btnTools, A_INSTRUMENTS_MAIN.class);
        return next(tools, entry, cls);
    }

    private static Activity next(Activity from, int viewId, Class<? extends Activity> cls) {
        click(from, viewId);
        // The click only records the start on the shadow. The test checks its target and builds
        // the activity from that same Intent, so anything the screen put into it arrives.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs work posted during setup before the caller reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void assertTexts(Activity a, int[] ids, String... expected) {
        for (int i = 0; i < ids.length; i++)
            assertEquals(expected[i], ((TextView) a.findViewById(ids[i])).getText().toString());
    }

    private static String dialogText() {
        // The latest alert dialog's view is followed down by first child until a non-group view
        // remains, which is taken as the message TextView; a dialog laid out another way makes the
        // cast fail.
        View v = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        while (v instanceof ViewGroup) v = ((ViewGroup) v).getChildAt(0);
        return ((TextView) v).getText().toString();
    }
}
