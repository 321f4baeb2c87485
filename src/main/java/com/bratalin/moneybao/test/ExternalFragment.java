/*
 * Shows the pay_external layout with no logic of its own, inflating it without attaching it to the
 * container.
 */
package com.bratalin.moneybao.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bratalin.moneybao.R;

public class ExternalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.pay_external,container,false);
    }

}
