/*
 * Shows one rule entry's HTML title as clickable text at a given font size. It logs to Crashlytics
 * whether the entry arrived, both in newInstance and in onCreateView. If the entry is missing, it
 * finishes the host activity and shows an error toast instead of content.
 */
package kz.lorrobex.pit_stop_kz;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.types.ItemRulesType;

public final class V_FR_PDD_RULES_DETAILS_LIST extends Fragment {

    public ItemRulesType itemText;
    public static String[] CONTENT;
    public ArrayList<Object> titlesList;
    View convertView ;

    private String mContent = "???";
    private static final String KEY_CONTENT = "TestFragment:Content";
    private int fontSize;

    ViewHolder holder;

    /**
     * Logs whether an object was passed, then casts it. A non-ItemRulesType object throws
     * ClassCastException, while null stays null. Neither value is saved to a Bundle.
     */
    public static V_FR_PDD_RULES_DETAILS_LIST newInstance(String content, Object itemText, int fontSizeInt) {
        V_FR_PDD_RULES_DETAILS_LIST fragment = new V_FR_PDD_RULES_DETAILS_LIST();
        if (itemText != null) {
            Crashlytics.log("obj:NotNull");
        } else {
            Crashlytics.log("obj:NULL");
        }

        fragment.itemText  = (ItemRulesType)itemText;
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

        // Inflated with no parent. The view is returned even when the activity is being finished.
        convertView = inflater.inflate(R.layout.page, null);
        holder                  = new ViewHolder();
        holder.tvRulesText      = (TextView) convertView.findViewById(R.id.tvRulesText);

        if (itemText != null) {
            Crashlytics.log("item:NotNull");

            if (itemText != null) {

                // The title is parsed as HTML. The link color and LinkMovementMethod make its
                // links visible and tappable.
                holder.tvRulesText.setText(Html.fromHtml(itemText.getTitle()));
                holder.tvRulesText.setTextSize(this.fontSize);
                holder.tvRulesText.setLinkTextColor( getContext().getResources().getColor(R.color.link_color) );
                holder.tvRulesText.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                Crashlytics.log("item:NULL");
                Toast toast = Toast.makeText(getContext(), "Произошла ошибка, попробуйте еще раз", Toast.LENGTH_LONG);
                toast.show();
                getActivity().finish();
            }
        } else {
            // With no entry, the host activity is finished, the event is logged and an error toast
            // is shown.
            getActivity().finish();
            Crashlytics.log("item:NULL");
            Toast toast = Toast.makeText(getContext(), "Произошла ошибка, пожалуйста, обратитесь к разработчикам. В разделе Настройки. Спасибо.", Toast.LENGTH_LONG);
            toast.show();
        }

        return convertView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    public static class ViewHolder {
        TextView tvRulesText;
    }
}
