/*
 * Shows the list of study-test categories. onCreate builds the list once and hands it to an
 * adapter, and each resume asks the adapter to redraw its rows.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

public class V_TESTS_LEARN_CATEGORIES extends Z_TrackedActivity implements View.OnClickListener {

    public Context context;
    public A_TESTS_LEARN_CATEGORY adapter;
    ArrayList<Object> arrList;
    public ListView lvLearnType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_exam_learn_select_category);
        context = getApplicationContext();
        lvLearnType = (ListView) findViewById(R.id.lvLearnType);
        arrList = Z_Utils.prepareListOfTestsLearnCats(getApplicationContext());
        adapter = new A_TESTS_LEARN_CATEGORY( V_TESTS_LEARN_CATEGORIES.this, arrList);
        lvLearnType.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
