/*
 * Shows the names from NamesReader in a RecyclerView, with a live search box and two row layouts.
 * Every edit of the search text goes to the adapter's filter. createNamesList builds a new adapter
 * whenever the layout type changes and applies the search again. One click listener serves both
 * the row and its dhikr button. It tells them apart by view id and sends the tag index on to
 * DhikrActivity or NameDetailActivity. A loaded banner can reveal the remove-ads button, and
 * activating remove-ads destroys the banner and hides the button.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.NamesListAdapter;
import co.raldevex.qiblacompassarabic.model.Name;
import co.raldevex.qiblacompassarabic.reader.NamesReader;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Lists the names of the current language. A row opens its detail page where the language has
 * one, and the dhikr button opens the counter with that name.
 */
public class NamesActivity extends BaseActivity {

    private FrameLayout lyt_main_container;
    private RecyclerView recyclerView;
    private EditText etxt_name_search;
    private ImageButton btn_back, btn_remove_ads, btn_change_list_type;

    private NamesListAdapter namesListAdapter;
    private ActivityAnimator activityAnimator;

    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    /**
     * Rows and dhikr buttons share this listener. Both carry the name's own index as their tag.
     */
    View.OnClickListener nameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views without a tag are ignored, so a click that carries no index does nothing.
            if (view.getTag() == null)
                return;

            int index = (Integer) view.getTag();
            // The dhikr button is recognised by its id. Every other tagged view opens the detail
            // page.
            if (view.getId() == R.id.name_list_item_btn_dhikr) {
                Intent intent = new Intent(NamesActivity.this, DhikrActivity.class);
                // The dhikr screen gets the index as a String extra and the detail screen as an
                // int, so each target has to read the type it is sent here.
                intent.putExtra(DhikrActivity.ESMAULHUSNA_INDEX_KEY, String.valueOf(index));
                startActivity(intent);
            } else {
                // The search keyboard is closed only on this path, before the detail page opens.
                hideKeyboard();
                Intent intent = new Intent(NamesActivity.this, NameDetailActivity.class);
                intent.putExtra(NameDetailActivity.TAG_SELECTED_INDEX, index);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        lyt_main_container = findViewById(R.id.names_lyt_main_container);
        recyclerView = findViewById(R.id.names_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        btn_back = findViewById(R.id.names_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.names_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSubscriptionPage(NamesActivity.this);
            }
        });

        // Two row layouts: 0 the default one, 1 the alternate one.
        btn_change_list_type = findViewById(R.id.names_btn_change_list_type);
        btn_change_list_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored type between 0 and 1 and rebuilds the list, because the adapter
                // takes the type only in its constructor.
                settingsInfo.setNamesListType(settingsInfo.getNamesListType() == 0 ? 1 : 0);
                createNamesList();
            }
        });

        etxt_name_search = findViewById(R.id.names_etxt_name_search);
        etxt_name_search.setTypeface(courgetteFont);
        etxt_name_search.setHint(getResources().getStringArray(R.array.search_hint_text)[settingsInfo.getSelectedLanguageIndex()]);
        etxt_name_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is null until createNamesList succeeds. Text typed before then is
                // applied when the list is built.
                if (namesListAdapter != null)
                    namesListAdapter.getFilter().filter(s.toString());
            }
        });

        createNamesList();
        createAdView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is applied on every resume, so a change made on another screen shows when
        // the user comes back.
        commonFunctions.changeBackgroundImage(lyt_main_container);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {
        // Removing ads here also hides the remove-ads button, unlike the azan screen, which hides
        // only the button itself.
        hideAds();
    }

    private void createNamesList() {
        List<Name> namesList = NamesReader.getNamesList(this);
        // When the reader gives no list, any adapter already set stays in place, and on first load
        // the list stays empty.
        if (namesList == null)
            return;

        // The list type goes in as its string form, "0" or "1". hasDetailView is read again on
        // every rebuild.
        namesListAdapter = new NamesListAdapter(this, namesList, nameClickListener, null,
                NamesReader.hasDetailView(this), true, String.valueOf(settingsInfo.getNamesListType()), null, null);
        recyclerView.setAdapter(namesListAdapter);

        // A new adapter starts unfiltered, so the typed search is applied again.
        String search = etxt_name_search.getText().toString();
        if (search.length() > 0)
            namesListAdapter.getFilter().filter(search);
    }

    private void createAdView() {
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded banner asks for the remove-ads button, which
                // changeVisibilityOfRemoveAdsButton still checks against the status.
                changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };
        LinearLayout lyt_advertisement = findViewById(R.id.names_lyt_advertisement);
        // permissionsInfo decides the ad network, and only the matching banner field is set.
        if (permissionsInfo.isEnableAppLovin())
            appLovinBannerAdView = createAppLovinBannerAdView(this, lyt_advertisement, bannerAdListener);
        else
            bannerAdView = createBannerAdView(this, lyt_advertisement, bannerAdListener);
    }

    private void hideAds() {
        // Each destroy call is wrapped, so an exception from the ad SDK is swallowed, and the
        // button is hidden in any case.
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        changeVisibilityOfRemoveAdsButton(false);
    }

    private void changeVisibilityOfRemoveAdsButton(boolean visibility) {
        // true shows the button only when checkRemoveAdsVisibilityStatus allows it. false always
        // hides it, keeping its space in the layout.
        if (visibility) {
            if (commonFunctions.checkRemoveAdsVisibilityStatus())
                btn_remove_ads.setVisibility(View.VISIBLE);
        } else
            btn_remove_ads.setVisibility(View.INVISIBLE);
    }
}
