/*
 * Fetches the user's offer list each time the view is built and shows each offer as a row of name,
 * description and image. onCreateView builds the list and a progress dialog. When a network is
 * available, it fills the mobile number and PIN into AppUtils.OFFER_URL and starts GetOffers with
 * that URL and the dialog. GetOffers.done turns the reply's Data array into three-string rows and
 * hands them to OfferAdapter, which binds each row and loads its picture with Glide. With no
 * network, or when nothing parses, the user gets a toast and the list stays empty.
 */
package com.mobile.bonrix.bitturechargenew.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mobile.bonrix.bitturechargenew.R;
import com.mobile.bonrix.bitturechargenew.activity.BaseNavigationActivity;
import com.mobile.bonrix.bitturechargenew.utils.AppUtils;
import com.mobile.bonrix.bitturechargenew.webservices.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers (the home tile "Offers"): the offers the server holds for the user (APIAndroid.aspx
 * Cmd=OFFERLIST, AppUtils.OFFER_URL), each with its image (AppUtils.OFFER_IMAGE_URL + its path).
 */
public class OfferFragment extends BaseFragment {

    private ListView listView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycommision, container, false);
        // Stores 9 in the shared static AppUtils.position; Report and Search Number write their
        // own values there too, so whichever view was built last sets it.
        AppUtils.position = 9;
        listView = view.findViewById(R.id.rv_Debit);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        // Not cancelable, so the back key can't dismiss it while the request runs.
        progressDialog.setCancelable(false);
        // With no network no request is made, and the list stays empty but the view is still
        // returned.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // The stored mobile number and PIN take the places of the <mobile_number> and <pin>
            // placeholders; replace leaves the URL unchanged where a placeholder is absent.
            new GetOffers().execute(AppUtils.OFFER_URL.replace("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN));
        }
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.offers));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /** Rows of offer_row: the image, the name, the description. */
    private class OfferAdapter extends ArrayAdapter<String[]> {
        OfferAdapter(List<String[]> offers) {
            super(getActivity(), R.layout.offer_row, offers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are rebound, so every view in the row is set again on each call.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.offer_row, parent, false);
            // Each entry is {name, description, image path}, in the order done builds it.
            String[] offer = getItem(position);
            ((TextView) row.findViewById(R.id.tv_offername)).setText(offer[0]);
            ((TextView) row.findViewById(R.id.tv_description)).setText(offer[1]);
            // The image path is appended to OFFER_IMAGE_URL as given; a row with no OfferImage
            // loads just the base URL.
            Glide.with(getContext()).load(AppUtils.OFFER_IMAGE_URL + offer[2]).into((ImageView) row.findViewById(R.id.iv_offer));
            return row;
        }
    }

    private class GetOffers extends Download.Task {
        GetOffers() {
            // The task is given this fragment and the dialog built in onCreateView.
            super(OfferFragment.this, progressDialog);
        }

        @Override
        protected void done(String reply) {
            List<String[]> offers = new ArrayList<>();
            try {
                // A reply that isn't a JSON object holding a Data array throws here, and the list
                // stays empty.
                JSONArray rows = new JSONObject(reply).getJSONArray("Data");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // optString gives "" for a missing key, so an incomplete offer still shows,
                    // with blank text.
                    offers.add(new String[]{row.optString("OfferName"), row.optString("Description"), row.optString("OfferImage")});
                }
            } catch (Exception e) {
                // A failure part way through keeps the earlier rows: if the fourth Data entry
                // isn't an object, three offers show.
                com.mobile.bonrix.bitturechargenew.utils.Log.e("OfferFragment", "offers : " + e);
            }
            if (offers.isEmpty()) {
                // NO_DATA is taken from ReportFragment, so both pages show one empty-result
                // message.
                Toast.makeText(getActivity(), ReportFragment.NO_DATA, Toast.LENGTH_LONG).show();
            } else {
                // A fresh adapter is built for each reply.
                listView.setAdapter(new OfferAdapter(offers));
            }
        }
    }
}
