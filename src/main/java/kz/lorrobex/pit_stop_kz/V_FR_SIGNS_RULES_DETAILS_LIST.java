/*
 * Builds the page for one rules chapter and its numbered signs: newInstance stores the chapter and
 * font size on a fresh fragment, and onCreateView turns them into views inside rulesDetailLayout.
 * Top to bottom, the page holds the optional bold intro text, then one block per sign (asset
 * image, bold number and title with description, thin black rule), then the optional closing text.
 * The chapter title goes into tvRulesText. itemText and fontSize are set only by newInstance, so a
 * fragment created any other way takes the null branch, which closes the host activity. mContent
 * is saved and restored under KEY_CONTENT.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemRuleChapter;
import kz.lorrobex.pit_stop_kz.types.ItemRuleSign;

public final class V_FR_SIGNS_RULES_DETAILS_LIST extends Fragment {
    public static String[] CONTENT;
    public ArrayList<Object> titlesList;
    /**
     * Chapter rendered by onCreateView; when it is null, the view finishes the activity instead of
     * building the page.
     */
    public ItemRuleChapter itemText;
    private static final String KEY_CONTENT = "TestFragment:Content";
    private String mContent = "???";
    /**
     * Text size in sp, passed to setTextSize for every TextView built here.
     */
    private int fontSize;
    ViewHolder holder;
    /**
     * These are reassigned on each build; after the loop, linesItem and line hold only the last
     * sign's views.
     */
    TextView tvBefore;
    TextView line;
    TextView linesItem;
    TextView tvAfter;

    /**
     * obj is cast to ItemRuleChapter. The log line reads the fields and the first sign entry of a
     * given chapter, so callers pass null or a chapter with at least one sign. fontSize is applied
     * to every text view on the page.
     */
    public static V_FR_SIGNS_RULES_DETAILS_LIST newInstance(String content, Object obj, int fontSize) {
        V_FR_SIGNS_RULES_DETAILS_LIST fragment = new V_FR_SIGNS_RULES_DETAILS_LIST();
        if (obj != null) Crashlytics.log("obj:NotNull");
        else Crashlytics.log("obj:NULL");
        fragment.itemText = (ItemRuleChapter) obj;
        if (obj != null) Log.e("ItemRuleChapter", "BEFORE = " + fragment.itemText.getBefore() + "  After = " + fragment.itemText.getAfter() + " TITLE = " + fragment.itemText.getTitle() + " lines_List = " + fragment.itemText.getLines_list().get(0).toString());

        fragment.fontSize = fontSize;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores mContent only when a saved bundle holds the key; otherwise the "???" default
        // stays.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page, null);
        holder = new ViewHolder();

        holder.tvRulesText = (TextView) view.findViewById(R.id.tvRulesText);
        holder.rulesDetailLayout = (LinearLayout) view.findViewById(R.id.rulesDetailLayout);


        // The density scale converts dp to pixels: the separator is 3dp high with 5dp top and
        // bottom margins, so on a 2.0 screen it is 6px high with 10px margins. lllp is shared by
        // every separator line.
        float scale = getResources().getDisplayMetrics().density;
        final LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * scale));
        lllp.setMargins(0, (int) (5 * scale), 0, (int) (5 * scale));

        if (itemText != null) {
            Crashlytics.log("item:NotNull");
            // The intro is added only when it is non-null and longer than one character. It is
            // wrapped in bold and followed by two line breaks so it stands apart from the first
            // sign.
            if (itemText.getBefore() != null && itemText.getBefore().length() > 1) {
                tvBefore = new TextView(getActivity());
                tvBefore.setText(Html.fromHtml("<b>" + itemText.getBefore() + "</b><br /><br />"));
                tvBefore.setTextSize(fontSize);
                tvBefore.setMovementMethod(LinkMovementMethod.getInstance());
                tvBefore.setTextColor(getContext().getResources().getColor(R.color.black));
                tvBefore.setLinkTextColor(getContext().getResources().getColor(R.color.link_color));
                holder.rulesDetailLayout.addView(tvBefore);
            }

            ArrayList<Object> lines_list = itemText.getLines_list();

            // Builds one vertical block per sign, in list order; each element must be an
            // ItemRuleSign or the cast below throws.
            for (int i = 0; i < lines_list.size(); i++) {
                LinearLayout linesLayout = new LinearLayout(getActivity());
                linesLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linesLayout.setOrientation(LinearLayout.VERTICAL);

                ItemRuleSign item = (ItemRuleSign) lines_list.get(i);
                AssetManager am = getActivity().getAssets();
                Bitmap bitmap = null;
                try {
                    // The image asset is named after the sign number, e.g. number "1_2" loads
                    // "1_2.png". Any exception here, including a missing file, drops to the
                    // info.png fallback.
                    InputStream is = am.open(item.getNumber() + ".png");
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // Divides the decoded density by the screen scale and truncates, e.g. 320 on a
                    // 2.0 screen becomes 160.
                    bitmap.setDensity((int) (bitmap.getDensity() / scale));
                } catch (Exception e) {
                    Z_Utils.printError("ProjectUtils", e.toString());
                    // fall back to the generic info image
                    try {
                        InputStream is = am.open("info.png");
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        bitmap.setDensity((int) (bitmap.getDensity() / scale));

                    } catch (IOException eo) {
                        Z_Utils.printError("ProjectUtils", e.toString());
                    }
                }
                ImageView imgView = new ImageView(getActivity());
                imgView.setImageBitmap(bitmap);
                // The view is the bitmap size plus 100 raw pixels in each direction, e.g. a
                // 200x150 bitmap gets a 300x250 view, centred in its block.
                LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(bitmap.getWidth() + 100, bitmap.getHeight() + 100);
                imgLayoutParams.gravity = Gravity.CENTER;
                imgView.setLayoutParams(imgLayoutParams);

                linesItem = new TextView(getActivity());
                // Underscores in the number become dots for display, e.g. "1_2" shows as "1.2";
                // the number and title are bold and the description follows as HTML.
                linesItem.setText(Html.fromHtml("<b>" + item.getNumber().replace("_", ".") + " - " + item.getTitle() + "</b>" + item.getDescr()));
                linesItem.setTextSize(fontSize);
                // LinkMovementMethod makes links inside the HTML text clickable; the same styling
                // is repeated for each text view on the page.
                linesItem.setMovementMethod(LinkMovementMethod.getInstance());
                linesItem.setTextColor(getContext().getResources().getColor(R.color.black));
                linesItem.setLinkTextColor(getContext().getResources().getColor(R.color.link_color));

                linesLayout.addView(imgView);


                linesLayout.addView(linesItem);
                // An empty TextView with a black background and lllp serves as the 3dp separator
                // after each sign.
                line = new TextView(getActivity());
                line.setBackgroundColor(Color.BLACK);
                line.setLayoutParams(lllp);
                linesLayout.addView(line);
                holder.rulesDetailLayout.addView(linesLayout);
            }

            // The closing text is shown only when longer than one character. Each <li> is replaced
            // by a line break before HTML parsing, so list items start on new lines.
            if (itemText.getAfter().length() > 1) {
                tvAfter = new TextView(getActivity());
                tvAfter.setText(Html.fromHtml("<br />" + itemText.getAfter().replace("<li>", "<br />")));
                tvAfter.setTextSize(fontSize);
                tvAfter.setMovementMethod(LinkMovementMethod.getInstance());
                tvAfter.setTextColor(getContext().getResources().getColor(R.color.black));
                tvAfter.setLinkTextColor(getContext().getResources().getColor(R.color.link_color));
                holder.rulesDetailLayout.addView(tvAfter);
            }
            // The chapter title is parsed as HTML and shown in the fixed header view, not in the
            // generated list.
            holder.tvRulesText.setText(Html.fromHtml(itemText.getTitle()));


            holder.tvRulesText.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.tvRulesText.setLinkTextColor(getContext().getResources().getColor(R.color.link_color));
            holder.tvRulesText.setTextSize(fontSize);
            holder.tvRulesText.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            // Without a chapter there is nothing to render: the host activity is finished, the
            // event is logged and a long error toast is shown. The empty inflated view is still
            // returned.
            getActivity().finish();
            Crashlytics.log("item:NULL");
            Toast.makeText(getContext(), "Произошла ошибка, пожалуйста, обратитесь к разработчикам. В разделе Настройки. Спасибо.", Toast.LENGTH_LONG).show();

        }


        return view;
    }


    /**
     * Holds the two views looked up from the page layout: the header text and the container that
     * the generated blocks are added to.
     */
    public static class ViewHolder {
        TextView tvRulesText;
        LinearLayout rulesDetailLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
}
