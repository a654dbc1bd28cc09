/*
 * Gives fragments a shared base that keeps the host activity in both activity and context from
 * onCreate onward and makes each fragment a click listener.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class F_Base extends Fragment implements View.OnClickListener{

    public Activity activity;
    protected Context context;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null until onCreate runs, so subclasses must read them only after that
        // point.
        context = getActivity();
        activity = getActivity();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
    }
}
