/*
 * Inflates the save page and sets its creations button to a ButtonClickHandler made with this
 * fragment and mode 1; that handler decides what a click does.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratato.ut.R;

import app.callbacks.ButtonClickHandler;

/**
 * A page with a "My Creations" button that opens SaveActivity.
 */
public class SaveFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_save, container, false);
        view.findViewById(R.id.btn_my_creations).setOnClickListener(new ButtonClickHandler(this, 1));
        return view;
    }
}
