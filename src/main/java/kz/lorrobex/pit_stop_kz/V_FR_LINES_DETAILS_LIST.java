/*
 * Renders one rule chapter as a vertical list of numbered lines. Each line has an image from the
 * app assets, a clickable number link and the line's text, with a black divider below it. An
 * optional closing paragraph follows the lines, and the chapter title goes into the page's header
 * text view. The chapter and font size come from newInstance and are read only in onCreateView,
 * which builds each row in code and appends it to the inflated page's rulesDetailLayout.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemRuleChapter;
import kz.lorrobex.pit_stop_kz.types.ItemRuleLine;

public final class V_FR_LINES_DETAILS_LIST extends Fragment {

    public ItemRuleChapter itemText;
    public static String[] CONTENT;
    public ArrayList<Object> titlesList;
    TextView linesItem;
    TextView line;
    TextView tvAfter;

    /**
     * Carried through the saved state under KEY_CONTENT, but never used for rendering.
     */
    private String mContent = "???";
    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * Passed to setTextSize, so it is read in scale-independent pixels. It applies to every text
     * view on the page.
     */
    private int fontSize;

    ViewHolder holder;

    /**
     * content is ignored. itemText must be an ItemRuleChapter, or the cast throws
     * ClassCastException. Both fields live only on this instance and are not kept in a Bundle, so
     * a recreated page closes its screen.
     */
    public static V_FR_LINES_DETAILS_LIST newInstance(String content, Object itemText, int fontSizeInt) {
        V_FR_LINES_DETAILS_LIST fragment = new V_FR_LINES_DETAILS_LIST();
        fragment.itemText  = (ItemRuleChapter)itemText;
        fragment.fontSize  = fontSizeInt;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View convertViewT = inflater.inflate(R.layout.page, null);
        holder                 = new ViewHolder();
        holder.tvRulesText     = (TextView) convertViewT.findViewById(R.id.tvRulesText);
        holder.rulesDetailLayout= (LinearLayout) convertViewT.findViewById(R.id.rulesDetailLayout);

        // Divider lines are 3 dp high with 5 dp above and below, with fractions truncated: at
        // density 2.0 that is 6 px high with 10 px margins. One LayoutParams object is shared by
        // every divider.
        final float scale = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams ll_margins_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int) (3 * scale));
        int paddingIwithSides = (int) (5 * scale);
        ll_margins_lp.setMargins(0,paddingIwithSides,0,paddingIwithSides);

        // A page recreated by the system has no chapter; the screen closes, as the other rule
        // pages do.
        if (itemText == null) {
            getActivity().finish();
            Toast.makeText(getContext(), "Произошла ошибка, пожалуйста, обратитесь к разработчикам. В разделе Настройки. Спасибо.", Toast.LENGTH_LONG).show();
            return convertViewT;
        }

        ArrayList<Object> lines_list = itemText.getLines_list();

        for (int i = 0; i < lines_list.size(); i++) {
            LinearLayout l1 = new LinearLayout(getActivity());
            l1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            l1.setOrientation(LinearLayout.VERTICAL);

            ItemRuleLine item = (ItemRuleLine)lines_list.get(i);

            // Each line's picture is looked up as "r" + number + ".png", so number 1_2 opens
            // r1_2.png. If that open or decode throws, info.png is used instead.
            AssetManager am = getActivity().getAssets();
            Bitmap bitmap = null;
            try {
                InputStream is = am.open("r" + item.getNumber() + ".png");
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
                // Divides the decoded bitmap's recorded density by the screen scale. The
                // drawable's intrinsic size is derived from that density.
                bitmap.setDensity(  (int) ( bitmap.getDensity() / scale ) );
            } catch (Exception e) {
                Z_Utils.printError("ProjectUtils", e.toString());
                try {
                    InputStream is = am.open("info.png");
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    bitmap.setDensity(  (int) ( bitmap.getDensity() / scale ) );
                } catch (IOException e1) {
                    Z_Utils.printError("ProjectUtils", e.toString());
                }
            }

            ImageView iv = new ImageView(getActivity());
            iv.setImageBitmap(bitmap);

            // The view is sized in raw pixels: the bitmap's width and height plus 100 each,
            // centered in the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth() + 100, bitmap.getHeight() + 100);
            lp.gravity = Gravity.CENTER;
            iv.setLayoutParams(lp);

            linesItem = new TextView(getActivity());
            // The link target keeps the raw number with an "r" prefix, while the label swaps
            // underscores for dots (1_2 is shown as 1.2). LinkMovementMethod makes the link
            // respond to taps.
            linesItem.setText(Html.fromHtml("<b><a href='kz.lorrobex.kazauto.ShowPic::r" + item.getNumber() + "'>" + item.getNumber().replace("_", ".") + "</a></b> - " + item.getText()));
            linesItem.setTextSize(this.fontSize);
            linesItem.setMovementMethod(LinkMovementMethod.getInstance());
            linesItem.setTextColor( getContext().getResources().getColor(R.color.black) );
            linesItem.setLinkTextColor( getContext().getResources().getColor(R.color.link_color) );


            l1.addView(iv);
            l1.addView(linesItem);

            // A black TextView with the shared thin params serves as the divider under each line.
            line = new TextView(getActivity());
            line.setBackgroundColor(Color.BLACK);
            line.setLayoutParams(ll_margins_lp);

            l1.addView(line);

            holder.rulesDetailLayout.addView(l1);
        }

        // The closing text is added only when it is longer than one character. Each <li> becomes a
        // line break, and a leading break separates the text from the last line.
        if (itemText.getAfter().length() > 1) {
            tvAfter = new TextView(getActivity());
            tvAfter.setText(Html.fromHtml( "<br />" + itemText.getAfter().replace("<li>", "<br />")));
            tvAfter.setTextSize(this.fontSize);
            tvAfter.setMovementMethod(LinkMovementMethod.getInstance());
            tvAfter.setTextColor( getContext().getResources().getColor(R.color.black) );
            tvAfter.setLinkTextColor( getContext().getResources().getColor(R.color.link_color) );

            holder.rulesDetailLayout.addView(tvAfter);
        }

        // The chapter title goes into the header view from the inflated layout, also as HTML with
        // clickable links.
        holder.tvRulesText.setText(Html.fromHtml(itemText.getTitle()));
        holder.tvRulesText.setTextSize(this.fontSize);
        holder.tvRulesText.setMovementMethod(LinkMovementMethod.getInstance());

        return convertViewT;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    public static class ViewHolder {
        LinearLayout rulesDetailLayout;
        TextView tvRulesText;
    }
}
