/*
 * List fragment that adds no behavior of its own beyond ListFragment's default view setup.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;

public class SearchFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
